/*
 * Robolectric tests that walk SplashActivity through its privacy dialog, its permission request
 * and its timed exit. Each test sets up a fresh activity, acts through clicks or a permission
 * result it supplies itself, and then idles the main looper before it checks toasts, started
 * intents, the saved "is_show_privacy_agreement" flag and whether the activity is finishing. That
 * flag lives in SpUtils and outlives the activity, so once it is saved as false, later setups skip
 * the dialog and go straight to the permission request. The last test also signs in through
 * TestSupport and reweights TestApp.SERVER, restoring the weights when it is done.
 */
package com.lanvatra.ddhb;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanvatra.ddhb.ui.commonweb.CommonWebActivity;
import com.lanvatra.ddhb.ui.login.LoginActivity;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.ui.splash.SplashActivity;
import com.lanvatra.ddhb.util.LoginUtils;
import com.lanvatra.ddhb.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The five permissions in the order the activity is expected to request them;
     * assertArrayEquals compares order as well as content, and the rationale test denies index 2,
     * READ_PHONE_STATE.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Used to write preferences and grant permissions before any activity exists.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both the privacy dialog and the permission rationale are expected under this tag; null means
     * no fragment was added.
     */
    private static DialogFragment dialogOf(SplashActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SplashActivity");
    }

    /**
     * The looper is idled after the click so that toasts, started activities and dismissals posted
     * by the handler have run before the caller asserts; getDialog() must already be showing.
     */
    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyDialogShowsUntilAgreed() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        DialogFragment dialog = dialogOf(activity);
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());

        // declining only toasts
        click(dialog, R.id.tv_privacy_agreement_not_use);
        assertEquals(activity.getString(R.string.privacy_agreement_toast_not_use), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        // No recorded request shows that declining did not move on to the permissions.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // the two links open the in-app web page, over the dialog
        click(dialog, R.id.tv_privacy_agreement_content3);
        click(dialog, R.id.tv_privacy_agreement_content5);
        for (String page : new String[]{"privacy_agreement.html", "user_agreement.html"}) {
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://agreement.example:443/webview/" + page, web.getStringExtra("url"));
        }
        assertTrue(dialog.getDialog().isShowing());

        click(dialog, R.id.tv_privacy_agreement_agree);
        // The default of true makes this assert fail if agreeing saved nothing.
        assertFalse(SpUtils.getBoolean(activity, "is_show_privacy_agreement", true));
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void deniedPermissionShowsRationaleWhoseButtonsFinish() {
        // Saved before any setup so every activity in the loop skips the privacy dialog; the loop
        // runs the same scenario once for each rationale button.
        SpUtils.saveBoolean(app, "is_show_privacy_agreement", false);
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
            // agreed before: no privacy dialog, straight to the permissions
            assertNull(dialogOf(activity));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Drops anything started during setup, so the read after the button click sees only
            // what the button started.
            shadowOf(activity).clearNextStartedActivities();
            int[] results = new int[PERMISSIONS.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // A single denial among four grants is enough to expect the rationale.
            results[2] = PackageManager.PERMISSION_DENIED;
            // Robolectric records the request but never answers it, so the result is delivered by
            // hand with the request's own code and permissions.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            shadowOf(Looper.getMainLooper()).idle();

            // The rationale is expected to be an AlertDialog inside a fragment with the same tag;
            // a cast or null failure here means it was not shown that way.
            AlertDialog rationale = (AlertDialog) dialogOf(activity).getDialog();
            assertTrue(rationale.isShowing());
            rationale.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Positive should open this app's page in system settings through a "package:" URI;
            // negative only finishes and starts nothing.
            if (button == DialogInterface.BUTTON_POSITIVE) {
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
                assertEquals("package:" + app.getPackageName(), next.getDataString());
            } else {
                assertNull(next);
            }
        }
    }

    /**
     * Permissions granted: not signed in goes to login after the splash's delay; signed in asks the
     * advert rate and goes to main whichever network it picks; a token the server no longer knows
     * signs out and goes to login.
     */
    @Test
    public void splashLeavesForLoginOrMainAfterItsDelay() {
        SpUtils.saveBoolean(app, "is_show_privacy_agreement", false);
        shadowOf(app).grantPermissions(PERMISSIONS);

        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // The 900 ms and the further 200 ms bracket the splash delay: nothing has started at 900
        // ms and login has started by 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the splash list's weights pick the default network, or GDT, which has no ad and falls back
        TestSupport.signIn();
        try {
            for (String gdtRate : new String[]{"0", "100"}) {
                // The two weights always sum to 100, so each pass forces one network: "100","0" on
                // the first pass and "0","100" on the second, and both are expected to end in
                // MainActivity.
                TestApp.SERVER.setAdvertRate("2", String.valueOf(100 - Integer.parseInt(gdtRate)), gdtRate);
                activity = Robolectric.setupActivity(SplashActivity.class);
                TestSupport.settle();
                assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            // The finally block restores 50/50 so that a failed assert does not leave the server
            // weighted for other tests.
            TestApp.SERVER.setAdvertRate("2", "50", "50");
        }

        // Locally this token still counts as signed in; the test expects the splash's server call
        // to clear it.
        LoginUtils.saveToken("expired");
        activity = Robolectric.setupActivity(SplashActivity.class);
        TestSupport.settle();
        assertFalse(LoginUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
