/*
 * Shows a result dialog whose RedWheel has playGame() called as soon as the view is built; the
 * success flag passed to actionShow picks the title text and colour. The wheel reports back
 * through call(), which dismisses the dialog on a successful red-package result and relays every
 * result to the CallBack given to actionShow. That CallBack sits in a static field, so it is
 * shared by all instances and the latest actionShow call wins. Dismissals from any path reach the
 * external listener through onDismiss.
 */
package com.lanvatra.ddhb.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;
import com.lanvatra.ddhb.widget.wheel.CallBack;
import com.lanvatra.ddhb.widget.wheel.RedWheel;

/**
 * 谜题对话框 <br/>
 * 该对话框使用 {@link RedWheel}
 */
public class RiddleDialogFragment extends BaseDialogFragment implements View.OnClickListener, CallBack {
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Static, so it outlives the fragment, is replaced by each actionShow call and stays set after
     * the dialog closes.
     */
    private static CallBack callBack;

    /**
     * 将对话框显示出来
     *
     * @param fm
     * @param success           指明对话框的类型（展示"恭喜你"，还是"再接再厉"）
     * @param onDismissListener
     */
    public static RiddleDialogFragment actionShow(FragmentManager fm, boolean success, DialogInterface.OnDismissListener onDismissListener, CallBack callBack) {
        RiddleDialogFragment fragment = newInstance();
        fragment.setOnDismissListener(onDismissListener);

        Bundle args = new Bundle();
        args.putBoolean("SUCCESS", success);
        fragment.setArguments(args);
        fragment.show(fm, null);
        // Setting this after show() still precedes any wheel report, because show() commits
        // asynchronously and the wheel only exists once onCreateDialog runs.
        RiddleDialogFragment.callBack = callBack;
        return fragment;
    }

    public static RiddleDialogFragment newInstance() {
        return new RiddleDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_fragment_riddle, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        RedWheel wheel = view.findViewById(R.id.wheel);
        wheel.playGame();
        wheel.setCallBack(this);

        if (getArguments() != null) {
            // Defaults to false when absent, which picks the failure texts and colours.
            boolean success = getArguments().getBoolean("SUCCESS");
            if (success) {
                tvTitle.setText("恭喜你");
                tvDesc.setText("答题成功!");
                int color = Color.parseColor("#F1FF22");
                tvTitle.setTextColor(color);
                tvDesc.setTextColor(color);
            } else {
                tvTitle.setText("再接再厉");
                tvDesc.setText("答题失败了~");
                int color = Color.parseColor("#D9D9D9");
                tvTitle.setTextColor(color);
                tvDesc.setTextColor(color);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
        builder.setView(view);
        AlertDialog ad = builder.create();
        ad.setOnDismissListener(this);
        ad.setCanceledOnTouchOutside(false);
        // Fragment-level setCancelable(false) keeps back presses from closing the dialog, and
        // outside taps are also blocked on the AlertDialog.
        setCancelable(false);
        return ad;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public Object call(String... args) {
        // args must be non-empty, and whenever the first value is "red_package" a second one must
        // exist; otherwise args[1] throws ArrayIndexOutOfBoundsException.
        if ("red_package".equals(args[0])) {
            if ("success".equals(args[1])) {
                // Dismiss only on a successful red-package result. Every result is still forwarded
                // below. The wheel may stop after the host saved its state, e.g. in the background.
                dismissAllowingStateLoss();
            }
        }
        if (callBack != null) {
            callBack.call(args);
        }
        // Returns null whatever the forwarded callback returned.
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
