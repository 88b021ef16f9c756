package app.ads2

import error.AdapterError

/** Where an ad error came from: the detail that the reward listener logs is the error's source. */
val AdapterError.detail: String?
    get() = source
