package app.image.request

import com.bumptech.glide.request.RequestOptions

/**
 * Glide options shared by the image loads.
 */
object ImageRequestOptions {
    /** An avatar is cropped to a circle. */
    fun forAvatar(): RequestOptions = RequestOptions.circleCropTransform()
}
