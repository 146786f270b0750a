/*
 * Reads the theme's elevation overlay settings and the screen density once, when constructed, from
 * the given context. A missing boolean attribute resolves to false and a missing color to 0, and
 * the fields are final, so a theme change needs a new instance.
 */
package app.theme.elevation;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import com.branelor.springdale.R;

public class ElevationOverlayConfig {
    public final int elevationOverlayColor;
    public final boolean elevationOverlayEnabled;
    public final int colorSurface;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        elevationOverlayEnabled =
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        colorSurface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        density = context.getResources().getDisplayMetrics().density;
    }
}
