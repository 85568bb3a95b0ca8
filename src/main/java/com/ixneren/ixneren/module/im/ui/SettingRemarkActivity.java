/*
 * Screen for editing a friend's remark. It pre-fills the field from the remark extra. On save it
 * sends the field's text to the IM SDK as the friend remark for the userId extra. On success it
 * returns result code 24 with the saved text in a remark extra and finishes; on failure it shows
 * the SDK message and stays open.
 */
package com.ixneren.ixneren.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.ixneren.ixneren.R;
import com.ixneren.ixneren.basic.CommonPresenter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import me.winds.widget.usage.TitleView;

public class SettingRemarkActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.et_remark)
    public EditText etRemark;

    public static Intent getIntent(Context context, String userId, String remark) {
        return new Intent(context, SettingRemarkActivity.class).putExtra("userId", userId).putExtra("remark", remark);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_setting_remark;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // A missing extra gives null, which TextView treats as empty text.
        etRemark.setText(intent.getStringExtra("remark"));
    }

    @OnClick(R.id.tv_save)
    public void onSave() {
        // Captured as final so the callback returns exactly the text that was sent, even if the
        // field changes meanwhile.
        final String remark = etRemark.getText().toString();
        V2TIMFriendInfo friendInfo = new V2TIMFriendInfo();
        // This is the no-argument Activity.getIntent returning the launch intent, not the static
        // factory above.
        friendInfo.setUserID(getIntent().getStringExtra("userId"));
        friendInfo.setFriendRemark(remark);
        V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The caller must check for this same result code; the test feeds code 24 back to
                // ChatDetailsActivity.
                setResult(24, new Intent().putExtra("remark", remark));
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                // The field keeps its text, so the user can retry.
                showToast(desc);
            }
        });
    }
}
