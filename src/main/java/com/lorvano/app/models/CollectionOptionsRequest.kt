/*
 * Carries a single card string, the only field of this request model.
 */
package com.lorvano.app.models

data class CollectionOptionsRequest(val card: String)
