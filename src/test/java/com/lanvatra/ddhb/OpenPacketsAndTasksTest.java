/*
 * Robolectric tests of MainActivity's open-packets tab and task tab. @Before installs an
 * uncaught-exception handler on the test thread that stores anything thrown in crash, and @After
 * fails the test if it was set, so an exception thrown by the app during a test fails that test.
 * The tests tap a tab's radio button and then drive RedPacketDialogFragment through its buttons
 * with helpers that follow every click with TestSupport.settle(). Server state such as answers,
 * sign-in and withdrawals is moved by calling the Retrofit APIs directly and blocking for the
 * reply. The h1000dp qualifier gives a tall screen; findViewHolderForAdapterPosition returns null
 * for rows that are not laid out.
 */
package com.lanvatra.ddhb;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.ddhb.dialog.RedPacketDialogFragment;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.ui.commonweb.CommonWebActivity;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.ui.maintask.TaskFragment;
import com.lanvatra.ddhb.ui.withdraw.WithdrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The open-packets tab (tab 1) and the task tab (tab 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OpenPacketsAndTasksTest {

    /**
     * Built fresh by launch() before each test.
     */
    private MainActivity activity;
    /**
     * Written by the uncaught-exception handler and checked in noCrash(); it stays null while
     * nothing escapes.
     */
    private Throwable crash;

    @Before
    public void launch() throws Exception {
        // A reply that throws in the app reaches the main thread's handler (a crash on a device).
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
        // Gives every media data source a 200 ms duration and no preparation delay, so any sound
        // the app plays can be prepared by the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        TestSupport.signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
    }

    @After
    public void noCrash() {
        assertNull(crash);
    }

    @Test
    public void openPacketsClaimDoubleAndResetAfterNine() {
        // At start there are 30 packets left in all and 9 in the current hour.
        tap(R.id.rb_main_dismantle);
        assertEquals("30 个", text(activity, R.id.tv_dismantle_remain));
        assertEquals("9 个", text(activity, R.id.tv_dismantle_occurs_hour));

        RecyclerView grid = activity.findViewById(R.id.rv_dismantle);
        // Opening cell 0 pays 300 coins and two extra answers. The remaining count drops from 30
        // to 29, and the cell's background switches to the received drawable.
        RedPacketDialogFragment dialog = openCell(grid, 0);
        assertEquals("拆得幸运红包", text(dialog, R.id.tv_red_packet_detail_title));
        assertEquals("300", text(dialog, R.id.tv_red_packet_detail_money));
        assertEquals("答题次数+ 2", text(dialog, R.id.answer_time_txt));
        assertEquals("29 个", text(activity, R.id.tv_dismantle_remain));
        assertEquals(R.drawable.icon_dismantle_received, cellBackground(grid, 0));
        // Event 111 refreshed the riddle tab: its answers went up by the two extra ones.
        assertEquals("剩余答题次数 12", text(activity, R.id.tv_residue_answer_count));

        // Doubling replaces the title and shows 2 × 300 = 600.
        click(dialog, R.id.tv_red_packet_detail_double);
        assertEquals("幸运红包翻倍", text(dialog, R.id.tv_red_packet_detail_title));
        assertEquals("600", text(dialog, R.id.tv_red_packet_detail_money));
        click(dialog, R.id.tv_red_packet_detail_continue);

        // A claimed cell only shows a toast, which is already there before settling, and opens no
        // dialog.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("该红包已领取", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();

        // Cells 1 to 8 are opened and doubling is declined. With all 9 of the hour claimed the
        // hourly count reaches 0, and every cell goes back to the not-received drawable for a new
        // round.
        for (int cell = 1; cell < 9; cell++) {
            click(openCell(grid, cell), R.id.tv_red_packet_detail_give_up_double);
        }
        assertEquals("0 个", text(activity, R.id.tv_dismantle_occurs_hour));
        for (int cell = 0; cell < 9; cell++) {
            assertEquals(R.drawable.icon_dismantle_not_received, cellBackground(grid, cell));
        }
    }

    @Test
    public void signInFailsWithoutAnswersThenSucceedsAndDoubles() {
        tap(R.id.rb_main_task);
        TaskFragment tab = task();
        assertEquals("已连续签到0天", text(activity, R.id.sign_history_txt));
        assertEquals("今日签到可得1000金币", text(activity, R.id.sign_notice_money));
        View button = activity.findViewById(R.id.to_sign_button);

        // The button is disabled as soon as it is tapped, which blocks repeat taps while the
        // request runs. After the two settles it is enabled again and the failure dialog is
        // showing.
        button.performClick();
        assertFalse(button.isEnabled());
        TestSupport.settle();
        TestSupport.settle();
        assertTrue(button.isEnabled());
        RedPacketDialogFragment dialog = packet(tab.getChildFragmentManager());
        assertEquals("签到失败", text(dialog, R.id.tv_red_packet_detail_title));
        assertEquals("再答对3题就可以签到啦！", text(dialog, R.id.tv_red_packet_detail_need));
        // The failure dialog's answer button sends the user to the riddle tab, checked through the
        // radio group.
        click(dialog, R.id.tv_red_packet_detail_answer);
        assertEquals(R.id.rb_main_home, checkedTab());

        // Three right answers meet the requirement, so the next tap succeeds. It pays 1000, shows
        // the signed-in state, a streak of 1 and tomorrow's amount.
        answerRight(3);
        tap(R.id.rb_main_task);
        button.performClick();
        TestSupport.settle();
        dialog = packet(tab.getChildFragmentManager());
        assertEquals("签到成功", text(dialog, R.id.tv_red_packet_detail_title));
        assertEquals("1000", text(dialog, R.id.tv_red_packet_detail_money));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_success).getVisibility());
        assertEquals("已连续签到1天", text(activity, R.id.sign_history_txt));
        assertEquals("明日签到可得1000金币", text(activity, R.id.sign_tomorrow_message));

        // Doubling the sign-in reward shows 2 × 1000 = 2000.
        click(dialog, R.id.tv_red_packet_detail_double);
        assertEquals("签到奖励翻倍", text(dialog, R.id.tv_red_packet_detail_title));
        assertEquals("2000", text(dialog, R.id.tv_red_packet_detail_money));
    }

    @Test
    public void signInRefusedByServerOnlyToasts() {
        tap(R.id.rb_main_task);
        // Signed in on another device: the header still offers the button, the server refuses.
        answerRight(3);
        // Signing in through the API first makes the server refuse the tap. The tab then only
        // toasts, shows no packet in its child manager and re-enables the button.
        RetrofitManager.getInstance().createService(ApiService.Task.class).signIn().blockingFirst();
        activity.findViewById(R.id.to_sign_button).performClick();
        TestSupport.settle();
        TestSupport.settle();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertNull(packet(task().getChildFragmentManager()));
        assertTrue(activity.findViewById(R.id.to_sign_button).isEnabled());
    }

    @Test
    public void taskButtonsGoToTheirPlacesAndClaim() {
        tap(R.id.rb_main_task);
        RecyclerView list = task().getView().findViewById(R.id.recyclerView);
        // Rows 1 to 4 each have a button that sends the user somewhere: the riddle tab, the invite
        // tab, WithdrawActivity, and a guide page in CommonWebActivity. Row 0 is not checked.
        assertEquals("答对1题领5000金币新人红包", text(list, 1, R.id.tv_task_subtitle));
        assertEquals("去完成", text(list, 1, R.id.tv_task_btn));
        assertEquals("去邀请", text(list, 2, R.id.tv_task_btn));
        assertEquals("去提现", text(list, 3, R.id.tv_task_btn));

        taskButton(list, 1);
        assertEquals(R.id.rb_main_home, checkedTab());
        tap(R.id.rb_main_task);
        taskButton(list, 2);
        assertEquals(R.id.rb_main_assist, checkedTab());
        tap(R.id.rb_main_task);
        taskButton(list, 3);
        assertEquals(WithdrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        taskButton(list, 4);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestApp.SERVER.getBaseUrl() + "webview/guide.html", web.getStringExtra("url"));

        // A right answer readies the new-user packet, a withdrawal the withdraw task; 107 reloads.
        answerRight(1);
        RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdraw(1, 1).blockingFirst();
        EventBusUtils.post(new MessageEvent(107));
        TestSupport.settle();
        assertEquals("领取", text(list, 1, R.id.tv_task_btn));
        assertEquals("领取", text(list, 3, R.id.tv_task_btn));

        claimAndDouble(list, 1, "5000", "10000");
        claimAndDouble(list, 3, "2000", "4000");
    }

    /**
     * Task packets live in the activity's fragment manager, unlike the sign-in packet, which is in
     * the task tab's child manager. The row already reads done once the packet is opened, before
     * doubling is chosen.
     */
    private void claimAndDouble(RecyclerView list, int row, String amount, String doubled) {
        taskButton(list, row);
        RedPacketDialogFragment dialog = packet(activity.getSupportFragmentManager());
        click(dialog, R.id.iv_red_packet_before_open_coin);
        assertEquals("完成任务奖励", text(dialog, R.id.tv_red_packet_detail_title));
        assertEquals(amount, text(dialog, R.id.tv_red_packet_detail_money));
        assertEquals("已完成", text(list, row, R.id.tv_task_btn));
        click(dialog, R.id.tv_red_packet_detail_double);
        assertEquals(doubled, text(dialog, R.id.tv_red_packet_detail_money));
        click(dialog, R.id.tv_red_packet_detail_ok);
    }

    /**
     * Each call posts one right answer and blocks for the reply, so the server count has moved
     * before the next UI step.
     */
    private static void answerRight(int times) {
        for (int i = 0; i < times; i++) {
            RetrofitManager.getInstance().createService(ApiService.Riddle.class).answer("success").blockingFirst();
        }
    }

    /**
     * Clicks inside the fragment's Dialog window, then settles so the caller sees what the click
     * caused.
     */
    private static void click(RedPacketDialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        TestSupport.settle();
    }

    /**
     * Taps a grid cell, finds the packet dialog it opened and taps its coin to open it, so the
     * returned dialog already shows the amount.
     */
    private RedPacketDialogFragment openCell(RecyclerView grid, int cell) {
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        TestSupport.settle();
        RedPacketDialogFragment dialog = packet(activity.getSupportFragmentManager());
        click(dialog, R.id.iv_red_packet_before_open_coin);
        return dialog;
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        TestSupport.settle();
    }

    /**
     * Taps the button inside the row, not the row itself.
     */
    private void taskButton(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_task_btn).performClick();
        TestSupport.settle();
    }

    /**
     * Finds the tab by its class name used as the fragment tag.
     */
    private TaskFragment task() {
        return (TaskFragment) activity.getSupportFragmentManager().findFragmentByTag(TaskFragment.class.getName());
    }

    /**
     * Returns the checked radio button id, which tells which main tab is selected.
     */
    private int checkedTab() {
        return ((RadioGroup) activity.findViewById(R.id.rg_main)).getCheckedRadioButtonId();
    }

    /**
     * Returns the drawable resource the cell's background was created from, read through its
     * Robolectric shadow, so it can be compared with R.drawable ids.
     */
    private static int cellBackground(RecyclerView grid, int cell) {
        View image = grid.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.iv_dismantle_item);
        return shadowOf(image.getBackground()).getCreatedFromResId();
    }

    /**
     * Returns the last RedPacketDialogFragment in the manager's list, or null when there is none;
     * signInRefusedByServerOnlyToasts relies on the null.
     */
    private static RedPacketDialogFragment packet(FragmentManager manager) {
        RedPacketDialogFragment found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof RedPacketDialogFragment) {
                found = (RedPacketDialogFragment) fragment;
            }
        }
        return found;
    }

    private static String text(MainActivity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(RedPacketDialogFragment dialog, int id) {
        return text(dialog.getDialog().findViewById(id));
    }

    private static String text(RecyclerView list, int row, int id) {
        return text(list.findViewHolderForAdapterPosition(row).itemView.findViewById(id));
    }

    /**
     * Casts to TextView, so it fails for a view of another type or a missing one.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
