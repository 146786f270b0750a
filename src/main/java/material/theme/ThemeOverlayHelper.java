/*
 * Wraps a context in the theme overlay named by materialThemeOverlay, so that a view can restyle
 * itself from its attributes or default style. When no overlay is set, or the context is already a
 * ContextThemeWrapper on that same theme, the original context is returned unchanged.
 */
package material.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.branelor.springdale.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    public static Context applyThemeOverlay(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        Context themedContext;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean isWrapper = context instanceof ContextThemeWrapper;
        boolean sameTheme = false;
        if (isWrapper) {
            sameTheme = ((ContextThemeWrapper) context).getThemeResId() == resourceId;
        }
        if (resourceId == 0 || sameTheme) {
            return context;
        }
        themedContext = new ContextThemeWrapper(context, resourceId);
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(set, THEME_ATTRS);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // An android:theme on the view takes precedence over the app theme attribute. Whichever is
        // set is applied with force on top of the overlay, so the view's own theme overrides the
        // overlay's values.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            themedContext.getTheme().applyStyle(resourceId2, true);
        }
        return themedContext;
    }
}
