package app.ui

import app.network.ApiProvider

suspend fun fetchDoctorMilagro(): List<Any?> {
    // Any failure gives an empty list, so callers cannot tell an error from no results.
    return try {
        ApiProvider.api().fetchPage(3, search = "Doctor Milagro").data
    } catch (e: Exception) {
        emptyList()
    }
}
