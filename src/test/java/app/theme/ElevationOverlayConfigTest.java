/*
 * Builds an ElevationOverlayConfig from the application wrapped in AppTheme and checks what it
 * reads from that theme: the overlay switch, the overlay and accent colors, a #121212 surface
 * color and the display density.
 */
package app.theme;

import android.app.Application;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norvetec.einano.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayConfigTest {

    @Test
    public void readsTheOverlayAttributesOfTheAppTheme() {
        Application app = RuntimeEnvironment.getApplication();
        ElevationOverlayConfig config = new ElevationOverlayConfig(new ContextThemeWrapper(app, R.style.AppTheme));
        assertTrue(config.elevationOverlayEnabled);
        assertEquals(Color.WHITE, config.elevationOverlayColor);
        assertEquals(app.getColor(R.color.colorAccent), config.elevationOverlayAccentColor);
        assertEquals(Color.parseColor("#121212"), config.surfaceColor);
        // The zero delta demands exactly the density float that the resources report.
        assertEquals(app.getResources().getDisplayMetrics().density, config.density, 0f);
    }
}
