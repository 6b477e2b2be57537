/*
 * Runs the app from launch and replays taps to reach a chosen screen, then reports what that
 * screen shows. mCurrent is the state the methods share: settle() replaces it whenever the app
 * starts one of its own activities, and windows(), tap() and the drawing all read it, so every tap
 * aims at the newest activity. A settle() follows setup and each tap, so posted work and launches
 * are finished before the next text is looked up. find and printTexts walk the view tree depth
 * first and skip branches that are not visible.
 */
package com.lanvatra.ddhb;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lanvatra.ddhb.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test. Robolectric is the device: TestApp starts the stand-in
 * API server, this launches SplashActivity, taps the texts given in -Dtaps (comma separated, in
 * order; the permissions are allowed when asked), starts each activity the app starts, then prints
 * the texts on screen and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The activity that taps and the screenshot act on.
     */
    private Activity mCurrent;

    @Test
    public void start() throws Exception {
        // Every media source reports a 200 ms duration and no preparation delay, so media in the
        // app can prepare and finish while the looper is idled.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mCurrent = Robolectric.setupActivity(SplashActivity.class);
        settle();
        // A missing property gives "", which splits into one empty entry that is skipped, as are
        // the empty entries from ",,"; "Agree, Login" yields "Agree" and "Login" after trimming.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.isEmpty()) {
                tap(text.trim());
                settle();
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                    // Reset after printing so that a later tap does not print the same toast
                    // again.
                    ShadowToast.reset();
                }
            }
        }

        View screen = mCurrent.getWindow().getDecorView();
        // Sized to the activity's decor view, so any window larger than it is clipped.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("== " + mCurrent.getClass().getSimpleName());
        for (View window : windows()) {
            // dialogs are centred, as their windows' gravity asks
            canvas.save();
            // For example, a 1080 px wide screen and an 800 px wide dialog give a shift of 140 px;
            // the decor view itself gets a shift of 0 because its size matches.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            printTexts(window);
        }
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * The current activity's windows, its own first and its dialogs above it.
     */
    private List<View> windows() {
        View screen = mCurrent.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        windows.add(screen);
        // Dialogs attached to the activity share its window token, so windows of other activities
        // and unrelated windows are left out.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view != screen && view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).token == mCurrent.getWindow().getAttributes().token) {
                windows.add(view);
            }
        }
        return windows;
    }

    /**
     * Touches the middle of the topmost visible view showing the text, as a finger would.
     */
    private void tap(String text) {
        List<View> windows = windows();
        // The search goes from the topmost window down, so a dialog's text wins over the same text
        // underneath it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), text);
            if (found != null) {
                // scrolled into sight first, as the user would
                found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
                int[] location = new int[2];
                // Window coordinates match what dispatchTouchEvent on that window's root view
                // expects.
                found.getLocationInWindow(location);
                float x = location[0] + found.getWidth() / 2f;
                float y = location[1] + found.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                windows.get(i).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up event comes 50 ms after the down at the same point, which keeps it a
                // click rather than a long press.
                windows.get(i).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                System.out.println("tapped " + text);
                return;
            }
        }
        // Stops the run on a mistyped or hidden text instead of capturing the wrong screen.
        throw new IllegalStateException("nothing shows \"" + text + "\"");
    }

    /**
     * Returns the first match in child order, comparing trimmed text exactly and case-sensitively;
     * an INVISIBLE or GONE view hides its whole subtree.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the app until it is idle, starting each activity of the app that it asks for.
     */
    private void settle() {
        TestSupport.settle();
        Intent next;
        // The application's shadow collects launches from every context; the loop runs until none
        // are left because each new activity may start another while it is being set up.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            // Intents without a component or for another package, such as the settings page, are
            // consumed and dropped without starting anything.
            if (component != null && component.getPackageName().equals(mCurrent.getPackageName())) {
                try {
                    // Built with the started intent so that extras such as "url" reach the new
                    // activity; the previous activity is not destroyed.
                    mCurrent = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                TestSupport.settle();
            }
        }
    }

    /**
     * A TextView with text is printed and not descended into; groups are recursed in child order,
     * and empty TextViews print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
