package app.ui

import com.lorvano.app.api.LorvaNoApi
import com.lorvano.app.models.VerifyPinRequest
import com.lorvano.app.api.ApiProvider

/** Looks up the shared [LorvaNoApi] and posts the entered [pin]
 * to the server for verification. */
suspend fun verifyPinCoroutine(pin: String) = ApiProvider.get().verifyPin(VerifyPinRequest(pin))
