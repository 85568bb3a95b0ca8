/*
 * Robolectric tests of ChatDetailsActivity against the in-memory IM server in V2TIMManager. Before
 * each test, the server gets login user "me" and a profile for f1 whose avatar URL points at a
 * classpath resource, so image loading needs no network. The server also gets f1 as its only
 * friend with an empty remark, and an empty blacklist. The test object registers on EventBus and
 * records the state of each ImEvent posted. Helpers create activities and then idle the paused
 * main looper, so that work posted by creation and clicks runs before the assertions.
 */
package com.ixneren.ixneren.module.im.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.ixneren.R;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import core.app.common.storage.db.ImVoDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailsActivityTest {
    /**
     * States of the ImEvents posted during a test, in posting order.
     */
    private final List<Integer> events = new ArrayList<>();
    private final V2TIMManager im = V2TIMManager.getInstance();

    @Before
    public void fillIm() {
        im.loginUser = "me";
        im.profiles.put("f1", new TIMUserProfile("Nick", getClass().getResource("/robolectric.properties").toString()));
        // Friends and the blacklist are cleared, since the server singleton is static and is not
        // rebuilt per test.
        im.friends.clear();
        im.friends.put("f1", "");
        im.blackList.clear();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onImEvent(ImEvent event) {
        events.add(event.im_State);
    }

    private static ChatDetailsActivity open(String id) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(id);
        Intent intent = ChatDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), chatInfo);
        // setup() runs create, start and resume, so initView and loadData have already run.
        ChatDetailsActivity activity = Robolectric.buildActivity(ChatDetailsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs everything posted or due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void clickDialog(int id) {
        // Clicks a view in the most recently shown dialog.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void opensShowsTheFriendAndCloses() throws Exception {
        ChatDetailsActivity activity = open("f1");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of content is the root built by WrapperMvpActivity, and its child 0 is the
        // TitleView, so this checks the screen title.
        assertEquals(activity.getString(R.string.s_chat_details), ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText());
        assertEquals("Nick", activity.tvChatD.getText());
        assertEquals(View.VISIBLE, activity.llComplaints.getVisibility());
        // ImageLoader decodes on a real thread whose post runs only when the looper idles. The
        // loop polls up to 100 times with 20 ms sleeps, about 2 seconds in all.
        for (int i = 0; i < 100 && activity.ivHead.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(activity.ivHead.getDrawable());
        // Opening the screen must have stored a row for f1 with type 1.
        assertEquals(1, ImVoDao.queryByUserId("f1").type);
        activity.onBackPressed();
        // With an empty remark the nickname is shown, and back returns that shown name as the
        // remark.
        assertEquals("Nick", shadowOf(activity).getResultIntent().getStringExtra("remark"));

        // Opening the logged-in user's own id shows the remark "Myself" and hides the complaint
        // row.
        im.friends.put("me", "Myself");
        activity = open("me");
        assertEquals("Myself", activity.tvChatD.getText());
        assertEquals(View.GONE, activity.llComplaints.getVisibility());
        // A state 7 event naming f1 must finish the open screen, even though it shows "me".
        EventBus.getDefault().post(new ImEvent(7, "f1"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Taps before the stored row is read must still be saved; reopening must read them back, and
     * SDK failures must not change the stored flags.
     */
    @Test
    public void switchesAreStoredPostedAndShownAgainOnReopen() {
        // tapped before the stored row is read
        ChatDetailsActivity activity = Robolectric.buildActivity(ChatDetailsActivity.class, open("f1").getIntent()).setup().get();
        click(activity.clTopChat);
        click(activity.clJoinBlacklist);
        click(activity.ivDisturbMessages);
        // 50 dp row - 22 dp knob - 7 dp
        assertEquals(21, activity.ivDisturbMessages.getTranslationX(), 0.01);

        // The reopened screen starts from the stored row: the top-chat knob is at the on position,
        // and the blacklist row is activated.
        activity = open("f1");
        assertEquals(21, activity.ivTopChat.getTranslationX(), 0.01);
        assertTrue(activity.clJoinBlacklist.isActivated());
        // Tapping the knobs toggles just as tapping the rows does.
        click(activity.ivTopChat);
        click(activity.ivJoinBlacklist);
        assertFalse(ImVoDao.queryByUserId("f1").placedTop);
        // f1 is already on the server blacklist here, so adding it fails in the stub, and the
        // stored flag must stay false.
        im.blackList.add("f1");
        click(activity.clJoinBlacklist);
        assertFalse(ImVoDao.queryByUserId("f1").blackList);
        // The states posted by all the taps above, in order.
        assertEquals(List.of(12, 9, 12, 10), events);
    }

    @Test
    public void opensProfileRemarkGroupChatAndComplaint() {
        ChatDetailsActivity activity = open("f1");
        // The profile row must start AddFriendActivity for f1, which then shows the server
        // nickname.
        click(activity.findViewById(R.id.ll_look_user_details));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("Nick", Robolectric.buildActivity(AddFriendActivity.class, started).setup().get().tvNickName.getText());

        click(activity.findViewById(R.id.ll_setting_remark));
        started = shadowOf(activity).getNextStartedActivity();
        SettingRemarkActivity remark = Robolectric.buildActivity(SettingRemarkActivity.class, started).setup().get();
        remark.etRemark.setText("Bestie");
        // Saving must write the remark on the server before the result returns.
        click(remark.findViewById(R.id.tv_save));
        assertEquals("Bestie", im.friends.get("f1"));
        shadowOf(activity).receiveResult(started, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        // A second result with an empty remark must leave the saved remark shown.
        shadowOf(activity).receiveResult(started, 24, new Intent().putExtra("remark", ""));
        assertEquals("Bestie", activity.tvChatD.getText());

        click(activity.ivAddGroup);
        // The add-group icon must launch with the activity's own profile as the extra.
        assertEquals(activity.timUserProfile, shadowOf(activity).getNextStartedActivity().getSerializableExtra("profile"));
        click(activity.llComplaints);
        // The complaint row must launch with type 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void dialogsClearRecordsAndDeleteTheFriend() {
        ChatDetailsActivity activity = open("f1");
        click(activity.findViewById(R.id.ll_clear_records));
        clickDialog(R.id.tv_clear_records);
        // Confirming the clear action must show the expected toast text.
        assertEquals("清空清空", ShadowToast.getTextOfLatestToast());
        clickDialog(R.id.tv_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no friends on the server, deleting fails: the dialog closes, the screen stays open,
        // and no event is posted.
        im.friends.clear();
        click(activity.tvDelete);
        clickDialog(R.id.tv_delete);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        im.friends.put("f1", "");
        click(activity.tvDelete);
        clickDialog(R.id.tv_delete);
        // A successful delete removes the stored row, posts state 7, sets result code 3 and
        // finishes the screen.
        assertNull(ImVoDao.queryByUserId("f1"));
        assertEquals(List.of(7), events);
        assertEquals(3, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
