package app.analytics

/** The app's analytics front: [analytics.AnalyticsHub] under another name. */
typealias AnalyticsHub = analytics.AnalyticsHub
