/*
 * Maps a group paired with its compose options to LoadingFinished, which carries only the options;
 * the group is discarded.
 */
package com.vallelix.feature.profile.group

import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.usecase.ComposeOption

class LoadGroupResultMapper {
    operator fun invoke(params: Pair<GroupModel, List<ComposeOption>>): GroupProfileResult {
        val (_, options) = params
        return GroupProfileResult.LoadingFinished(options)
    }
}
