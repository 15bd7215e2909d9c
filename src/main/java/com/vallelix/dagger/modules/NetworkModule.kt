/*
 * Wires the HTTP stack: one OkHttp client with 30-second connect and read timeouts, Gson and two
 * kotlinx Json setups, and Retrofit instances on the environment's API base URL. Requests pass the
 * authorization interceptor on the way out, and answers pass the error interceptor on the way
 * back. The main Retrofit pairs Gson with RxJava 3, while the kotlinx-serialization and
 * stream-chat services each get a Retrofit of their own on the same client.
 */
package com.vallelix.dagger.modules

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.vallelix.Environment
import com.vallelix.api.webservice.ChatService
import com.vallelix.api.webservice.GroupService
import com.vallelix.api.webservice.JourneyService
import com.vallelix.api.webservice.SamlService
import com.vallelix.api.webservice.TaskService
import com.vallelix.api.webservice.JourneyTranslationService
import com.vallelix.api.webservice.MessageService
import com.vallelix.api.webservice.PollService
import com.vallelix.api.webservice.StreamChatService
import com.vallelix.api.webservice.TimelineService
import com.vallelix.api.webservice.TranslationService
import com.vallelix.api.webservice.UserService
import com.vallelix.api.webservice.VallelixService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.api.webservice.VallelixServiceKtx
import com.vallelix.module.data.model.error.ApiError
import com.vallelix.util.SharedStorageUtils
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The network stack: one OkHttp client that signs requests with the session's access token and
 * turns error answers into [ApiError], the JSON readers, and the Retrofit services on the
 * [Environment]'s API base URL.
 */
class NetworkModule {

    /**
     * Dates use whole seconds and an offset such as +02:00, or Z at zero offset; the pattern has
     * no fraction of a second.
     */
    fun provideGson(): Gson = GsonBuilder()
        .setDateFormat(DATE_FORMAT)
        .create()

    /** Json for what the app keeps on the device. */
    fun provideLocalJson(): Json = Json {
        // Fields in stored JSON that the model does not have are skipped instead of failing the
        // decode.
        ignoreUnknownKeys = true
        // Properties at their default value are still written, so stored data carries every field.
        encodeDefaults = true
    }

    /** Json for the API's answers, lenient towards fields the app does not know. */
    fun provideNetworkJson(): Json = Json {
        ignoreUnknownKeys = true
        // Null properties are left out when encoding, and a missing key of a nullable property
        // decodes as null.
        explicitNulls = false
        // A JSON null for a non-nullable property that has a default, or an enum name the app does
        // not know, takes the property's default.
        coerceInputValues = true
    }

    /**
     * Interceptors run in the order added: the authorization one sets the header first, and the
     * error one sees each answer first on its way back, so any non-2xx answer reaches callers as a
     * thrown ApiError.
     */
    fun provideOkHttpClient(sharedStorageUtils: SharedStorageUtils): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(AuthorizationInterceptor(sharedStorageUtils))
        .addInterceptor(ApiErrorInterceptor())
        .build()

    /**
     * Retrofit rejects a base URL whose path does not end in '/'; services made from this instance
     * can use RxJava 3 return types.
     */
    fun provideRetrofit(client: OkHttpClient, gson: Gson, environment: Environment): Retrofit = Retrofit.Builder()
        .baseUrl(environment.apiBaseUrl)
        .client(client)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    fun provideVallelixService(retrofit: Retrofit): VallelixService = retrofit.create(VallelixService::class.java)

    fun provideVallelixServiceCo(retrofit: Retrofit): VallelixServiceCo = retrofit.create(VallelixServiceCo::class.java)

    fun provideUserService(retrofit: Retrofit): UserService = retrofit.create(UserService::class.java)

    fun provideChatService(retrofit: Retrofit): ChatService = retrofit.create(ChatService::class.java)

    fun provideGroupService(retrofit: Retrofit): GroupService = retrofit.create(GroupService::class.java)

    fun provideMessageService(retrofit: Retrofit): MessageService = retrofit.create(MessageService::class.java)

    fun provideTranslationService(retrofit: Retrofit): TranslationService = retrofit.create(TranslationService::class.java)

    fun provideTimelineService(retrofit: Retrofit): TimelineService = retrofit.create(TimelineService::class.java)

    fun providePollService(retrofit: Retrofit): PollService = retrofit.create(PollService::class.java)

    fun provideJourneyService(retrofit: Retrofit): JourneyService = retrofit.create(JourneyService::class.java)

    fun provideSamlService(retrofit: Retrofit): SamlService = retrofit.create(SamlService::class.java)

    fun provideTaskService(retrofit: Retrofit): TaskService = retrofit.create(TaskService::class.java)

    fun provideJourneyTranslationService(retrofit: Retrofit): JourneyTranslationService =
        retrofit.create(JourneyTranslationService::class.java)

    /** The services whose models are kotlinx-serializable read the API's answers with [json]. */
    fun provideVallelixServiceKtx(client: OkHttpClient, json: Json, environment: Environment): VallelixServiceKtx =
        Retrofit.Builder()
            .baseUrl(environment.apiBaseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory(JSON_MEDIA_TYPE.toMediaType()))
            .build()
            .create(VallelixServiceKtx::class.java)

    /**
     * Its own Retrofit with Gson but no RxJava adapter, so only Retrofit's built-in return types,
     * such as Call or suspend functions, work here.
     */
    fun provideStreamChatService(client: OkHttpClient, gson: Gson, environment: Environment): StreamChatService =
        Retrofit.Builder()
            .baseUrl(environment.apiBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(StreamChatService::class.java)

    /** Sends the session's access token, while it is valid, as a bearer token. */
    private class AuthorizationInterceptor(private val sharedStorageUtils: SharedStorageUtils) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The token is looked up on every request, so a changed or cleared token applies from
            // the next call on.
            val token = sharedStorageUtils.getValidAccessToken()
            // A request that already names an Authorization header keeps it; without a token the
            // request goes out unsigned.
            val request = if (token != null && chain.request().header(AUTHORIZATION) == null) {
                chain.request().newBuilder().header(AUTHORIZATION, "Bearer $token").build()
            } else {
                chain.request()
            }
            return chain.proceed(request)
        }
    }

    /** Turns an error answer into an [ApiError] with the code and message its body names. */
    private class ApiErrorInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            if (response.isSuccessful) return response
            // peekBody copies at most 64 KiB and leaves the body unread; a longer body is cut off
            // and then fails to parse.
            val body = response.peekBody(MAX_ERROR_BODY_BYTES).string()
            // Anything but a JSON object, such as HTML, an array or a truncated body, gives null
            // here instead of an exception.
            val error = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            // A numeric code comes out as text, e.g. 42 as "42"; an object, array or JSON null
            // gives null.
            val errorCode = error?.get("code")?.takeIf { it.isJsonPrimitive }?.asString
            // Without a message in the body the HTTP reason phrase is used, which is empty for
            // HTTP/2 answers.
            val message = error?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: response.message
            // No caller receives this response once the exception is thrown, so it is closed here
            // to free the connection.
            response.close()
            throw ApiError(ApiError.Code.from(response.code, errorCode), response.code, message)
        }
    }

    private companion object {
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"
        const val JSON_MEDIA_TYPE = "application/json"
        const val AUTHORIZATION = "Authorization"
        const val TIMEOUT_SECONDS = 30L
        const val MAX_ERROR_BODY_BYTES = 64 * 1024L
    }
}
