package app.ads2

/** The per-placement show and click reporter: [AdReporter] under another name. */
typealias PlacementStats = AdReporter
