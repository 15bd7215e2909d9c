package com.vallelix.module.data.model.error

/** An error found on the device rather than reported by the API. */
class LocalError(
    val code: Code,
    cause: Throwable?,
    /** Extra detail for logs, not shown to the user. */
    val details: String?,
    message: String?
) : Exception(message, cause) {

    enum class Code {
        SECURITY
    }
}
