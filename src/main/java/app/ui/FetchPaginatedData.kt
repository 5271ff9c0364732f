package app.ui

import com.lorvano.app.api.ApiProvider

class FetchPaginatedData {
    suspend operator fun invoke() =
        ApiProvider.api().getPaginatedData(5000, 1).data
}
