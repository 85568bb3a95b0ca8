/*
 * Screen whose title reads the complaint string when the type extra is 1. Any other type,
 * including a missing extra that defaults to 0, gives the feedback string.
 */
package com.ixneren.ixneren.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.ixneren.ixneren.R;
import com.ixneren.ixneren.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class FeedBackActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent getIntent(Context context, int type) {
        return new Intent(context, FeedBackActivity.class).putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(intent.getIntExtra("type", 0) == 1 ? R.string.s_complaint : R.string.s_feedback));
    }
}
