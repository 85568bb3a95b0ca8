/*
 * Looks up views in a dialog by id to set their text or attach click listeners.
 */
package core.ui.base.dialog.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public class DialogViewHelper {
    private final Dialog dialog;

    public DialogViewHelper(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * An id that is not in the dialog's layout gives null and a NullPointerException. A view that
     * is not a TextView fails the cast.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) dialog.findViewById(viewId)).setText(text);
    }

    /**
     * Attaches one listener to every listed id; with no ids, nothing happens.
     */
    public void setOnClickListener(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            dialog.findViewById(viewId).setOnClickListener(listener);
        }
    }
}
