/* Stand-in for the me.winds TitleView widget: a title bar. */
package me.winds.widget.usage;

import android.content.Context;
import android.widget.TextView;

public class TitleView extends TextView {
    public TitleView(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
