/*
 * Fetches the special browse response; exceptions are not caught here.
 */
package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.EspecialBrowseResponse

suspend fun fetchSpecialBrowse(): EspecialBrowseResponse = ApiProvider.api().getEspecialBrowse()
