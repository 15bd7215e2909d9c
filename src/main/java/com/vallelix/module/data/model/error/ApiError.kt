package com.vallelix.module.data.model.error

import java.io.IOException

/**
 * An error answer of the app's REST API. It is an [IOException] so that it passes through OkHttp
 * and Retrofit unchanged to the caller of a service method.
 */
class ApiError(
    val code: Code,
    /** The HTTP status of the answer, or null when the error was not made from one. */
    val httpStatus: Int?,
    message: String?
) : IOException(message) {

    enum class Code {
        BAD_REQUEST,
        UNAUTHORIZED,
        FORBIDDEN,
        TOS_NOT_ACCEPTED,
        NOT_FOUND,
        CONFLICT,
        SERVER_ERROR,
        UNKNOWN;

        companion object {
            /** The code for an HTTP status and the error code the body names, if any. */
            fun from(httpStatus: Int, errorCode: String?): Code = when {
                errorCode == TOS_ERROR_CODE -> TOS_NOT_ACCEPTED
                httpStatus == 400 || httpStatus == 422 -> BAD_REQUEST
                httpStatus == 401 -> UNAUTHORIZED
                httpStatus == 403 -> FORBIDDEN
                httpStatus == 404 || httpStatus == 410 -> NOT_FOUND
                httpStatus == 409 -> CONFLICT
                httpStatus >= 500 -> SERVER_ERROR
                else -> UNKNOWN
            }
        }
    }

    companion object {
        /** The error code the API sends when the user still has to accept the terms of service. */
        const val TOS_ERROR_CODE = "tos_not_accepted"
    }
}
