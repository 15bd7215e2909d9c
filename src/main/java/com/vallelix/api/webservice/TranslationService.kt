/*
 * Declares two Retrofit suspend reads of translations, one for a message and one for a page, both
 * answered as MessageTranslationResponse.
 */
package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.MessageTranslationResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** Machine translations into the signed-in user's language. */
interface TranslationService {

    /**
     * No language is passed, so the server chooses the target language.
     */
    @GET("networks/{network_eid}/messages/{message_eid}/translation/")
    suspend fun getTranslation(
        @Path("network_eid") networkEid: String,
        @Path("message_eid") messageEid: String
    ): MessageTranslationResponse

    /**
     * Has the same answer type as a message's translation, but the path names a page of the
     * network instead of a message.
     */
    @GET("networks/{network_eid}/pages/{page_eid}/translation/")
    suspend fun getPageTranslation(
        @Path("network_eid") networkEid: String,
        @Path("page_eid") pageEid: String
    ): MessageTranslationResponse
}
