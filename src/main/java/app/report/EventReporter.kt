package app.report

import analytics.AnalyticsHub

/** The analytics front that the native listeners log to. */
fun eventReporter(): AnalyticsHub = AnalyticsHub.getInstance()
