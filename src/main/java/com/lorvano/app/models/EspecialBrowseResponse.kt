/*
 * Gson maps a browse response into providers, documentary items, optional category ids and
 * collections.
 */
package com.lorvano.app.models

import com.google.gson.annotations.SerializedName

/**
 * The category ids are nullable, so absent JSON keys leave them null.
 */
data class EspecialBrowseResponse(
    val providers: List<ProviderInfo>,
    val documentales: List<SeriesItem>,
    @SerializedName("doc_movie_category_id")
    val docMovieCategoryId: Int? = null,
    @SerializedName("doc_series_category_id")
    val docSeriesCategoryId: Int? = null,
    val collections: List<CollectionRow>
)
