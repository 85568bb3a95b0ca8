/*
 * Screen that shows the nickname from a TIMUserProfile passed in as a serializable extra, using
 * the platform simple_list_item_1 layout.
 */
package com.ixneren.ixneren.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.ixneren.ixneren.basic.CommonPresenter;
import com.tencent.imsdk.TIMUserProfile;

import me.winds.widget.usage.TitleView;

public class SelectedContactActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(android.R.id.text1)
    public TextView tvContact;

    /**
     * The profile travels as a Serializable extra, so the receiver gets a copy rebuilt from the
     * intent, not the caller's object.
     */
    public static Intent getIntent(Context context, TIMUserProfile profile, int type) {
        return new Intent(context, SelectedContactActivity.class).putExtra("profile", profile).putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Null when the intent carries no profile; the text then stays empty.
        TIMUserProfile profile = (TIMUserProfile) intent.getSerializableExtra("profile");
        if (profile != null) {
            tvContact.setText(profile.getNickName());
        }
    }
}
