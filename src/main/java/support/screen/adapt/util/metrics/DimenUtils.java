/*
 * Converts dp to whole pixels with the system display density, rounding to nearest. For example,
 * 10 dp at density 2.75 is 27.5, which rounds to 28.
 */
package support.screen.adapt.util.metrics;

import android.content.res.Resources;

public class DimenUtils {
    public static int toPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
