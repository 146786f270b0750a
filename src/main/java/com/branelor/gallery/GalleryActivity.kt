/*
 * Shows a post's photos in a pager, reading the URLs and start index from the intent extras that
 * toNavDirections writes. A page-change callback keeps the counter in step with the page shown,
 * and the close button has its own listener.
 */
package com.branelor.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavDirections
import androidx.viewpager2.widget.ViewPager2
import app.binding2.GalleryActivityBinding
import app.callbacks.ViewClickListener
import app.home.feed.EventsGalleryAdapter
import com.branelor.springdale.R
import com.bumptech.glide.Glide

/**
 * The photo gallery of a post: its photos ("photoUrls") in a pager opened on "position", a counter
 * of the photo shown, and a close button.
 */
class GalleryActivity : AppCompatActivity() {

    lateinit var binding: GalleryActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.gallery_activity)
        // A missing extra gives an empty array, so the pager has no pages and the counter is never
        // filled in.
        val photoUrls = intent.getStringArrayExtra("photoUrls") ?: emptyArray()
        binding.vpGalleryActivity.adapter = EventsGalleryAdapter(photoUrls, Glide.with(this))
        // Registered before setCurrentItem, so the jump to the start photo is already observed.
        binding.vpGalleryActivity.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The pager's index is zero-based: position 2 of five photos gives the arguments 3
                // and 5.
                binding.tvGalleryCounter.text = getString(R.string.gallery_counter, position + 1, photoUrls.size)
            }
        })
        // false jumps straight to the photo instead of scrolling through the ones before it.
        binding.vpGalleryActivity.setCurrentItem(intent.getIntExtra("position", 0), false)
        binding.fabGalleryActivityClose.setOnClickListener(ViewClickListener(this))
    }

    companion object {
        /** Directions for [actionId] that open the gallery on [position] of [photoUrls]. */
        fun toNavDirections(actionId: Int, photoUrls: Array<String>, position: Int): NavDirections =
            object : NavDirections {
                // The keys must match the ones onCreate reads, or the gallery opens empty on photo
                // 0.
                override fun getActionId(): Int = actionId
                override fun getArguments(): Bundle = Bundle().apply {
                    putStringArray("photoUrls", photoUrls)
                    putInt("position", position)
                }
            }
    }
}
