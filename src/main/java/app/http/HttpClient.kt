package app.http

/** The backend's HTTP client, [network.ApiClient] under another name. */
typealias HttpClient = network.ApiClient
