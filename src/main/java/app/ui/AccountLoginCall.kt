package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.AccountLoginRequest

/**
 * Arguments go into the request in the order account, deviceId, device, version.
 */
internal suspend fun loginWithAccountCode(account: String, deviceId: String, device: String, version: String) =
    ApiProvider.api().loginWithAccountCode(AccountLoginRequest(account, deviceId, device, version))
