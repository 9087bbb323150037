package app.auth2

import app.net.ApiService

/** Holds the [ApiService] instance. */
class ApiClientHolder(
    val apiClient: ApiService,
)
