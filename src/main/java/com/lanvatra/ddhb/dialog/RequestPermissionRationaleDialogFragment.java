/*
 * Builds a standard AlertDialog with a title, a message and two buttons that explain a permission
 * request. Each button dismisses the dialog and then reports the choice through the optional
 * listener, and outside taps do not close it.
 */
package com.lanvatra.ddhb.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 权限申请的解释说明弹框
 */
public class RequestPermissionRationaleDialogFragment extends BaseDialogFragment {
    /**
     * Null until setOnClickListener is called. Both button handlers null-check it, so the buttons
     * still dismiss without one.
     */
    private OnClickListener mOnClickListener;

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.dialog_request_permission_rationale_title)
                .setMessage(R.string.dialog_request_permission_rationale_message)
                .setNegativeButton(R.string.dialog_request_permission_rationale_negative_text, (dialog, which) -> {
                    dialog.dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.onNegativeClick();
                    }
                })
                .setPositiveButton(R.string.dialog_request_permission_rationale_positive_text, (dialog, which) -> {
                    dialog.dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.onPositiveClick();
                    }
                });

        AlertDialog ad = builder.create();
        // Back press is left enabled, so a back press closes the dialog without calling
        // onNegativeClick or onPositiveClick.
        ad.setCanceledOnTouchOutside(false);
        return ad;
    }


    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }


    public interface OnClickListener {
        /**
         * 点击取消
         */
        void onNegativeClick();

        /**
         * 对弹框进行确定
         */
        void onPositiveClick();
    }
}
