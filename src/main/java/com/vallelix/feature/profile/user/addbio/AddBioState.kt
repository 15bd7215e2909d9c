package com.vallelix.feature.profile.user.addbio

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

data class AddBioState(
    /** True while the bio is being saved. */
    val isLoading: Boolean = false,
    /** The bio stored so far, to start editing from. */
    val bioLoaded: OneShot<String> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
)
