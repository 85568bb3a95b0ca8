/* Stand-in for the me.winds AutoConstraintLayout widget: a layout showing its open state as activated. */
package me.winds.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoConstraintLayout extends FrameLayout {
    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpen(boolean open) {
        setActivated(open);
    }
}
