/*
 * Robolectric tests of the main activity's mine tab. Each test signs in through TestSupport,
 * builds MainActivity and clicks the tab's radio button. It then checks several things: the user
 * header and avatar, the coin balance and its yuan value, copying the ID, the menu rows that start
 * CommonWebActivity or WithdrawActivity, and the version check that downloads an APK and hands it
 * to the installer. startMain keeps the signed-in LoginBean in mUser, and the first test builds
 * its expected nickname and ID texts from it. TestApp.SERVER is a static shared by every test, so
 * the one test that lowers its version number restores it in a finally block.
 */
package com.lanvatra.ddhb;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvatra.ddhb.bean.LoginBean;
import com.lanvatra.ddhb.dialog.LoadingDialog;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.ui.commonweb.CommonWebActivity;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.ui.withdraw.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {

    /**
     * Set by startMain, so it holds a user only after that call in the running test.
     */
    private LoginBean mUser;

    /**
     * Signs in before the activity is built, so MainActivity starts as a signed-in user. It
     * settles after setup so that whatever start-up queued has run before the test asserts; the
     * update test relies on this to find the start-up update dialog already shown.
     */
    private MainActivity startMain() {
        mUser = TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    /**
     * Switches tabs through the radio button, as a user would, then settles so the tab's views are
     * filled before the caller reads them.
     */
    private static void openMineTab(MainActivity main) {
        main.findViewById(R.id.rb_main_mine).performClick();
        TestSupport.settle();
    }

    /**
     * Casts to TextView; an id missing from the layout gives null from findViewById and so a
     * NullPointerException that fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same as the Activity overload, but searches the dialog's own window, which the activity's
     * findViewById would not reach.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the shown dialogs whose appcompat alert title starts with the update title prefix. The
     * null check comes first so that dialogs without an alertTitle view, such as progress and
     * loading dialogs, are skipped before text() casts and reads them.
     */
    private static List<Dialog> updateDialogs() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(androidx.appcompat.R.id.alertTitle) != null
                        && text(d, androidx.appcompat.R.id.alertTitle).startsWith("发现新版本"))
                .collect(Collectors.toList());
    }

    @Test
    public void mineTabShowsTheUserAndCountsUpOn107() {
        // The header texts are built from the uid of the user startMain signed in. At 10000 coins
        // the yuan field reads 1.00, so one yuan is 10000 coins here.
        MainActivity main = startMain();
        openMineTab(main);

        assertEquals("答题达人" + mUser.getUid(), text(main, R.id.tv_mine_nickname));
        assertEquals("ID：" + mUser.getUid(), text(main, R.id.tv_mine_id));
        assertEquals("10000", text(main, R.id.tv_mine_coin_amount));
        assertEquals("1.00", text(main, R.id.tv_mine_yuan_amount));
        // The portrait is checked as a masked bitmap: the corner pixel must be fully transparent
        // and the centre pixel fully opaque.
        Bitmap avatar = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_mine_portraint)).getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(avatar.getPixel(0, 0)));
        assertEquals(255, Color.alpha(avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2)));

        // Tapping the ID copies the bare uid, without the label prefix shown in the view, and
        // confirms with a toast.
        main.findViewById(R.id.tv_mine_id).performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals(mUser.getUid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID已复制", ShadowToast.getTextOfLatestToast());

        // 5000 coins come in elsewhere (the new-user packet); event 107 counts up from the cached 10000.
        List<Integer> counted = new ArrayList<>();
        ((TextView) main.findViewById(R.id.tv_mine_coin_amount)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each intermediate text must be plain digits; a formatted value would throw
                // NumberFormatException inside the watcher.
                counted.add(Integer.parseInt(s.toString()));
            }
        });
        // Claims the packet straight through the API and blocks for the reply, so the server
        // balance is already 15000 when event 107 arrives.
        RetrofitManager.getInstance().createService(ApiService.RedPacket.class).receivedRedPacket("new_user_red_packet", "").blockingFirst();
        EventBusUtils.post(new MessageEvent(107));
        TestSupport.settle();
        // First value 10000 and last 15000, more than two values, and a list equal to its own
        // sorted copy together prove the count never goes down and passes through values in
        // between.
        assertEquals(10000, (int) counted.get(0));
        assertEquals(15000, (int) counted.get(counted.size() - 1));
        assertTrue(counted.size() > 2);
        assertEquals(counted.stream().sorted().collect(Collectors.toList()), counted);
        // 15000 coins at 10000 per yuan gives 1.50.
        assertEquals("1.50", text(main, R.id.tv_mine_yuan_amount));
    }

    @Test
    public void mineTabLoadsWhenNoBalanceIsCachedYet() {
        // As on a fresh install when the riddle tab's user info has not come back (or failed).
        MainActivity main = startMain();
        // The cached keys are removed after start-up but before the tab opens. commit() writes
        // synchronously, so the keys are gone when openMineTab runs; the tab must still show 10000
        // and 1.00.
        main.getSharedPreferences("ddhb_sp", 0).edit().remove("balance").remove("switch_money").commit();
        openMineTab(main);

        assertEquals("10000", text(main, R.id.tv_mine_coin_amount));
        assertEquals("1.00", text(main, R.id.tv_mine_yuan_amount));
    }

    @Test
    public void menuOpensItsPages() {
        MainActivity main = startMain();
        openMineTab(main);

        // items[i] and pages[i] are paired by index: the portrait and the five menu rows each open
        // a web page named by the matching entry.
        int[] items = {R.id.iv_mine_portraint, R.id.ll_mine_item1, R.id.ll_mine_item2, R.id.ll_mine_item3,
                R.id.ll_mine_item4, R.id.ll_mine_item5};
        String[] pages = {"my_profile", "bill", "withdrawalsRecord", "message", "privacy_agreement", "user_agreement"};
        Intent page = null;
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Idles the main looper so the started intent is recorded before it is read.
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(main).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://app-api.example:443/webview/" + pages[i] + ".html", page.getStringExtra("url"));
        }
        // page is left holding the last row's intent. Building CommonWebActivity from it checks
        // that the url extra is what the WebView actually loads.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();
        assertEquals("https://app-api.example:443/webview/user_agreement.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // The withdraw button starts WithdrawActivity directly rather than a web page.
        main.findViewById(R.id.tv_mine_withdraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WithdrawActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionRunsTheUpdateFlowToTheInstaller() {
        MainActivity main = startMain();
        // Start-up has already run one version check and shown exactly one update dialog.
        // Dismissing it keeps it from being taken for the dialog the menu click opens.
        List<Dialog> onStart = updateDialogs();
        assertEquals(1, onStart.size());
        onStart.get(0).dismiss();
        openMineTab(main);

        // Row 6 runs the version check again; after settling, the newest dialog is its update
        // prompt with the version in the title and the notes as the message.
        main.findViewById(R.id.ll_mine_item6).performClick();
        TestSupport.settle();
        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v1.0.2", text(check, androidx.appcompat.R.id.alertTitle));
        assertEquals("1. 修复已知问题\n2. 优化答题体验", text(check, android.R.id.message));

        // The positive button starts the download. The filter picks the download progress dialog
        // and excludes LoadingDialog, which would otherwise pass the ProgressDialog check; the
        // progress dialog must end at 100 and be closed.
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog && !(d instanceof LoadingDialog)).findFirst().get();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // The APK is written under the cache directory's update folder, named with the version,
        // and the server delivers 32 KiB.
        File apk = new File(main.getCacheDir(), "update/ddhb_1.0.2.apk");
        assertEquals(32 * 1024, apk.length());

        // Once the progress dialog closes, the newest dialog is the completion prompt, whose
        // positive button starts the installer.
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载完成", text(install, androidx.appcompat.R.id.alertTitle));
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(main).getNextStartedActivity();
        // The installer intent is a VIEW of the APK MIME type on a FileProvider content URI whose
        // path mirrors the cache file. It must carry the read-grant flag so the installer can open
        // the file.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.lanvatra.ddhb.fileprovider/update/ddhb_1.0.2.apk", installer.getData().toString());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void noNewerVersionShowsNoDialogAndToasts() {
        // Version number 1 makes the server report nothing newer. It is reset to 2 in finally
        // because the server object is static and other tests expect the update.
        TestApp.SERVER.setAndroidVersionNumber(1);
        try {
            MainActivity main = startMain();
            openMineTab(main);
            main.findViewById(R.id.ll_mine_item6).performClick();
            TestSupport.settle();

            // With nothing newer there is only a toast. updateDialogs() also covers dialogs shown
            // at start-up, so the empty list proves none was shown at any point.
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
            assertTrue(updateDialogs().isEmpty());
        } finally {
            TestApp.SERVER.setAndroidVersionNumber(2);
        }
    }
}
