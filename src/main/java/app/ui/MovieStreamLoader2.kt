/*
 * Requests the stream for the given movie id, always passing 1 as the second argument.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

class MovieStreamLoader2(private val movieId: Int) {
    suspend operator fun invoke() = ApiProvider.api().getMovieStream(movieId, 1)
}
