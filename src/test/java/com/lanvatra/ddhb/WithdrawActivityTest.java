package com.lanvatra.ddhb;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.ddhb.bean.LoginBean;
import com.lanvatra.ddhb.dialog.LoadingDialog;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.ui.withdraw.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView amount(RecyclerView amounts, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // asked position must already be on screen.
        return amounts.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_withdraw_amount_item);
    }

    private static void pick(RecyclerView amounts, int position) {
        // pick does not settle, so a caller can inspect the state before replies arrive, as the
        // loading-dialog check does.
        amounts.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.settle();
    }

    @Test
    public void withdrawFromTheMineTab() {
        LoginBean user = TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        click(main, R.id.rb_main_mine);
        click(main, R.id.tv_mine_withdraw);
        // Robolectric only records the intent started by the withdraw click; the test launches
        // that activity itself.
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Confirmed while the page is still loading: no payout way yet.
        click(withdraw, R.id.tv_withdraw_confirm);
        assertEquals("提现方式不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("提现专区", text(withdraw, R.id.tv_action_bar_title));
        // Expected texts embed the uid the stub server returned at sign-in, so they differ for
        // each run.
        assertEquals("微信：答题达人" + user.getUid(), text(withdraw, R.id.tv_withdraw_type));
        assertEquals("1.00元", text(withdraw, R.id.tv_withdraw_balance));
        assertEquals("答题达人" + user.getUid(), text(withdraw, R.id.user_nick_name));
        assertEquals("已连续签到天数:0天", text(withdraw, R.id.continuity_sign_day));
        assertNotNull(((ImageView) withdraw.findViewById(R.id.user_head)).getDrawable());
        RecyclerView amounts = withdraw.findViewById(R.id.recyclerView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < amounts.getAdapter().getItemCount(); i++) {
            shown.add(amount(amounts, i).getText().toString());
        }
        assertEquals(List.of("0.30元", "1.00元", "5.00元", "10.00元"), shown);

        click(withdraw, R.id.tv_withdraw_confirm);
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());

        // 0.30 plays the reward video first: the ad loads behind the loading dialog, then shows.
        pick(amounts, 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        TestSupport.settle();
        assertFalse(loading.isShowing());
        pick(amounts, 1);
        TestSupport.settle();
        // Picking position 1 must leave exactly that row selected, including deselecting nothing
        // else.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1, amount(amounts, i).isSelected());
        }

        click(withdraw, R.id.tv_withdraw_confirm);
        assertEquals("提现1.00元申请成功，预计24小时内到账", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00元", text(withdraw, R.id.tv_withdraw_balance));
        // MainActivity is still alive and its Mine tab must reflect the new balance too.
        assertEquals("0", text(main, R.id.tv_mine_coin_amount));

        // No settle after the pick; the following click's settle covers both.
        pick(amounts, 2);
        click(withdraw, R.id.tv_withdraw_confirm);
        assertEquals("余额不足，再去赚点金币吧", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00元", text(withdraw, R.id.tv_withdraw_balance));
    }
}
