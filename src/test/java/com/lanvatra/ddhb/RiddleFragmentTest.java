/*
 * Robolectric tests of the riddle tab on MainActivity as a signed-in user sees it. setUp signs in
 * and gives MediaPlayer a fixed duration. Each test then calls launch, which builds the activity
 * with or without the first-login extra, finds RiddleFragment by its class-name tag and settles.
 * Helpers find views by resource name through getIdentifier, look for a showing dialog among the
 * tab's child fragments, and record which dialogs start, in order, together with the riddle on
 * screen when each starts. Tests move the server's counts through the Riddle and RedPacket APIs,
 * and the stored riddle position through SpUtils, then check texts, dialogs, selected tabs and
 * started activities.
 */
package com.lanvatra.ddhb;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.ddhb.dialog.ActivityDialogFragment;
import com.lanvatra.ddhb.dialog.LoadingDialog;
import com.lanvatra.ddhb.dialog.RedPacketDialogFragment;
import com.lanvatra.ddhb.dialog.RiddleAdVideoDialogFragment;
import com.lanvatra.ddhb.dialog.RiddleDialogFragment;
import com.lanvatra.ddhb.dialog.RiddleNotEnoughDialogFragment;
import com.lanvatra.ddhb.dialog.RiddleRankRewardDialogFragment;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.ui.commonweb.CommonWebActivity;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.ui.maindismantle.DismantleFragment;
import com.lanvatra.ddhb.ui.mainmine.MineFragment;
import com.lanvatra.ddhb.ui.mainriddle.RiddleFragment;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.widget.wheel.RedWheel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The riddle tab (tab 0 of MainActivity) against the stand-in server, as a signed-in user sees it.
 * The first riddle of page 1 is 一心一意 with the first character blank and candidates 天一地日.
 */
@RunWith(RobolectricTestRunner.class)
public class RiddleFragmentTest {

    /**
     * Kept so a test can drive the lifecycle, as the background test does with pause, stop, start
     * and resume.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;
    private RiddleFragment mRiddle;

    @Before
    public void setUp() throws Exception {
        // Every data source gets a 200 ms duration and no preparation delay, so sounds the app
        // plays can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        TestSupport.signIn();
    }

    /**
     * The key_first_login extra picks between the guide plus login packet and the active dialog.
     * The fragment is taken right after setup, before settling, because it is already added by
     * then.
     */
    private void launch(boolean firstLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_first_login", firstLogin);
        mController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mActivity = mController.get();
        mRiddle = (RiddleFragment) mActivity.getSupportFragmentManager().findFragmentByTag(RiddleFragment.class.getName());
        TestSupport.settle();
    }

    private static ApiService.Riddle riddleApi() {
        return RetrofitManager.getInstance().createService(ApiService.Riddle.class);
    }

    /**
     * Searches only the tab's own view tree; the name is resolved to an id by id().
     */
    private TextView text(String name) {
        return mRiddle.getView().findViewById(id(name));
    }

    /**
     * getIdentifier returns 0 for an unknown name, which makes the later lookups fail.
     */
    private int id(String name) {
        return mActivity.getResources().getIdentifier(name, "id", mActivity.getPackageName());
    }

    /** The showing dialog of the given class among the tab's child fragments, or null. */
    private Dialog dialog(Class<? extends DialogFragment> type) {
        // A fragment whose dialog was dismissed is skipped even if the fragment is still attached,
        // so null means no dialog of that type is showing.
        for (Fragment f : mRiddle.getChildFragmentManager().getFragments()) {
            Dialog d = type.isInstance(f) ? ((DialogFragment) f).getDialog() : null;
            if (d != null && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Resolves the name with the dialog's own context, so it does not depend on the activity
     * fields.
     */
    private static String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(name, "id", dialog.getContext().getPackageName()))).getText().toString();
    }

    /**
     * Clicks then settles, so the caller asserts on what the click caused.
     */
    private static void click(Dialog dialog, String name) {
        dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(name, "id", dialog.getContext().getPackageName())).performClick();
        TestSupport.settle();
    }

    /**
     * The tab's dialogs as they start; for the wheel dialog, its title and the riddle behind it
     * with the colour of its first box.
     */
    private List<String> recordDialogs() {
        List<String> shown = new ArrayList<>();
        // The callback is registered with recursive false, so only the tab's direct child
        // fragments are seen. It records from the moment of this call, so tests call it before the
        // tap. The first box's background is read at the moment the wheel dialog starts and shows
        // as green or red; for example an entry reads "RiddleDialogFragment <title> a|b|c|d
        // green".
        mRiddle.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
                int box = background("tv_riddle_text1");
                shown.add(f.getClass().getSimpleName() + (f instanceof RiddleDialogFragment
                        ? " " + text(((DialogFragment) f).getDialog(), "tv_title") + " " + riddleShown()
                        + (box == R.drawable.bg_riddle_text_success ? " green" : box == R.drawable.bg_riddle_text_failed ? " red" : "")
                        : ""));
            }
        }, false);
        return shown;
    }

    /**
     * Throws NullPointerException if the tab was never added under its class-name tag.
     */
    private boolean tabShown(Class<? extends Fragment> tab) {
        return !mActivity.getSupportFragmentManager().findFragmentByTag(tab.getName()).isHidden();
    }

    /**
     * Joins the four boxes with '|', so a blank box shows as an empty field, as in "|心|一|意".
     */
    private String riddleShown() {
        return text("tv_riddle_text1").getText() + "|" + text("tv_riddle_text2").getText() + "|"
                + text("tv_riddle_text3").getText() + "|" + text("tv_riddle_text4").getText();
    }

    /**
     * Returns the drawable resource the box's background was inflated from, read through its
     * shadow.
     */
    private int background(String name) {
        return shadowOf(text(name).getBackground()).getCreatedFromResId();
    }

    @Test
    public void infoPanelFillsAndPullToRefreshReloadsItAndTheRiddles() {
        launch(false);
        // These are the start values: not ranked, 1.00 yuan at 10000 coins, 0 right and 10 left.
        // The pool of 1000000 coins is shown as 100.00 yuan, at the same 10000 coins per yuan.
        assertEquals("未上榜", text("tv_mine_rank").getText().toString());
        assertEquals("暂未上榜", text("tv_reward_mine_coin").getText().toString());
        assertEquals("1.00", text("tv_withdraw_amount").getText().toString());
        assertEquals("已答对 0 题", text("tv_answer_success_count").getText().toString());
        assertEquals("剩余答题次数 10", text("tv_residue_answer_count").getText().toString());
        assertEquals("今日奖池 1000000 金币，约 100.00 元", text("tv_today_reward").getText().toString());
        assertEquals("开奖时间 22:00", text("tv_draw_time").getText().toString());
        assertEquals("|心|一|意", riddleShown());

        // Two right answers elsewhere, and the stored position moved on to the second riddle.
        riddleApi().answer("success").blockingFirst();
        riddleApi().answer("success").blockingFirst();
        SpUtils.saveInt(mActivity, "RiddleAnswerOffset", 1);
        ((SmartRefreshLayout) mRiddle.getView().findViewById(R.id.smartRefreshLayout)).autoRefresh();
        TestSupport.settle();

        assertEquals("99", text("tv_mine_rank").getText().toString());
        assertEquals("预计可得 5000 金币", text("tv_reward_mine_coin").getText().toString());
        assertEquals("已答对 2 题", text("tv_answer_success_count").getText().toString());
        assertEquals("剩余答题次数 8", text("tv_residue_answer_count").getText().toString());
        assertEquals("画||添|足", riddleShown());
    }

    @Test
    public void rightAnswerFlipsTheBlankAndPaysThroughTheWheelAndTheLuckyPacket() {
        launch(false);
        // The boxes and candidates must use a custom typeface, not the default.
        assertNotEquals(Typeface.DEFAULT, text("tv_riddle_text2").getTypeface());
        assertNotEquals(Typeface.DEFAULT, text("tv_riddle_random_text2").getTypeface());
        assertEquals("天一地日", text("tv_riddle_random_text1").getText().toString() + text("tv_riddle_random_text2").getText()
                + text("tv_riddle_random_text3").getText() + text("tv_riddle_random_text4").getText());
        // The hint sits on the right candidate once three seconds have passed (settle ran five).
        View hint = mRiddle.getView().findViewById(R.id.iv_riddle_text2);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertNotNull(((View) hint.getParent()).findViewById(R.id.tv_riddle_random_text2));
        assertEquals(View.GONE, mRiddle.getView().findViewById(R.id.iv_riddle_text1).getVisibility());

        // Recording starts before the tap so the wheel dialog and the lucky packet are both caught
        // in the order they start.
        List<String> shown = recordDialogs();
        text("tv_riddle_random_text2").performClick();
        TestSupport.settle();
        // The blank flipped to the pick, the wheel ran and stopped: its dialog went, the lucky
        // packet shows the answer packet, and the next riddle is up behind it.
        assertEquals(Arrays.asList("RiddleDialogFragment 恭喜你 一|心|一|意 green", "RedPacketDialogFragment"), shown);
        // The wheel dialog has closed by now, and the lucky packet shows 200 coins.
        assertNull(dialog(RiddleDialogFragment.class));
        Dialog lucky = dialog(RedPacketDialogFragment.class);
        assertEquals("幸运红包", text(lucky, "tv_red_packet_detail_title"));
        assertEquals("200", text(lucky, "tv_red_packet_detail_money"));
        assertEquals("画||添|足", riddleShown());

        // Doubling shows 2 × 200 = 400. The withdraw amount reads 1.04, which is 10400 coins at
        // 10000 per yuan.
        click(lucky, "tv_red_packet_detail_double");
        assertEquals("幸运红包奖励翻倍", text(lucky, "tv_red_packet_detail_title"));
        assertEquals("400", text(lucky, "tv_red_packet_detail_money"));
        assertEquals("1.04", text("tv_withdraw_amount").getText().toString());
        // Asked again, the server refuses: the loading dialog goes all the same.
        click(lucky, "tv_red_packet_detail_double");
        // The check passes if the newest dialog is not a LoadingDialog or is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        click(lucky, "tv_red_packet_detail_ok");
        assertFalse(lucky.isShowing());
    }

    @Test
    public void wheelStoppingWhileTheAppIsInTheBackgroundStillPays() throws InterruptedException {
        launch(false);
        text("tv_riddle_random_text2").performClick();
        // Polls up to 50 times, sleeping 100 ms of real time and idling the main looper each time,
        // until the wheel dialog shows, so the wheel is still spinning when the app is paused.
        for (int i = 0; i < 50 && dialog(RiddleDialogFragment.class) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The wheel spins on while the app goes to the background.
        mController.pause().stop();
        TestSupport.settle();
        // After stop, start and resume, the wheel dialog must be gone and the lucky packet shown,
        // as if the wheel had stopped in the foreground.
        mController.start().resume();
        TestSupport.settle();
        assertNull(dialog(RiddleDialogFragment.class));
        assertEquals("幸运红包", text(dialog(RedPacketDialogFragment.class), "tv_red_packet_detail_title"));
    }

    @Test
    public void wheelReelsCannotBeDraggedIntoAResult() {
        launch(false);
        // A RedWheel built on its own, 600 by 80, whose callback records args[1] whenever a result
        // is reported.
        RedWheel wheel = new RedWheel(mActivity);
        List<String> results = new ArrayList<>();
        wheel.setCallBack(args -> results.add(args[1]));
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(wheel, new ViewGroup.LayoutParams(600, 80));
        TestSupport.settle();
        for (int reel : new int[]{R.id.rv_scroll1, R.id.rv_scroll2, R.id.rv_scroll3}) {
            View view = wheel.findViewById(reel);
            long t = SystemClock.uptimeMillis();
            // Each reel gets a press at y 70, a move to y 5 100 ms later and a release, which is a
            // drag upward. No result may reach the callback.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 70, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20, 5, 0));
        }
        TestSupport.settle();
        assertEquals(List.of(), results);
    }

    @Test
    public void wrongAnswerAtThePageEndPaysLessAndLoadsTheNextPage() {
        // Stored position: the last riddle of page 1 (对牛弹琴, blank first, answer second).
        SpUtils.saveInt(RuntimeEnvironment.getApplication(), "RiddleAnswerOffset", 4);
        launch(false);
        assertEquals("|牛|弹|琴", riddleShown());

        List<String> shown = recordDialogs();
        text("tv_riddle_random_text1").performClick();
        TestSupport.settle();
        assertEquals(Arrays.asList("RiddleDialogFragment 再接再厉 山|牛|弹|琴 red", "RedPacketDialogFragment"), shown);
        assertEquals("50", text(dialog(RedPacketDialogFragment.class), "tv_red_packet_detail_money"));
        assertEquals("井||之|蛙", riddleShown());
        assertEquals(2, SpUtils.getInt(mActivity, "RiddleAnswerIndex", 1));
    }

    @Test
    public void riddleAlreadyPaidSkipsToTheNext() {
        // Riddle 1's answer packet is claimed beforehand. The right pick then moves on to the next
        // riddle without the wheel or a packet.
        RetrofitManager.getInstance().createService(ApiService.RedPacket.class)
                .receivedPacket("answer_success_red_packet", "1", "").blockingFirst();
        launch(false);

        text("tv_riddle_random_text2").performClick();
        TestSupport.settle();
        assertEquals("画||添|足", riddleShown());
        assertNull(dialog(RiddleDialogFragment.class));
        assertNull(dialog(RedPacketDialogFragment.class));
    }

    @Test
    public void noAnswersLeftOffersOpenPacketsOrAVideoThatAddsAnswers() {
        // Ten wrong answers use up the ten the user starts with.
        for (int i = 0; i < 10; i++) {
            riddleApi().answer("error").blockingFirst();
        }
        launch(false);

        text("tv_riddle_random_text2").performClick();
        TestSupport.settle();
        Dialog notEnough = dialog(RiddleNotEnoughDialogFragment.class);
        // The decor view is 280 pixels wide. The blank box stays empty because with no answers
        // left the pick is not written into it.
        assertEquals(280, notEnough.getWindow().getDecorView().getWidth());
        assertEquals("", text("tv_riddle_text1").getText().toString());

        click(notEnough, "btn_ad_video");
        Dialog adVideo = dialog(RiddleAdVideoDialogFragment.class);
        assertEquals("答题次数+5", text(adVideo, "tv_desc"));
        assertEquals("剩余答题次数 0", text("tv_residue_answer_count").getText().toString());
        // Watching the video adds 5 answers, taking the count from 0 to 5, and closes the
        // not-enough dialog.
        click(adVideo, "btn_goto_riddle");
        assertEquals("剩余答题次数 5", text("tv_residue_answer_count").getText().toString());
        assertNull(dialog(RiddleNotEnoughDialogFragment.class));

        // Out of answers again: the red packet button goes to the open-packets tab.
        for (int i = 0; i < 5; i++) {
            riddleApi().answer("error").blockingFirst();
        }
        text("tv_riddle_random_text2").performClick();
        TestSupport.settle();
        click(dialog(RiddleNotEnoughDialogFragment.class), "btn_red_packet");
        assertNull(dialog(RiddleNotEnoughDialogFragment.class));
        assertTrue(tabShown(DismantleFragment.class));
    }

    @Test
    public void tasksAddAnswersThroughAVideoSwitchToOpenPacketsOrToastWhenUsedUp() {
        // Two video rewards claimed through the API raise the count to 10 + 5 + 5 = 20 before
        // launch. The one claimed through the dialog makes 25.
        riddleApi().addAnswerNum("video").blockingFirst();
        riddleApi().addAnswerNum("video").blockingFirst();
        launch(false);
        RecyclerView tasks = mRiddle.getView().findViewById(R.id.list_riddle_tasks);
        assertEquals(2, tasks.getChildCount());

        tasks.getChildAt(0).findViewById(R.id.btn_task_conform).performClick();
        TestSupport.settle();
        Dialog adVideo = dialog(RiddleAdVideoDialogFragment.class);
        assertEquals("答题次数+5", text(adVideo, "tv_desc"));
        click(adVideo, "btn_goto_riddle");
        assertEquals("剩余答题次数 25", text("tv_residue_answer_count").getText().toString());

        // After those three video rewards the same button only toasts and opens no dialog.
        tasks.getChildAt(0).findViewById(R.id.btn_task_conform).performClick();
        TestSupport.settle();
        assertEquals("今日奖励次数已用完", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(RiddleAdVideoDialogFragment.class));

        // The second task row switches to the open-packets tab.
        tasks.getChildAt(1).findViewById(R.id.btn_task_conform).performClick();
        TestSupport.settle();
        assertTrue(tabShown(DismantleFragment.class));
    }

    @Test
    public void ruleButtonShowsTheRankRewardsAndTheOtherButtonsOpenTheirPages() {
        launch(false);
        text("ibtn_riddle_rule").performClick();
        TestSupport.settle();
        Dialog rule = dialog(RiddleRankRewardDialogFragment.class);
        // The rule dialog is 300 pixels wide and lists five rows. Row 0 is the header, and row 2
        // is the band for places 2 to 10.
        assertEquals(300, rule.getWindow().getDecorView().getWidth());
        RecyclerView bands = rule.findViewById(R.id.recyclerView);
        assertEquals(5, bands.getChildCount());
        assertEquals("活动排名", ((TextView) bands.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("获得奖励", ((TextView) bands.getChildAt(0).findViewById(R.id.tv_rank_reward)).getText().toString());
        assertEquals("第2-10名", ((TextView) bands.getChildAt(2).findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("30000金币", ((TextView) bands.getChildAt(2).findViewById(R.id.tv_rank_reward)).getText().toString());

        // Each pair is a view name in the tab and the page it must open in CommonWebActivity. Only
        // the url's ending is compared.
        String[][] pages = {{"btn_mine_rank", "ranking_board.html"}, {"btn_reward_record", "winning_record.html"},
                {"tv_riddle_help", "Idiom_activity_rules.html"}};
        for (String[] page : pages) {
            mRiddle.getView().findViewById(id(page[0])).performClick();
            TestSupport.settle();
            Intent started = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("url").endsWith("/webview/" + page[1]));
        }
    }

    @Test
    public void firstLoginRunsTheGuideAndShowsTheLoginPacket() {
        launch(true);
        // A first login shows the login packet with 10000 coins, which is about 1 yuan, and no
        // active dialog.
        Dialog login = dialog(RedPacketDialogFragment.class);
        assertEquals("10000", text(login, "tv_red_packet_new_user_coin_amount"));
        assertEquals("约合 1 元", text(login, "tv_red_packet_new_user_yuan_amount"));
        assertNull(dialog(ActivityDialogFragment.class));

        View guide1 = mRiddle.getView().findViewById(R.id.layout_guide1);
        View guide2 = mRiddle.getView().findViewById(R.id.layout_guide2);
        View guide3 = mRiddle.getView().findViewById(R.id.layout_guide3);
        assertEquals(View.VISIBLE, guide1.getVisibility());
        // Picking candidate 3 in guide 1 fills box 3 and moves to guide 2. Each guide's button
        // hides it and shows the next. Guide 3's packet button ends the guide on the open-packets
        // tab.
        guide1.findViewById(R.id.tv_guide_riddle_random_text3).performClick();
        TestSupport.settle();
        assertEquals("惊", ((TextView) guide1.findViewById(R.id.tv_guide_riddle_text3)).getText().toString());
        assertEquals(View.GONE, guide1.getVisibility());
        assertEquals(View.VISIBLE, guide2.getVisibility());
        guide2.findViewById(R.id.btn_guide2).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, guide2.getVisibility());
        assertEquals(View.VISIBLE, guide3.getVisibility());
        guide3.findViewById(R.id.btn_guide3_red_packet).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, guide3.getVisibility());
        assertTrue(tabShown(DismantleFragment.class));

        // The login packet's look button closes it and shows the mine tab.
        click(login, "tv_red_packet_new_user_look");
        assertFalse(login.isShowing());
        assertTrue(tabShown(MineFragment.class));
    }

    @Test
    public void otherwiseTheActiveDialogShowsAndItsPosterOpensTheLink() {
        launch(false);
        // Without a first login the guide stays hidden and the active dialog shows. Tapping its
        // poster starts CommonWebActivity on the active page and closes the dialog.
        assertEquals(View.GONE, mRiddle.getView().findViewById(R.id.layout_guide1).getVisibility());
        click(dialog(ActivityDialogFragment.class), "iv_poster");
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TestApp.SERVER.getBaseUrl() + "webview/active.html", started.getStringExtra("url"));
        assertNull(dialog(ActivityDialogFragment.class));
    }

    @Test
    public void bannerIsAskedFromTheStoredListAndNothingShowsWithTheStandIns() {
        launch(false);
        // Two banner entries are stored under key_banner_list, yet the banner container stays
        // hidden and holds no child views.
        assertEquals(2, SpUtils.getDataList(mActivity, "key_banner_list",
                com.lanvatra.ddhb.bean.AdvertRateBean._$1Bean.class).size());
        View banner = mRiddle.getView().findViewById(R.id.ad_express_container);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, ((android.view.ViewGroup) banner).getChildCount());
    }
}
