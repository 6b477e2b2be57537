/*
 * Robolectric tests of MainActivity after TestSupport.signIn(): its five tabs switch by show and
 * hide and load on first show, back pressed twice within two seconds finishes every activity,
 * event 114 switches tabs, an expired token returns to login, CommonWebActivity shows page titles
 * and its bridge switches the main tab, and a failed ad report leaves the reward dialog in place.
 * launchMain() keeps the ActivityController so tearDown() can take the activity through pause,
 * stop and destroy after each test.
 */
package com.lanvatra.ddhb;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lanvatra.ddhb.dialog.RiddleAdVideoDialogFragment;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.ui.commonweb.CommonWebActivity;
import com.lanvatra.ddhb.ui.login.LoginActivity;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.ui.mainassist.AssistFragment;
import com.lanvatra.ddhb.ui.maindismantle.DismantleFragment;
import com.lanvatra.ddhb.ui.mainmine.MineFragment;
import com.lanvatra.ddhb.ui.mainriddle.RiddleFragment;
import com.lanvatra.ddhb.ui.maintask.TaskFragment;
import com.lanvatra.ddhb.util.ActivityManagers;
import com.lanvatra.ddhb.util.LoginUtils;
import com.lanvatra.ddhb.widget.LollipopFixedWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Parallel to BUTTONS: index i pairs a tab fragment with its radio button, so position 0 is
     * the riddle tab under rb_main_home.
     */
    private static final Class<?>[] TABS = {RiddleFragment.class, DismantleFragment.class,
            AssistFragment.class, TaskFragment.class, MineFragment.class};
    private static final int[] BUTTONS = {R.id.rb_main_home, R.id.rb_main_dismantle,
            R.id.rb_main_assist, R.id.rb_main_task, R.id.rb_main_mine};

    private ActivityController<MainActivity> mController;

    /**
     * A signed-in user on the main screen, as LoginActivity opens it.
     */
    private MainActivity launchMain() {
        TestSupport.signIn();
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        return mController.get();
    }

    @After
    public void tearDown() {
        // unregisters it from EventBus, which outlives the test
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    private static Fragment tab(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag(TABS[position].getName());
    }

    /**
     * Runs queued main-looper work, then checks the checked button and that only the tab at
     * position is visible; calling isHidden on every tab means all five must already be added.
     */
    private static void assertShown(MainActivity main, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BUTTONS[position], ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i].getSimpleName(), i != position, tab(main, i).isHidden());
        }
    }

    /**
     * Depth-first search returning the first TextView whose text matches exactly, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchByShowHideAndLoadOnFirstShow() {
        MainActivity main = launchMain();
        assertShown(main, 0);
        TextView mineVersion = main.findViewById(R.id.tv_mine_version_name);
        // The mine tab's version text is still empty before that tab is first shown.
        assertEquals("", mineVersion.getText().toString());

        // Visits every other tab and ends back on the first, checking after each tap.
        for (int position : new int[]{1, 2, 3, 4, 0}) {
            main.findViewById(BUTTONS[position]).performClick();
            TestSupport.settle();
            assertShown(main, position);
        }
        // Visiting the mine tab filled in the version name.
        assertEquals("v1.0.0", mineVersion.getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() throws Exception {
        // An activity below main shows that the exit finishes every activity, not just main.
        LoginActivity below = Robolectric.setupActivity(LoginActivity.class);
        MainActivity main = launchMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.dispatchKeyEvent(back);
        // The first back press only toasts the exit hint.
        assertEquals(main.getString(R.string.main_hint_exit), ShadowToast.getTextOfLatestToast());
        // MainActivity times the presses on the wall clock
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        // After more than two seconds the second press counts as a new first press: a second
        // toast, no exit.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(back);
        // The third press comes within two seconds of the second, so main and the activity below
        // both finish.
        assertTrue(main.isFinishing());
        assertTrue(below.isFinishing());
    }

    @Test
    public void event114SwitchesToTheTab() {
        MainActivity main = launchMain();
        for (int position : new int[]{4, 3, 2, 1, 0}) {
            // The second value picks the tab as 1141 + position, so 1145 shows the mine tab at
            // position 4 and 1141 the riddle tab at 0.
            EventBusUtils.post(new MessageEvent(114, 1141 + position));
            assertShown(main, position);
        }
    }

    /**
     * The riddle tab's presenter loads through RetrofitManager and BaseObserver; once the
     * server no longer knows the token, the next request signs out and event 105 opens login.
     */
    @Test
    public void apiSuccessThenExpiredTokenGoesToLogin() {
        MainActivity main = launchMain();
        // The riddle tab's first load filled in the withdraw amount.
        assertEquals("1.00", ((TextView) main.findViewById(R.id.tv_withdraw_amount)).getText().toString());

        // A token the server does not know makes the next request come back as expired.
        LoginUtils.saveToken("expired");
        ((SmartRefreshLayout) main.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        TestSupport.settle();

        // The expired response toasts, signs out, starts LoginActivity and finishes main.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void webPageShowsTheAddressAndItsBridgeSwitchesTheMainTab() throws Exception {
        MainActivity main = launchMain();

        // The intent main started is taken back and used to build the web activity.
        ActivityManagers.startCommonWeb(main, "http://127.0.0.1/webview/bill.html");
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LollipopFixedWebView webView = web.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals("http://127.0.0.1/webview/bill.html", page.getLastLoadedUrl());
        // The page title reported through the chrome client becomes the action bar title.
        page.getWebChromeClient().onReceivedTitle(webView, "账单");
        assertEquals("账单", ((TextView) web.findViewById(R.id.tv_action_bar_title)).getText().toString());
        web.findViewById(R.id.iv_action_bar_back).performClick();
        assertTrue(web.isFinishing());

        // an active dialog's page calls wst.switchTab(1144) from the web view's own thread
        ActivityManagers.startCommonWeb(main, 1002, "http://127.0.0.1/webview/active.html");
        // This time the web activity is opened with code 1002.
        web = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CommonWebActivity.JsInterface bridge = (CommonWebActivity.JsInterface)
                shadowOf((LollipopFixedWebView) web.findViewById(R.id.webView)).getJavascriptInterface("wst");
        // Called from a separate thread, as a page would, and joined before checking; 1144 shows
        // the task tab at position 3 and closes the web activity.
        Thread js = new Thread(() -> bridge.switchTab(1144));
        js.start();
        js.join();
        assertShown(main, 3);
        assertTrue(web.isFinishing());
    }

    /**
     * The riddle tab's video task plays the reward video, whose show report goes out to the
     * fixed report address and fails there (a proxy notes it and refuses); the flow goes on as if
     * nothing happened.
     */
    @Test
    public void failedAdReportChangesNothingOnScreen() throws Exception {
        // Thread-safe because the proxy thread adds while the test thread reads.
        List<String> reports = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port on loopback.
        ServerSocket proxy = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread proxyThread = new Thread(() -> {
            while (true) {
                try (Socket socket = proxy.accept()) {
                    // Only the request line is read, which for HTTPS is the CONNECT line naming
                    // host and port; the 502 reply makes the tunnel fail.
                    reports.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                    socket.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n"
                            .getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    // accept throws once the finally block closes the socket, which ends this
                    // thread.
                    return;
                }
            }
        });
        // Daemon so a blocked accept cannot keep the JVM running.
        proxyThread.setDaemon(true);
        proxyThread.start();
        // The default selector is kept so finally can restore it for other tests.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            MainActivity main = launchMain();
            // Tapping the "去观看" text starts the video task; if no view has that text, this fails
            // with a NullPointerException.
            findText(tab(main, 0).getView(), "去观看").performClick();
            TestSupport.settle();

            // Exactly one tunnel request for the report host reached the proxy.
            assertEquals(1, reports.stream().filter("CONNECT ad-stat.example:443 HTTP/1.1"::equals).count());
            DialogFragment dialog = null;
            // Keeps the last reward video dialog among the riddle tab's child fragments.
            for (Fragment f : tab(main, 0).getChildFragmentManager().getFragments()) {
                if (f instanceof RiddleAdVideoDialogFragment) {
                    dialog = (DialogFragment) f;
                }
            }
            // The dialog still shows the reward text and stays open after the report failed.
            assertEquals("答题次数+5", ((TextView) dialog.getDialog().findViewById(R.id.tv_desc)).getText().toString());
            assertTrue(dialog.getDialog().isShowing());
        } finally {
            ProxySelector.setDefault(system);
            proxy.close();
        }
    }
}
