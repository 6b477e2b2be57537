package com.lanvatra.ddhb;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanvatra.ddhb.ui.splash.SplashActivity;
import com.lanvatra.ddhb.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void privacyDialogShowsUntilAgreed() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SplashActivity");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());

        TextView agree = dialog.getDialog().findViewById(R.id.tv_privacy_agreement_agree);
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SpUtils.getBoolean(activity, "is_show_privacy_agreement", true));
    }
}
