/*
 * Presents the privacy agreement in an AlertDialog that is marked non-cancelable, including for
 * outside touches. The two content links open web pages through ActivityManagers while the dialog
 * stays up. The disagree option only shows a toast. Agreeing dismisses the dialog, stores false
 * under the "is_show_privacy_agreement" preference and then notifies the listener.
 */
package com.lanvatra.ddhb.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;
import com.lanvatra.ddhb.util.ActivityManagers;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.util.ToastUtils;

/**
 * 隐私协议弹框
 */
public class PrivacyAgreementDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private OnClickListener mOnClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_fragment_privacy_agreement, null);
        // 用户协议
        TextView tvContent3 = view.findViewById(R.id.tv_privacy_agreement_content3);
        // 隐私政策
        TextView tvContent5 = view.findViewById(R.id.tv_privacy_agreement_content5);
        // 同意
        TextView tvAgree = view.findViewById(R.id.tv_privacy_agreement_agree);
        // 不同意
        TextView tvNotUse = view.findViewById(R.id.tv_privacy_agreement_not_use);

        tvContent3.setOnClickListener(this);
        tvContent5.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvNotUse.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
        builder.setView(view);
        AlertDialog ad = builder.create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        return ad;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 用户协议
            case R.id.tv_privacy_agreement_content3: {
                // Opens the agreement page in the shared web screen without dismissing, so the
                // dialog is still showing when the user returns.
                ActivityManagers.startCommonWeb(mActivity, "https://agreement.example:443/webview/user_agreement.html");
            }
            break;
            // 隐私政策
            case R.id.tv_privacy_agreement_content5: {
                ActivityManagers.startCommonWeb(mActivity, "https://agreement.example:443/webview/privacy_agreement.html");
            }
            break;
            // 同意使用
            case R.id.tv_privacy_agreement_agree: {
                dismiss();
                // 标记协议显示状态
                SpUtils.saveBoolean(mActivity, "is_show_privacy_agreement", false);
                if (mOnClickListener != null) {
                    mOnClickListener.onAgreeClick();
                }
            }
            break;
            // 不同意使用
            case R.id.tv_privacy_agreement_not_use: {
                // The dialog stays open; declining only shows a toast.
                ToastUtils.showToast(mActivity, getString(R.string.privacy_agreement_toast_not_use));
            }
            break;
        }
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnClickListener {
        // 同意协议点击事件
        void onAgreeClick();
    }
}
