package com.lorvano.app

import com.lorvano.app.models.NinosItem
import com.lorvano.app.models.SeriesItem

/** Convierte NinosItem a SeriesItem. */
fun NinosItem.toSeriesItem() = SeriesItem(
    this.id,
    this.name,
    this.posterUrl,
    this.backdropUrl,
    this.rating,
    null,
    this.year,
    null,
    null,
    type = this.contentType
)
