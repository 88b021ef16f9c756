package app.ads2

/** The reporter that a config request logs its outcome to: [AdReporter] under another name. */
typealias AdRequestCallback = AdReporter
