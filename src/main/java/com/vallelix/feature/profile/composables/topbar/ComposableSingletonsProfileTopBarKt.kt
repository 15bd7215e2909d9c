/*
 * Holds three composable lambdas as fields of one object, so each is built once when the object
 * first loads and the same instance is reused wherever it is passed. Two draw icons from drawable
 * resources. The third assembles a complete user top bar from mock profile data.
 */
package com.vallelix.feature.profile.composables.topbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.vallelix.feature.profile.user.UserUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.StatusUiModel
import com.vallelix.ui.models.UserOnlineStatusUiModel
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.CommonUtils
import nl.vallelix.g4sforyou.R

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
object `ComposableSingletons$ProfileTopBarKt` {

    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$-16245107`: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_plus),
            contentDescription = "add",
        )
    }

    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$282650324`: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_dots_horizontal),
            contentDescription = "options",
        )
    }

    /**
     * Sample top bar that needs no view model, because every input is fixed or comes from
     * UserUiMocks.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$783705897`: @Composable () -> Unit = @Composable {
        val style = VallelixTheme.typography.textSmRegular.toSpanStyle()
        val model =
            UserUiMocks.createUserProfileUiModel()
        // Name and pronoun are merged into one AnnotatedString in the small regular text style,
        // which the top bar shows as its title.
        val title = CommonUtils.buildUserNameAnnotatedString(model.name, model.pronoun, style)
        // With isDeleted false, User derives isShowOptionsButton as true, so the options button
        // appears. A null avatar URL from the mock becomes an empty string.
        ProfileTopBar(
            properties = ProfileTopBarProperties.User(
                status = UserOnlineStatusUiModel(false, StatusUiModel.Online),
                title = title,
                subtitle = "Subtitle",
                avatarThumbnailUrl = model.avatarThumbnailUrl ?: "",
                coverImageUrl = model.coverImageUrl,
                composeOptions = listOf(ComposeOption.ComposeUpdate, ComposeOption.ComposePrivateMessage),
                isDeleted = false,
            ),
            alpha = 1f,
        )
    }
}
