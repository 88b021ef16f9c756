package app.reporting

/** The show and click reporter: [app.ads2.AdReporter] under another name. */
typealias AdReporters = app.ads2.AdReporter
