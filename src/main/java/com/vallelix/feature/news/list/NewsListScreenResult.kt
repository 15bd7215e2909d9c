package com.vallelix.feature.news.list

import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.viewmodel.rx.Result

/** The pronoun options of the network, as the news list's top bar reads them. */
typealias NetworkSpeakModel = PronounsResponse.Options

sealed class NewsListScreenResult : Result {
    data class UserProfileLoaded(
        val userModel: UserModel,
        val networkResponse: NetworkResponse,
        val speaks: List<NetworkSpeakModel>,
    ) : NewsListScreenResult()
}
