package com.lanvatra.ddhb;

import android.content.Context;
import android.os.Looper;

import com.lanvatra.ddhb.bean.LoginBean;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.util.FastClickUtils;
import com.lanvatra.ddhb.util.LoginUtils;
import com.lanvatra.ddhb.util.SpUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a fresh signed-in user on the stand-in server, and waiting for replies.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Signs a new user in through the app's own login call and stores what LoginActivity stores.
     * Also forgets FastClickUtils' last click, whose time outlives the test while the clock starts again.
     */
    public static LoginBean signIn() {
        try {
            Field last = FastClickUtils.class.getDeclaredField("mLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LoginBean bean = RetrofitManager.getInstance().createService(ApiService.Login.class)
                .login(UUID.randomUUID().toString()).blockingFirst().getData();
        Context context = RuntimeEnvironment.getApplication();
        LoginUtils.saveToken(bean.getToken());
        SpUtils.saveString(context, "uid", bean.getUid());
        SpUtils.saveString(context, "key_channel_id", bean.getChannel_id());
        return bean;
    }

    /**
     * Lets the network threads answer and runs the main looper, with its clock, until things settle.
     */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
