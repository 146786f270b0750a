/*
 * Gives a list of question items a carousel look by fading and blurring each item according to how
 * far its decorated start edge lies from the list's start. Holders are tracked through the
 * adapter's attach and detach callbacks, and updateItemEffects restyles the tracked
 * QuestionViewHolders whenever the list really scrolls or an item change is animated.
 * mRecyclerView and layoutManager are lateinit and must be set before the first update runs, and
 * scrollListener must be added to the RecyclerView for scrolling to trigger updates.
 */
package forms

import app.base.BaseViewHolder
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.forms_v2.details.recyclerview.ScrollingLinearLayoutManager
import com.branelor.springdale.R
import app.binding.util.isImeVisible
import app.extensions.orFalse
import app.selection.QuestionsAdapter
import utils.orZero

class CarouselEffectHelper(
    val adapter: QuestionsAdapter
) :
    DefaultItemAnimator(), QuestionsAdapter.ItemStateListener {

    lateinit var mRecyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var mVerticalHelper: OrientationHelper
    lateinit var mHorizontalHelper: OrientationHelper

    /**
     * Holds only the holders reported as attached; remove drops one matching entry, so each attach
     * needs its own detach.
     */
    val holders = mutableListOf<BaseViewHolder>()

    val scrollListener = object : RecyclerView.OnScrollListener() {
        private var isScrolling = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling) {
                isScrolling = false // Scroll stopped
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Skips callbacks with no movement, such as the zero-offset call RecyclerView makes
            // after a layout pass, so effects are recomputed only on real scrolls.
            if (dx != 0 || dy != 0) {
                isScrolling = true // Scroll started
                updateItemEffects()
            }
        }
    }

    override fun onAttached(holder: BaseViewHolder) {
        holders.add(holder)
    }

    override fun onDetached(holder: BaseViewHolder) {
        holders.remove(holder)
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        // Recomputes effects after an item change; the default change animation then runs and
        // reports itself finished, so the changed holders can be recycled again.
        updateItemEffects()
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }

    /**
     * Creates one OrientationHelper per orientation on first use and reuses it afterwards, so each
     * cached helper stays bound to the manager passed that first time; any other orientation
     * throws IllegalStateException.
     */
    fun getHelper(manager: LinearLayoutManager): OrientationHelper {
        return when (manager.orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                if (!::mHorizontalHelper.isInitialized) {
                    mHorizontalHelper = OrientationHelper.createHorizontalHelper(manager)
                }
                mHorizontalHelper
            }
            LinearLayoutManager.VERTICAL -> {
                if (!::mVerticalHelper.isInitialized) {
                    mVerticalHelper = OrientationHelper.createVerticalHelper(manager)
                }
                mVerticalHelper
            }
            else -> throw IllegalStateException()
        }
    }

    fun updateItemEffects() {
        // The first visible position counts as the active item; a null manager or a negative
        // result such as NO_POSITION on an empty list falls back to 0 through orZero.
        val activePosition = (mRecyclerView.layoutManager as ScrollingLinearLayoutManager?)
            ?.findFirstVisibleItemPosition()?.takeIf { it >= 0 }.orZero()
        val isKeyboardVisible = mRecyclerView.isImeVisible()

        holders.forEach { holder ->
            // only the active item can hold the focused answer field
            val content = (holder.itemView.takeIf {
                holder.bindingAdapterPosition == activePosition
            })?.findViewById<View>(R.id.et_answer_response)

            // With the keyboard shown, every tracked holder except the active one is restyled;
            // with it hidden, the active holder is skipped while its answer field has focus, so
            // the item being typed into keeps its look. Only QuestionViewHolders are changed.
            if (((
                        isKeyboardVisible &&
                                holder.bindingAdapterPosition != activePosition
                    ) ||
                (
                        !isKeyboardVisible &&
                                !content?.isFocused.orFalse()
                    )) && holder is QuestionsAdapter.QuestionViewHolder
            ) {
                // Alpha falls from 1 at the list start to a floor of 0.2 at half the total space,
                // and starts above the list start are capped at 1; with totalSpace 1000, a start
                // of 250 gives 1 - 250/500 = 0.5 and a start of 600 gives 0.2.
                holder.content.alpha = with(holder.itemView) {
                    getHelper(layoutManager).let { helper ->
                        (1f - helper.getDecoratedStart(this) / (
                                helper.totalSpace / 2f
                                )).coerceAtLeast(0.2f)
                    }
                }.let { if (it > 1f) 1f else it }

                // Blur grows with distance from the start in either direction, 25 per half of
                // totalSpace, clamped to 25; with totalSpace 1000 a start of 250 gives 12.5,
                // applied as radius 12, while a start under 20 gives less than 1 and hides the
                // blur layout.
                holder.blurLayout.let { blurLayout ->
                    with(holder.itemView.let { itemView ->
                        getHelper(layoutManager).let { helper ->
                            Math.abs(
                                helper.getDecoratedStart(itemView) / (
                                        helper.totalSpace / 2f
                                        )
                            ) * 25f
                        }
                    }.coerceAtLeast(0f)) {
                        if (this > 25f) 25f else this
                    }.let { blurRadius ->
                        if (blurRadius >= 1f) {
                            blurLayout.visibility = View.VISIBLE
                            blurLayout.setBlurRadius(blurRadius.toInt())
                        } else {
                            blurLayout.visibility = View.GONE
                        }
                    }
                }

                holder.questionsCounter.apply {
                    // The counter fades over a third of the total space and is only floored at 0:
                    // with totalSpace 1000 a start of 250 gives 1 - 0.75 = 0.25, and starts past
                    // about 333 give 0.
                    alpha = with(holder.itemView) {
                        getHelper(layoutManager).let { helper ->
                            1f - (
                                    helper.getDecoratedStart(this) / (
                                            helper.totalSpace / 3f
                                            )
                                    )
                        }
                    }.coerceAtLeast(0f)
                }
            }
        }
    }
}
