package app.image.transform

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Glide's centre crop. */
typealias CenterCropTransformation = CenterCrop

/** Glide's rounded corners, the radius in pixels. */
typealias RoundedCornersTransformation = RoundedCorners
