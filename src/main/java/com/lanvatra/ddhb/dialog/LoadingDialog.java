/*
 * Wraps ProgressDialog with a custom layout that its Builder inflates. The Builder inflates the
 * view and finds the message TextView up front. build() then uses the explicit theme if setTheme
 * was called, or else the process-wide theme stored by init. onCreate swaps in the inflated view,
 * and setMessage writes to that TextView rather than to the stock progress message.
 */
package com.lanvatra.ddhb.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvatra.ddhb.R;

/**
 * 进度条等待对话框
 */
public class LoadingDialog extends ProgressDialog {
    /**
     * Shared by every dialog built without setTheme. init must run before build() for it to apply;
     * otherwise it is 0, which Dialog treats as the default dialog theme.
     */
    private static int mThemeResId;

    private View mDialogView;
    private TextView mTvMessage;
    private boolean canceledOnTouchOutside;

    /**
     * 初始化{@link LoadingDialog}
     *
     * @param themeResId 主题styleId
     */
    public static void init(int themeResId) {
        mThemeResId = themeResId;
    }

    public LoadingDialog(Builder builder) {
        super(builder.mContext, mThemeResId);
        this.mDialogView = builder.mDialogView;
        this.mTvMessage = builder.mTvMessage;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    private LoadingDialog(Builder builder, int defTheme) {
        super(builder.mContext, defTheme);
        this.mDialogView = builder.mDialogView;
        this.mTvMessage = builder.mTvMessage;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mDialogView);
        // Back press always cancels. Only the outside-touch behaviour comes from the Builder,
        // where it defaults to false.
        setCancelable(true);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setMessage(CharSequence message) {
        if (mTvMessage != null) {
            if (TextUtils.isEmpty(message)) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText(message);
            }
        }
    }

    /************************************
     * Builder
     **************************************/
    public static final class Builder {
        private Context mContext;
        private View mDialogView;
        private TextView mTvMessage;
        private boolean canceledOnTouchOutside;
        // 设置对话框背景效果
        private int mTheme = -1;

        public Builder(Context context) {
            this.mContext = context;
            mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            mTvMessage = mDialogView.findViewById(R.id.tv_loading);
        }

        /**
         * 设置对话框背景效果
         *
         * @param theme style样式
         * @return
         */
        public Builder setTheme(int theme) {
            this.mTheme = theme;
            return this;
        }

        /**
         * 点击外部时是否可以取消
         *
         * @param canceledOnTouchOutside {@code true}可以取消;{@code false} 不可以取消
         * @return
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog build() {
            return mTheme != -1 ? new LoadingDialog(this, mTheme) : new LoadingDialog(this);
        }
    }
}
