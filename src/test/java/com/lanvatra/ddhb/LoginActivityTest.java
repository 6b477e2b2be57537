/*
 * Robolectric tests of LoginActivity's login button: a sign-in from a new device opens
 * MainActivity with the first-login flag set only the first time, and saves token, uid and channel
 * id; a sign-in against an unreachable base address toasts and stays. tapLogin() builds a resumed
 * activity, taps the button and lets the request finish through TestSupport.settle() before any
 * assert.
 */
package com.lanvatra.ddhb;

import android.content.Intent;
import android.provider.Settings;

import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.ui.login.LoginActivity;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.util.LoginUtils;
import com.lanvatra.ddhb.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity tapLogin() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.settle();
        return activity;
    }

    /**
     * A new device signs up and gets the first-login flag; the same device signing in again does not.
     */
    @Test
    public void loginOpensMainWithFirstLoginForANewUser() {
        // A device id made from nanoTime is new on each run, so the first pass signs up and the
        // second signs in the same device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        for (boolean firstLogin : new boolean[]{true, false}) {
            LoginActivity activity = tapLogin();
            Intent main = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // The default is the opposite of the expected value, so a missing extra fails the
            // check.
            assertEquals(firstLogin, main.getBooleanExtra("key_first_login", !firstLogin));
            assertTrue(activity.isFinishing());
            assertTrue(LoginUtils.isLogin());
            assertFalse(SpUtils.getString(activity, "uid").isEmpty());
            assertFalse(SpUtils.getString(activity, "key_channel_id").isEmpty());
        }
    }

    @Test
    public void failedLoginToastsAndStays() {
        // Points the API base at port 1 on loopback before the activity is created, so the login
        // request has nowhere to succeed.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), RetrofitManager.KEY_API_BASE_URL, "http://127.0.0.1:1/");
        LoginActivity activity = tapLogin();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(LoginUtils.isLogin());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The most recent dialog is no longer showing once the failed login has settled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
