/*
 * Checks two photo-shaping rules under Robolectric. First, a live feed row's pager takes its
 * height from the first photo's aspect ratio, held between 160 and 400 dp. Second, the gallery
 * image target turns a taller-than-wide bitmap into a rounded drawable with portrait padding, and
 * any other bitmap into a plain one with landscape padding. The same target is given two bitmaps
 * in turn, so the second load must replace both the first one's drawable and its padding.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.databinding.DataBindingUtil;

import com.branelor.springdale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.binding2.GalleryItemBinding;
import app.live_feed.LiveFeedAdapter;
import app.live_feed.items.LiveFeedItem;

/** How a post's photos are shaped: the row's pager follows the first photo, the gallery rounds portraits. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShapeTest {
    /**
     * Layouts are inflated through the app theme so the themed attributes they use resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Inflates a fresh row for each call and binds a one-photo post to it. The result is the
     * pager's layout-param height in pixels, as the bind set it; the second bind argument is a
     * lambda that returns null.
     */
    private int pagerHeight(float width, float height) {
        // The parent is passed with attachToRoot false, so the row keeps the layout params its XML
        // declares without being attached.
        View row = LayoutInflater.from(context).inflate(R.layout.live_feed_list_item, new FrameLayout(context), false);
        LiveFeedAdapter.LiveFeedViewHolder holder = new LiveFeedAdapter.LiveFeedViewHolder(row);
        holder.bind(new LiveFeedItem(1L, "Post", "", "", Collections.singletonList(
                new LiveFeedItem.Media("http://127.0.0.1/p.png", width, height))), (urls, position) -> null);
        return holder.getBinding().pager.getLayoutParams().height;
    }

    @Test
    public void theRowsPagerFollowsTheFirstPhotosRatioWithin160To400Dp() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int screen = Resources.getSystem().getDisplayMetrics().widthPixels;
        // A 1200×800 photo scales the screen width by 800/1200 = 2/3, and the int cast truncates.
        // The test expects this value to fall inside the clamp range on the test screen.
        assertEquals((int) (screen / 1200f * 800f), pagerHeight(1200f, 800f));
        // 600×900 has height/width 1.5 against 0.67 for 1200×800, so its pager must be taller.
        assertTrue(pagerHeight(600f, 900f) > pagerHeight(1200f, 800f));
        // 100×2000 would be 20 times the screen width, so the height is capped at 400 dp converted
        // to pixels and truncated.
        assertEquals((int) (400 * density), pagerHeight(100f, 2000f));
        // 2000×100 would be a twentieth of the width, so the height is raised to the 160 dp floor.
        assertEquals((int) (160 * density), pagerHeight(2000f, 100f));
    }

    @Test
    public void onlyAPhotoTallerThanWideIsPaddedAndRoundedAsAPortrait() {
        GalleryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.gallery_item, null, false);
        GalleryImageTarget target = new GalleryImageTarget(new GalleryViewHolder(binding), binding.image);
        Resources resources = context.getResources();

        // 100 wide by 200 high is taller than wide, so it takes the portrait path: a
        // RoundedBitmapDrawable, which is not a BitmapDrawable subclass.
        target.onResourceReady(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), null);
        assertTrue(binding.image.getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals(resources.getDimensionPixelSize(R.dimen.portrait_gallery_image_padding), binding.image.getPaddingTop());

        // A square 200×200 is not taller than wide, so it gets the landscape treatment, as the
        // test's name says.
        target.onResourceReady(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), null);
        assertTrue(binding.image.getDrawable() instanceof BitmapDrawable);
        assertEquals(resources.getDimensionPixelSize(R.dimen.landscape_gallery_image_padding), binding.image.getPaddingTop());
    }
}
