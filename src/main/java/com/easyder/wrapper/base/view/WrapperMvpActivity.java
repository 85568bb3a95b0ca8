/*
 * Base activity that builds every screen the same way. It stacks a TitleView above the subclass's
 * layout, binds ButterKnife views and registers with EventBus when the subclass has a public
 * @Subscribe method. It then calls initView and loadData in that order with the launch intent.
 * Subclasses supply the layout id and initView; loadData and showContentView are optional hooks.
 */
package com.easyder.wrapper.base.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.easyder.wrapper.core.model.BaseVo;

import java.lang.reflect.Method;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class WrapperMvpActivity<P> extends Activity {
    protected Activity mActivity;
    private boolean subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        root.addView(titleView);
        // View.inflate with a non-null root attaches the subclass layout to root and returns root.
        // The content view is therefore root, with the TitleView as child 0 and the subclass
        // layout as child 1.
        setContentView(View.inflate(this, getViewLayout(), root));
        // Binding must come after setContentView so that the @BindView fields find their views
        // before initView uses them.
        ButterKnife.bind(this);
        // getMethods sees only public methods, inherited ones included. EventBus.register throws
        // for a class without any @Subscribe method, so registration happens only when one is
        // found.
        for (Method method : getClass().getMethods()) {
            subscriber |= method.isAnnotationPresent(Subscribe.class);
        }
        if (subscriber) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState, titleView, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate registered, keyed on the same flag.
        if (subscriber) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back presses go through this method, so a subclass can override it to intercept back; the
     * default finishes as usual.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public abstract int getViewLayout();

    public abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent intent);

    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    public void showContentView(String api, BaseVo data) {
    }
}
