package com.branelor.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavDirections

/**
 * The photo gallery of a post. Only the directions that open it are here yet.
 */
class GalleryActivity : AppCompatActivity() {
    companion object {
        /** Directions for [actionId] that open the gallery on [position] of [photoUrls]. */
        fun toNavDirections(actionId: Int, photoUrls: Array<String>, position: Int): NavDirections =
            object : NavDirections {
                override fun getActionId(): Int = actionId
                override fun getArguments(): Bundle = Bundle().apply {
                    putStringArray("photoUrls", photoUrls)
                    putInt("position", position)
                }
            }
    }
}
