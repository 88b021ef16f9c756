package app.ads2

import app.ads.AdType
import error.AdapterError

/** The names the listeners read an ad error's fields under: its code, message and source (detail). */
val AdapterError.errorCode: Int
    get() = code

val AdapterError.errorMessage: String?
    get() = message

/** Where the error came from. */
val AdapterError.detail: String?
    get() = source

/** The name of an ad type as the error log reads it. */
val AdType.code: String
    get() = typeName
