package ads.error

/** An ad error as the listeners get it: [error.AdapterError] under another name. */
typealias AdError = error.AdapterError
