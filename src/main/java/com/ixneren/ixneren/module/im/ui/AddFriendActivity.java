/*
 * Screen that shows one user's nickname and avatar. In loadData it asks the IM SDK for the profile
 * of the id in the userId extra, then fills the bound views from the first profile returned.
 * Errors from the SDK show as a toast.
 */
package com.ixneren.ixneren.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.ixneren.ixneren.basic.CommonPresenter;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Collections;
import java.util.List;

import core.ui.base.image.loader.ImageLoader;

import me.winds.widget.usage.TitleView;

public class AddFriendActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(android.R.id.icon)
    public ImageView ivHead;
    @BindView(android.R.id.text1)
    public TextView tvNickName;

    /**
     * Builds the launch intent; only the userId extra is read by this screen.
     */
    public static Intent getIntent(Context context, int type, String userId) {
        return new Intent(context, AddFriendActivity.class).putExtra("type", type).putExtra("userId", userId);
    }

    @Override
    public int getViewLayout() {
        // The platform activity_list_item layout holds the icon and text1 views bound above. A
        // replacement layout needs views with those ids, or ButterKnife.bind throws.
        return android.R.layout.activity_list_item;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Asks for exactly one id with forceUpdate set. The callback fills the views bound in
        // onCreate, so it must not run before binding.
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(intent.getStringExtra("userId")), true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> list) {
                // An unknown id yields an empty list, which leaves the views as inflated.
                if (!list.isEmpty()) {
                    tvNickName.setText(list.get(0).getNickName());
                    // ImageLoader downloads on its own thread, so the avatar appears some time
                    // after the nickname.
                    ImageLoader.loadImage(mActivity, ivHead, list.get(0).getFaceUrl());
                }
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        });
    }
}
