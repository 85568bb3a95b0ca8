/*
 * Shows the settings page for a one-to-one chat and applies its switches and actions through the
 * Tencent IM SDK and a local ImVo row. The ChatInfo from the launching Intent supplies the peer
 * id. loadData fetches the friend remark and then the user profile to fill in the name and avatar.
 * initView measures the switch views and, 200 ms later, animates every switch and loads or creates
 * the ImVo row. Taps go through onViewClicked, which makes sure imVo exists before it touches it,
 * and changes are announced on EventBus as ImEvent codes; an ImEvent with state 7 delivered to
 * onImEvent finishes the page.
 */
package com.ixneren.ixneren.module.im.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.ixneren.ixneren.R;
import com.ixneren.ixneren.WrapperApplication;
import com.ixneren.ixneren.basic.CommonPresenter;
import com.ixneren.ixneren.module.greendaos.entity.ImVo;
import com.ixneren.ixneren.module.me.ui.FeedBackActivity;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import core.app.common.storage.db.ImVoDao;
import core.app.common.view.ViewUtils;
import core.ui.base.dialog.bottom.BottomDialog;
import core.ui.base.dialog.helper.DialogViewHelper;
import core.ui.base.image.loader.ImageLoader;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.screen.adapt.util.metrics.DimenUtils;

/**
 * 会话详情
 */
public class ChatDetailsActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.tv_chat_d)
    public TextView tvChatD;
    @BindView(R.id.iv_top_chat)
    public ImageView ivTopChat;
    @BindView(R.id.iv_disturb_messages)
    public ImageView ivDisturbMessages;
    @BindView(R.id.cl_disturb_messages)
    public AutoConstraintLayout clDisturbMessages;
    @BindView(R.id.cl_top_chat)
    public AutoConstraintLayout clTopChat;

    @BindView(R.id.iv_join_blacklist)
    public ImageView ivJoinBlacklist;
    @BindView(R.id.cl_join_blacklist)
    public AutoConstraintLayout clJoinBlacklist;

    @BindView(R.id.iv_si_mi)
    public ImageView iv_si_mi;
    @BindView(R.id.cl_si_mi)
    public AutoConstraintLayout cl_si_mi;
    @BindView(R.id.iv_add_group)
    public ImageView ivAddGroup;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.ll_disturb_messages)
    public LinearLayout llDisturbMessages;
    @BindView(R.id.ll_complaints)
    public LinearLayout llComplaints;
    /**
     * Switch states for pinning, do-not-disturb, blacklist and private mode. Only the pinning and
     * blacklist states are written to imVo. The do-not-disturb flag lives only in memory, and
     * isPrivateMode is never set to true in this class.
     */
    public boolean isOpenTopChat;
    public boolean isOpenDisturbMessages;
    public boolean isOpenJoinBlacklist;
    public boolean isPrivateMode;
    /**
     * Pixel widths of the pinning row and its knob, read by the posts in isSwitch; both stay 0
     * until those posts run.
     */
    public int selectLayoutWidth;
    public int selectBgWidth;
    /**
     * Distance a knob slides between off and on. Each switch method recomputes it before
     * animating, so all four switches share the value measured from the pinning row.
     */
    public int axialMotion;
    public ChatInfo chatInfo;
    /**
     * Built on the first delete tap and reused afterwards; deleteFriend dismisses it, so it must
     * exist before that call.
     */
    public BottomDialog showDeleteDialog;

    /**
     * Set only after both profile lookups succeed; until then it is null when passed to
     * SelectedContactActivity.
     */
    public TIMUserProfile timUserProfile;

    /**
     * The ChatInfo travels as a Serializable extra under "chatInfo", which initView reads back
     * with the same key.
     */
    public static Intent getIntent(Context context, ChatInfo chatInfo) {
        return new Intent(context, ChatDetailsActivity.class).putExtra("chatInfo", chatInfo);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_chat_details));
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        isSwitch();
        // The complaint entry is hidden when the peer id equals the logged-in user, so a chat with
        // oneself cannot be reported.
        llComplaints.setVisibility(chatInfo.getId().equals(WrapperApplication.getInstance().getLoginUser()) ? View.GONE : View.VISIBLE);
        llDisturbMessages.setVisibility(View.GONE);
        // Switch widths are only known after layout, and the measuring posts in isSwitch() run
        // then. The 200 ms delay lets them finish first; if either width is still 0, axialMotion
        // becomes -toPx(7) and the switch knobs slide the wrong way. imVo stays null until this
        // runs, or onViewClicked loads it when a tap comes first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initCl();
                saveDataBase();
            }
        }, 200);

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        getUsersProfile();
    }

    @Override
    public void showContentView(String api, BaseVo data) {

    }

    /**
     * Local settings row for this peer, keyed by userId. It is filled by saveDataBase either from
     * the DAO or as a new inserted row.
     */
    public ImVo imVo;

    /**
     * Loads the stored row and replays its saved states onto the switches, or inserts a default
     * row (not pinned, type 1) when none exists, so imVo is never null afterwards.
     */
    private void saveDataBase() {
        imVo = ImVoDao.queryByUserId(chatInfo.getId());
        if (imVo != null) {
            // Assigns the stored flag and tests it in one step. initCl has already set every knob
            // to its off position, so only a true value needs another animation from 0 to
            // axialMotion.
            if (isOpenTopChat = imVo.placedTop) {
                //置顶
                isOpenTopChat();
            }
            if (isOpenJoinBlacklist = imVo.blackList) {
                //黑名单
                isOpenJoinBlacklist();
            }
        }
        if (imVo == null) {
            imVo = new ImVo();
            imVo.placedTop = false;
            imVo.saveBook = false;
            imVo.type = 1;
            imVo.userId = chatInfo.getId();
            ImVoDao.insert(imVo);
        }
    }

    /**
     * Runs two lookups in a chain: first the friend record for the remark, then the user profile
     * for the avatar and nickname. Errors in either step are ignored, which leaves the views as
     * the layout defines them.
     */
    private void getUsersProfile() {
        final List<String> users = new ArrayList<>();
        users.add(chatInfo.getId());
        V2TIMManager.getFriendshipManager().getFriendsInfo(users, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // An empty or null result skips the profile lookup as well, so the avatar is only
                // loaded for peers returned by getFriendsInfo.
                if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() != 0) {
                    final String friendRemark = v2TIMFriendInfoResults.get(0).getFriendInfo().getFriendRemark();
                    if (!TextUtils.isEmpty(friendRemark)) {
                        tvChatD.setText(friendRemark);
                    }
                    TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {

                        @Override
                        public void onSuccess(List<TIMUserProfile> list) {
                            if (list.size() != 0) {
                                timUserProfile = list.get(0);
                                ImageLoader.loadImage(mActivity, ivHead, timUserProfile.getFaceUrl());
                                ViewUtils.setCornerRadius(ivHead, 4);
                                // The remark takes priority: the nickname is shown only when no
                                // remark was found. For example, remark "Bob" with nickname
                                // "bob99" leaves "Bob" on screen.
                                if (TextUtils.isEmpty(friendRemark)) {
                                    tvChatD.setText(timUserProfile.getNickName());
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }

            }

            @Override
            public void onError(int code, String desc) {

            }
        });

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_chat_details;
    }

    /**
     * 好友被删除时关闭页面
     */
    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        // State 7 is the code deleteFriend posts after a successful deletion, so deleting the
        // friend here or anywhere else that posts 7 closes this page.
        if (imEvent.im_State == 7) {
            finish();
        }
    }

    /**
     * 检查开关初始状态
     */
    private void initCl() {
        // Order matters only relative to saveDataBase, which runs right after and re-animates the
        // switches that are stored as on.
        isOpenDisturbMessages();
        isOpenTopChat();
        isOpenJoinBlacklist();
        isPrivateMode();

    }

    private void isOpenDisturbMessages() {
        // Example: a 120 px row, a 50 px knob and toPx(7) = 14 give 56 px of travel. With the flag
        // true the knob animates from 0 to 56, and with it false from 56 back to 0.
        axialMotion = selectLayoutWidth - selectBgWidth - DimenUtils.toPx(7);
        ObjectAnimator.ofFloat(ivDisturbMessages, "translationX",
                isOpenDisturbMessages ? 0 : axialMotion, isOpenDisturbMessages ? axialMotion : 0
        ).setDuration(200).start();
        clDisturbMessages.setOpen(isOpenDisturbMessages);
    }

    private void isOpenJoinBlacklist() {
        axialMotion = selectLayoutWidth - selectBgWidth - DimenUtils.toPx(7);
        ObjectAnimator.ofFloat(ivJoinBlacklist, "translationX",
                isOpenJoinBlacklist ? 0 : axialMotion, isOpenJoinBlacklist ? axialMotion : 0
        ).setDuration(200).start();
        clJoinBlacklist.setOpen(isOpenJoinBlacklist);
    }

    private void isOpenTopChat() {
        axialMotion = selectLayoutWidth - selectBgWidth - DimenUtils.toPx(7);
        ObjectAnimator.ofFloat(ivTopChat, "translationX",
                isOpenTopChat ? 0 : axialMotion, isOpenTopChat ? axialMotion : 0
        ).setDuration(200).start();
        clTopChat.setOpen(isOpenTopChat);
    }

    private void isPrivateMode() {
        axialMotion = selectLayoutWidth - selectBgWidth - DimenUtils.toPx(7);
        ObjectAnimator.ofFloat(iv_si_mi, "translationX",
                isPrivateMode ? 0 : axialMotion, isPrivateMode ? axialMotion : 0
        ).setDuration(200).start();
        cl_si_mi.setOpen(isPrivateMode);
    }

    /**
     * Posted runnables run after the views have been laid out, which is when getWidth returns real
     * sizes; the other three switches reuse these measurements.
     */
    private void isSwitch() {
        clTopChat.post(new Runnable() {
            @Override
            public void run() {
                selectLayoutWidth = clTopChat.getWidth();
            }
        });
        ivTopChat.post(new Runnable() {
            @Override
            public void run() {
                selectBgWidth = ivTopChat.getWidth();
            }
        });
    }

    //    选择回传
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both AddFriendActivity and SettingRemarkActivity are started with request code 24. Only
        // the result code is checked here, so any result 24 carrying a non-empty "remark" replaces
        // the shown name.
        if (resultCode == 24 && data != null) {
            String remark = data.getStringExtra("remark");
            if (!TextUtils.isEmpty(remark)) {
                tvChatD.setText(remark);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Returns the currently shown name as "remark" with result 24, the same contract this page
        // expects from the screens it opens.
        setResult(24, new Intent().putExtra("remark", tvChatD.getText().toString()));
        finish();
    }

    @OnClick({R.id.iv_top_chat, R.id.iv_disturb_messages, R.id.ll_look_user_details, R.id.ll_setting_remark, R.id.ll_clear_records, R.id.cl_top_chat, R.id.cl_disturb_messages, R.id.iv_join_blacklist, R.id.cl_join_blacklist, R.id.tv_delete, R.id.iv_add_group, R.id.cl_si_mi, R.id.iv_si_mi, R.id.ll_complaints})
    public void onViewClicked(View view) {
        // A tap can arrive before the delayed runnable in initView has run; loading here makes the
        // imVo writes below safe.
        if (imVo == null) {
            saveDataBase();
        }
        switch (view.getId()) {
            case R.id.iv_top_chat:
            case R.id.cl_top_chat:
//                开启置顶
                isOpenTopChat = !isOpenTopChat;

                // The new pinning state is saved before the animation, and ImEvent 12 is posted
                // afterwards so listeners read the updated row.
                imVo.placedTop = isOpenTopChat;
                ImVoDao.update(imVo);
                isOpenTopChat();
                EventBus.getDefault().post(new ImEvent(12));
                break;
            case R.id.iv_disturb_messages:
            case R.id.cl_disturb_messages:
//                开启消息免打扰
                isOpenDisturbMessages = !isOpenDisturbMessages;

                // Only the flag and the knob change; nothing is saved or sent to the SDK.
                isOpenDisturbMessages();
                break;
            // The switch does not flip here. addOrDeleteBlackList changes isOpenJoinBlacklist only
            // after the SDK call succeeds.
            case R.id.iv_join_blacklist:
            case R.id.cl_join_blacklist:
//                开启加入黑名单
                addOrDeleteBlackList();
                break;
            // Passes timUserProfile, which is null if the profile lookup has not finished or
            // failed.
            case R.id.iv_add_group:
//                添加聊天
                startActivity(SelectedContactActivity.getIntent(mActivity, timUserProfile, 0));

                break;
            // Opened for a result with code 24, so a remark changed on the profile page flows back
            // through onActivityResult.
            case R.id.ll_look_user_details:
//                查看好友资料
                startActivityForResult(AddFriendActivity.getIntent(mActivity, 2, chatInfo.getId()), 24);
                break;
            case R.id.ll_clear_records:
                showClearRecords();
                break;
            case R.id.ll_setting_remark:
//                设置备注
                startActivityForResult(SettingRemarkActivity.getIntent(mActivity, chatInfo.getId(), tvChatD.getText().toString()), 24);
                break;
            case R.id.tv_delete:
//                删除好友
                showDelete();
                break;
            case R.id.ll_complaints:
//                投诉
                startActivity(FeedBackActivity.getIntent(mActivity, 1));
                break;

        }
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        List<String> deleteFriends = new ArrayList<>();
        deleteFriends.add(chatInfo.getId());

        // The SDK is passed the peer id and the mode argument 1.
        TIMFriendshipManager.getInstance().deleteFriends(deleteFriends, 1, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                showToast(desc);
                showDeleteDialog.dismiss();
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                // The local row is removed before the deletion event is sent and the page closes
                // with result 3. On error the dialog closes and the row is kept.
                ImVoDao.deleteByUserId(chatInfo.getId());
                EventBus.getDefault().post(new ImEvent(7, chatInfo.getId()));
                showDeleteDialog.dismiss();
                setResult(3);
                finish();
            }
        });
    }

    /**
     * 加入或移出黑名单
     */
    private void addOrDeleteBlackList() {
        List<String> blackListUsers = new ArrayList<>();
        blackListUsers.add(chatInfo.getId());
        // The current flag decides the direction: when it is on, the peer is removed from the
        // blacklist, otherwise added.
        if (isOpenJoinBlacklist) {
            V2TIMManager.getFriendshipManager().deleteFromBlackList(blackListUsers, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onError(int code, String desc) {
                    // On failure the toast shows the SDK code and description; the switch, imVo
                    // and events stay unchanged.
                    showToast("移出黑名单失败" + code + desc);
                }

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    // On success the flag, knob, stored row and event are updated together;
                    // ImEvent 10 signals removal and ImEvent 9 below signals addition.
                    isOpenJoinBlacklist = false;
                    isOpenJoinBlacklist();
                    imVo.blackList = isOpenJoinBlacklist;
                    ImVoDao.update(imVo);
                    EventBus.getDefault().post(new ImEvent(10));
                }
            });

        } else {
            V2TIMManager.getFriendshipManager().addToBlackList(blackListUsers, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                @Override
                public void onError(int code, String desc) {
                    showToast("加入黑名单失败" + code + desc);
                }

                @Override
                public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                    isOpenJoinBlacklist = true;
                    isOpenJoinBlacklist();
                    imVo.blackList = isOpenJoinBlacklist;
                    ImVoDao.update(imVo);
                    EventBus.getDefault().post(new ImEvent(9));
                }
            });
        }
    }


    private void showClearRecords() {
        // A new dialog is built on every tap, unlike the delete dialog, which is cached.
        BottomDialog bottomDialog = new BottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_clear_records;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Taps outside the dialog do not close it; only the cancel button dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                // Full width, content height, anchored at the bottom.
                setDialogParams(dialog, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public void help(DialogViewHelper helper) {
                helper.setText(R.id.tv_del_friend, String.format(getString(R.string.s_del_friend), "你猜猜看"));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_clear_records:
                                showToast("清空清空");
                                break;
                        }
                    }
                }, R.id.tv_clear_records, R.id.tv_cancel);
            }
        };
        bottomDialog.show();
    }

    private void showDelete() {
        // Caching means help() text built from tvChatD may reflect the name as it was when the
        // dialog was first created.
        if (showDeleteDialog == null) {
            showDeleteDialog = new BottomDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_delete_friend;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public void help(DialogViewHelper helper) {
                    helper.setText(R.id.tv_del_friend, String.format(getString(R.string.s_del_friend), tvChatD.getText().toString()));
                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                                case R.id.tv_delete:
                                    // Confirmation leads to the SDK deletion; the dialog is
                                    // dismissed from deleteFriend's callbacks, not here.
                                    deleteFriend();
                                    break;
                            }
                        }
                    }, R.id.tv_delete, R.id.tv_cancel);
                }
            };
        }
        showDeleteDialog.show();
    }

}
