package com.lorvano.app.utils

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Glide transform that fills the target box and anchors the content vertically.
 *
 * The image is scaled to cover the box, centered horizontally, and shifted
 * vertically according to [verticalAlign]. With the default of 0f the top edge
 * of the scaled image aligns with the top of the box and only the bottom is cropped.
 */
class TopCropTransformation(
    /**
     * Where to anchor the image vertically.
     * 0f = top, 0.25f = upper third, 0.5f = center, 1f = bottom.
     * Default 0f: top-aligned.
     */
    private val verticalAlign: Float = 0f
) : com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {

    override fun transform(
        pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
        source: android.graphics.Bitmap,
        outWidth: Int,
        outHeight: Int
    ): android.graphics.Bitmap {
        if (source.width == outWidth && source.height == outHeight) {
            return source
        }

        // Scale so the image fully covers the target box (like center-crop),
        // then position the result according to verticalAlign instead of centering.
        val scaleX = outWidth.toFloat() / source.width
        val scaleY = outHeight.toFloat() / source.height
        // Taking the larger factor makes both scaled sides at least the box size, so the box is
        // always fully covered.
        val scale = max(scaleX, scaleY)

        val scaledW = (source.width * scale).roundToInt()
        val scaledH = (source.height * scale).roundToInt()

        // Center horizontally, anchor vertically per verticalAlign
        // verticalAlign = 0f → top, 0.5f → center, 1f → bottom
        val dx = (outWidth - scaledW) / 2f
        // For example, a 1000x2000 source into 500x500 gives scale 0.5 and a 500x1000 image, so dx
        // is 0 and dy is -500 * verticalAlign (-250 at 0.5f).
        val dy = (outHeight - scaledH) * verticalAlign

        val result = pool.get(outWidth, outHeight, source.config)
        val canvas = android.graphics.Canvas(result)
        val matrix = android.graphics.Matrix().apply {
            setScale(scale, scale)
            // postTranslate applies after the scale, so dx and dy are in output pixels.
            postTranslate(dx, dy)
        }
        canvas.drawBitmap(source, matrix, android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG))

        return result
    }

    override fun updateDiskCacheKey(messageDigest: java.security.MessageDigest) {
        // verticalAlign is part of the key so different anchors never share a disk cache entry.
        messageDigest.update("TopCropTransformation-v2-$verticalAlign".toByteArray())
    }

    override fun equals(other: Any?): Boolean {
        // Equality uses the same field as the cache key, so matching transformations share memory
        // cache entries.
        return other is TopCropTransformation && verticalAlign == other.verticalAlign
    }

    override fun hashCode(): Int = "TopCropTransformation-$verticalAlign".hashCode()
}
