/*
 * Wraps a title-less Dialog for subclasses that supply its layout, window settings and view setup.
 * show() runs these steps in order: set the content, then setDialogParams, then help with a
 * DialogViewHelper over the dialog, then show it.
 */
package core.ui.base.dialog.bottom;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import core.ui.base.dialog.helper.DialogViewHelper;

public abstract class BottomDialog {
    private final Dialog dialog;

    public BottomDialog(Activity activity) {
        dialog = new Dialog(activity);
        // Window features must be requested before any content is set, or the platform throws, so
        // this runs in the constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract int getLayoutRes();

    public abstract void setDialogParams(Dialog dialog);

    public abstract void help(DialogViewHelper helper);

    /**
     * Convenience for subclass setDialogParams implementations: sizes and positions the window in
     * one call.
     */
    public void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        window.setLayout(width, height);
        window.setGravity(gravity);
    }

    public void show() {
        // The content is set again on every show, so a second show re-inflates the layout and
        // reruns help.
        dialog.setContentView(getLayoutRes());
        setDialogParams(dialog);
        help(new DialogViewHelper(dialog));
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
