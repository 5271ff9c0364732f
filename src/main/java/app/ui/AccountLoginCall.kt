package app.ui

import com.lorvano.app.api.ApiProvider
import com.lorvano.app.models.AccountLoginRequest

/**
 * Arguments go into the request in the order account, password, deviceId, deviceModel.
 */
internal suspend fun loginWithAccountCode(account: String, password: String, deviceId: String, deviceModel: String) =
    ApiProvider.api().loginWithAccountCode(AccountLoginRequest(account, password, deviceId, deviceModel))
