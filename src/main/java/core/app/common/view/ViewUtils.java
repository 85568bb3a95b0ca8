/*
 * Rounds a view's corners with an outline provider and turns on clipping to that outline. The
 * radius is given in dp.
 */
package core.app.common.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import support.screen.adapt.util.metrics.DimenUtils;

public class ViewUtils {
    public static void setCornerRadius(View view, final float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is recomputed on each request from the view's current size, so it
                // follows later resizes. The dp radius is converted to pixels on every call.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DimenUtils.toPx(radius));
            }
        });
        // Without clipping the outline would only shape the shadow, not the drawn content.
        view.setClipToOutline(true);
    }
}
