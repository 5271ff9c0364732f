/*
 * Describes a looked-up word with its meanings, base form and context sentence, read by Gson from
 * snake_case keys.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * Only word is non-nullable.
 */
data class LearningWordCard(
    val word: String,
    @SerializedName("base_meaning") val baseMeaning: String?,
    @SerializedName("context_translation") val contextTranslation: String?,
    val explanation: String?,
    @SerializedName("base_form") val baseForm: String?,
    val type: String?,
    @SerializedName("lookup_count") val lookupCount: Int?,
    val sentence: String?
)
