/*
 * Robolectric tests on a 1000dp-tall screen that sign in, start MainActivity, then drive the
 * invite tab's web view and a HomeFragment added to the main container. The invite test checks the
 * loaded address with its token, link routing, reload counts and the JS bridge dialog; the home
 * tests check hour-based texts, the timed reload, saved rows, claiming and doubling packets, and
 * the first-login packet. launch() builds the shared activity and user before each test, and
 * noCrash() afterwards fails any test where the uncaught-exception handler was reached. Helpers
 * tap views, then let pending work run through TestSupport.settle().
 */
package com.lanvatra.ddhb;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.ddhb.bean.HomeListBean;
import com.lanvatra.ddhb.bean.LoginBean;
import com.lanvatra.ddhb.dialog.ActivityDialogFragment;
import com.lanvatra.ddhb.dialog.RedPacketDialogFragment;
import com.lanvatra.ddhb.ui.commonweb.InviteDialogFragment;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.ui.mainassist.AssistFragment;
import com.lanvatra.ddhb.ui.mainhome.HomeAdapter;
import com.lanvatra.ddhb.ui.mainhome.HomeFragment;
import com.lanvatra.ddhb.util.DBManager;
import com.lanvatra.ddhb.util.LoginUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite tab (tab 2) and the home screen, hosted in MainActivity's container. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class InviteAndHomeTest {

    private MainActivity activity;
    private LoginBean user;
    /**
     * Set only by the handler installed in launch().
     */
    private Throwable crash;

    @Before
    public void launch() throws Exception {
        // Installed before the activity is built so failures reported during setup are recorded as
        // well.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
        // Every media data source becomes a 200 ms clip that prepares with no delay, so playback
        // the screens start can run under the shadow media player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Signing in before the activity is built makes MainActivity start signed in; the returned
        // user is kept for the uid check on saved rows.
        user = TestSupport.signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
    }

    @After
    public void noCrash() {
        assertNull(crash);
    }

    @Test
    public void inviteTabLoadsReloadsAndShowsHelp() throws Exception {
        tap(R.id.rb_main_assist);
        // Tabs are registered under their class names, which is how this one is found.
        AssistFragment tab = (AssistFragment) activity.getSupportFragmentManager().findFragmentByTag(AssistFragment.class.getName());
        WebView web = tab.getView().findViewById(R.id.webView);
        // The address ends with the current token read back from LoginUtils.
        assertEquals("https://api.app.example:443/webview/help_to_get_cash.html?token=" + LoginUtils.getToken(),
                shadowOf(web).getLastLoadedUrl());
        // Showing the tab has already caused one reload; each refresh or return to the tab below
        // adds one.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Links of the page's host load in place; any other address opens in the browser.
        String rules = "https://api.app.example:443/webview/rules.html";
        // The client is called directly with one address on the page's host and one on another
        // host.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, rules);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        // Only the same-host address reached the web view, so it is the last one loaded.
        assertEquals(rules, shadowOf(web).getLastLoadedUrl());
        // The other address left as an ACTION_VIEW intent carrying that address as its data.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/", browser.getDataString());

        ((SmartRefreshLayout) tab.getView().findViewById(R.id.smartRefreshLayout)).autoRefresh();
        TestSupport.settle();
        // The pull-to-refresh reloaded the page, taking the count to 2.
        assertEquals(2, shadowOf(web).getReloadInvocations());
        // Progress 100 is reported first; leaving for the mine tab and coming back then reloads
        // once more, for a count of 3.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        tap(R.id.rb_main_mine);
        tap(R.id.rb_main_assist);
        assertEquals(3, shadowOf(web).getReloadInvocations());

        // The page calls wst.inviteHelp(html) on the web view's own thread.
        Object wst = shadowOf(web).getJavascriptInterface("wst");
        // A separate thread, joined before settling, makes the bridge call off the main thread as
        // a page would; in the dialog text the HTML tags drop out and the br becomes a line break.
        Thread page = new Thread(() -> ((AssistFragment.JsInterface) wst).inviteHelp("<b>助力规则</b><br>好友助力得现金"));
        page.start();
        page.join();
        TestSupport.settle();
        // last() returns the most recently added matching fragment, here the dialog the bridge
        // opened.
        InviteDialogFragment dialog = (InviteDialogFragment) last(InviteDialogFragment.class);
        assertEquals("助力规则\n好友助力得现金", text(dialog, R.id.tv_invite_content));
        click(dialog, R.id.iv_close);
        // Closing removes the dialog from the fragment manager, so no match is left.
        assertNull(last(InviteDialogFragment.class));
    }

    @Test
    public void homeLoadsClaimsDoublesAndRefreshes() {
        // Added as a returning user, so no login packet dialog comes up.
        HomeFragment home = host(false);
        LocalDateTime now = LocalDateTime.now();
        int hour = now.getHour();
        // The next slot is the next whole hour, wrapping after 23: at 14 it is "15:00", and at 23
        // the text names tomorrow's 00:00 instead.
        String next = String.format(Locale.US, "%02d:00", (hour + 1) % 24);
        assertEquals(hour == 23 ? "下一场整点红包 明天 00:00 开抢" : "下一场整点红包 " + next + " 开抢", text(home, R.id.tv_home_next_punctual));
        // One packet per hour so far: at 14 the screen counts 15 sent and 23 - 14 = 9 left, always
        // 24 together.
        assertEquals("已发放红包 " + (hour + 1) + " 个", text(home, R.id.tv_home_red_packet_send_num));
        assertEquals("剩余红包 " + (23 - hour) + " 个", text(home, R.id.tv_home_red_packet_surplus_num));
        // The reload waits for the next slot, 3 s after it.
        long untilSlot = now.until(now.truncatedTo(ChronoUnit.HOURS).plusHours(1), ChronoUnit.SECONDS) + 3;
        long scheduled = shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().getSeconds();
        // The 15 s margin allows for time spent between the load and this check.
        assertTrue(scheduled + " vs " + untilSlot, Math.abs(scheduled - untilSlot) <= 15);
        // Exactly one timed reload is queued after the first load.
        assertEquals(1, pendingReloads());

        // Loading the home screen opened the activity dialog as its first child fragment.
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof ActivityDialogFragment);

        // Reads the rows the load saved; row 0 carries the signed-in user's uid and row 1 starts
        // in state 1.
        List<HomeListBean> saved = new DBManager(activity).queryAllHomeList();
        assertEquals("答题达人" + user.getUid(), saved.get(0).getNickName());
        assertEquals(1, saved.get(1).getRedPacketState());
        // The first load may come before the user; a refresh lists every saved row, then the hour packets.
        tap(R.id.tv_home_refresh);
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        int rows = adapter.getItemCount();
        // After the saved rows come at most two previous hour packets and then the current one: at
        // 0 o'clock that adds 1 row, and from 2 o'clock on it adds 3.
        assertEquals(saved.size() + Math.min(hour, 2) + 1, rows);
        // The last row is the current hour's packet, still in state 1.
        assertEquals(String.format(Locale.US, "%02d:00", hour), adapter.getItem(rows - 1).getTime());
        assertEquals(1, adapter.getItem(rows - 1).getRedPacketState());

        // Claiming row 1 opens the new-user packet and moves its saved state from 1 to 2.
        RedPacketDialogFragment dialog = claim(list, 1);
        assertEquals("获得新人红包", text(dialog, R.id.tv_red_packet_detail_title));
        assertEquals("5000", text(dialog, R.id.tv_red_packet_detail_money));
        assertEquals(2, new DBManager(activity).queryAllHomeList().get(1).getRedPacketState());
        click(dialog, R.id.tv_red_packet_detail_double);
        assertEquals("红包已翻倍", text(dialog, R.id.tv_red_packet_detail_title));
        // Doubling shows twice the amount, 5000 becoming 10000.
        assertEquals("10000", text(dialog, R.id.tv_red_packet_detail_money));
        click(dialog, R.id.tv_red_packet_detail_ok);

        // Tapping the claimed row again only toasts.
        tapPacket(list, 1);
        assertEquals("该红包已领取", ShadowToast.getTextOfLatestToast());
        // The row before last is a past hour only when hour > 0, since at 0 o'clock no past packet
        // is listed.
        if (hour > 0) {
            tapPacket(list, rows - 2);
            assertEquals("该红包已过期", ShadowToast.getTextOfLatestToast());
        }

        // The current hour's packet is claimed without doubling, which also sets its row to state
        // 2.
        dialog = claim(list, rows - 1);
        assertEquals("获得准点红包", text(dialog, R.id.tv_red_packet_detail_title));
        click(dialog, R.id.tv_red_packet_detail_give_up_double);
        assertEquals(2, adapter.getItem(rows - 1).getRedPacketState());

        // Each load above replaced the timed reload of the one before.
        assertEquals(1, pendingReloads());
        // The big packet button switches the main radio group to the assist tab.
        tap(R.id.tv_home_big_red_packet);
        assertEquals(R.id.rb_main_assist, ((RadioGroup) activity.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        // Removing the fragment takes its queued reload off the main looper, leaving none.
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        assertEquals(0, pendingReloads());
    }

    /** The home screen's timed reloads waiting in the main queue. */
    private static int pendingReloads() {
        int count = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            Method posting = m.getCallback() == null ? null : m.getCallback().getClass().getEnclosingMethod();
            if (posting != null && posting.getDeclaringClass() == HomeFragment.class && posting.getName().equals("getDelayTime")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void homeOnFirstLoginShowsTheLoginPacket() {
        host(true);
        RedPacketDialogFragment dialog = (RedPacketDialogFragment) last(RedPacketDialogFragment.class);
        assertEquals("恭喜！获得登录红包", text(dialog, R.id.tv_red_packet_new_user_title));
        assertEquals("10000", text(dialog, R.id.tv_red_packet_new_user_coin_amount));
        click(dialog, R.id.tv_red_packet_new_user_look);
        assertEquals(R.id.rb_main_mine, ((RadioGroup) activity.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    }

    private HomeFragment host(boolean firstLogin) {
        // commitNow adds the fragment synchronously, so its view exists when this returns.
        HomeFragment home = HomeFragment.newInstance(firstLogin);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, home).commitNow();
        TestSupport.settle();
        return home;
    }

    /**
     * Taps the row, takes the newest packet dialog and taps its unopened coin, leaving the dialog
     * open on the amount won.
     */
    private RedPacketDialogFragment claim(RecyclerView list, int row) {
        tapPacket(list, row);
        RedPacketDialogFragment dialog = (RedPacketDialogFragment) last(RedPacketDialogFragment.class);
        click(dialog, R.id.iv_red_packet_before_open_coin);
        return dialog;
    }

    private static void click(androidx.fragment.app.DialogFragment dialog, int id) {
        // Views are looked up in the dialog's own window, not in the activity.
        dialog.getDialog().findViewById(id).performClick();
        TestSupport.settle();
    }

    private static String text(androidx.fragment.app.DialogFragment dialog, int id) {
        return text(dialog.getDialog().findViewById(id));
    }

    private static void tapPacket(RecyclerView list, int row) {
        // Scrolling first gets the row laid out, since findViewHolderForAdapterPosition returns
        // null for rows that are not.
        list.scrollToPosition(row);
        TestSupport.settle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cl_home_message_red_packet_not_received).performClick();
        TestSupport.settle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        TestSupport.settle();
    }

    private Fragment last(Class<?> type) {
        Fragment found = null;
        // Later matches overwrite earlier ones, so the last in the manager's list wins; null means
        // none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = fragment;
            }
        }
        return found;
    }

    private static String text(HomeFragment home, int id) {
        return text(home.getView().findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
