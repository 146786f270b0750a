package app.theme.elevation;

import android.content.Context;

import androidx.navigation.z_2;

import com.branelor.springdale.R;

import app.theme.utils.ThemeAttributes;

/**
 * Reads the theme values needed for elevation overlays once, from the given context. Colors fall
 * back to 0 and the enabled flag to false.
 */
public class ElevationOverlayConfig {
    public final int elevationOverlayColor;
    public final boolean elevationOverlayEnabled;
    public final int colorSurface;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        elevationOverlayEnabled =
                ThemeAttributes.getBoolean(context, R.attr.elevationOverlayEnabled, false);
        elevationOverlayColor = z_2.e(context, R.attr.elevationOverlayColor, 0);
        colorSurface = z_2.e(context, R.attr.colorSurface, 0);
        density = context.getResources().getDisplayMetrics().density;
    }
}
