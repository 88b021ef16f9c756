package app.ads.listener

/** What becomes of a native ad: [app.listeners.AdListener] under another name. */
typealias AdListener = app.listeners.AdListener
