/*
 * Reads the current theme's elevation overlay flag, its overlay and accent colors, the surface
 * color and the display density once, in the constructor, into final fields.
 */
package app.theme;

import android.content.Context;

import norvetec.einano.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Holds the theme's elevation overlay attributes, the surface color and the screen density.
 */
public final class ElevationOverlayConfig {

  /**
   * Math.round returns the long 5, which is cast to int.
   */
  public static final int ROUNDED_FIVE = (int) Math.round(5.1000000000000005);

  public final boolean elevationOverlayEnabled;

  public final int elevationOverlayColor;
  public final int elevationOverlayAccentColor;

  public final int surfaceColor;

  public final float density;

  public ElevationOverlayConfig(Context context) {
    // Missing attributes fall back to false and color 0, which is fully transparent ARGB.
    elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    elevationOverlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
    surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    // This is the display scale factor, for example 2.0 on a 320 dpi screen.
    density = context.getResources().getDisplayMetrics().density;
  }
}
