/*
 * Glide bitmap target that lays out a loaded gallery image by its shape. An image taller than it
 * is wide gets the portrait padding and is drawn as a RoundedBitmapDrawable with the portrait
 * corner radius. Any other image, squares included, gets the landscape padding and is set as a
 * plain bitmap. Every change goes to the holder's binding image.
 */
package app.gallery

import android.graphics.Bitmap

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.branelor.springdale.R

import com.jsibbold.zoomage.ZoomageView

import com.bumptech.glide.request.target.BitmapImageViewTarget as BitmapViewTarget

class GalleryImageTarget(
    val holder: GalleryViewHolder,
    view: ZoomageView
) : BitmapViewTarget(view) {

    override fun setResource(resource: Bitmap?) {
        // A null resource changes nothing, so the image view keeps its previous content and
        // padding.
        resource?.let {
            // The comparison is strict: a 500×500 bitmap fails it and takes the landscape branch.
            if (it.height > it.width) {
                val standardPadding =
                    holder.binding.root.resources.getDimensionPixelSize(R.dimen.portrait_gallery_image_padding)
                val roundedCorners =
                    holder.binding.root.resources.getDimension(R.dimen.portrait_gallery_image_rounded_corners)
                holder.binding.image.setPadding(
                    standardPadding,
                    standardPadding,
                    standardPadding,
                    standardPadding
                )
                // The resources are used so the drawable gets the display's density.
                val bitmapDrawable = RoundedBitmapDrawableFactory.create(holder.binding.root.resources, it)
                bitmapDrawable.cornerRadius = roundedCorners
                holder.binding.image.setImageDrawable(bitmapDrawable)
            } else {
                val standardPadding =
                    holder.binding.root.resources.getDimensionPixelSize(R.dimen.landscape_gallery_image_padding)
                holder.binding.image.setPadding(
                    standardPadding,
                    standardPadding,
                    standardPadding,
                    standardPadding
                )
                holder.binding.image.setImageBitmap(it)
            }
        }
    }
}
