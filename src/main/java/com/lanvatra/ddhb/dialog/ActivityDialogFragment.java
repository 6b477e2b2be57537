/*
 * Shows a poster image in a custom-styled dialog that closes on an outside touch. actionShow
 * builds the fragment through newInstance, which stores the image path in the arguments, then
 * attaches the listener and shows the fragment. onCreateDialog later reads the path back and loads
 * the image. Tapping the poster dismisses the dialog and then notifies the listener, while the
 * close icon only dismisses it.
 */
package com.lanvatra.ddhb.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;
import com.lanvatra.ddhb.util.ImageLoader;

/**
 * 首页活动对话框
 */
public class ActivityDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Held only in this field, not in the arguments, so an instance the framework rebuilds on
     * recreation has no listener until setOnClickListener is called again.
     */
    private OnClickListener mOnClickListener;

    public static ActivityDialogFragment actionShow(FragmentManager fm, String posterImgPath, OnClickListener listener) {
        ActivityDialogFragment fragment = newInstance(posterImgPath);
        fragment.setOnClickListener(listener);
        fragment.show(fm, null);
        return fragment;
    }

    public static ActivityDialogFragment newInstance(String posterImgPath) {
        ActivityDialogFragment fragment = new ActivityDialogFragment();
        Bundle args = new Bundle();
        // The path travels in the arguments Bundle, so it is still there when the dialog is
        // recreated. It may be null and is passed to ImageLoader unchanged.
        args.putString("key_poster_img_path", posterImgPath);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_fragment_home_activity, null);
        ImageView ivPoster = view.findViewById(R.id.iv_poster);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        ivPoster.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        if (getArguments() != null) {
            String posterImgPath = getArguments().getString("key_poster_img_path");
            ImageLoader.load(mActivity, posterImgPath, ivPoster);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
        builder.setView(view);
        AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(true);    //True为点击Dialog外部，则关闭Dialog；反之，则不关闭Dialog
        return ad;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 查看
            case R.id.iv_poster: {
                // Dismisses first and then calls back, so the listener runs after the dialog has
                // begun closing.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
            break;
            // 关闭
            case R.id.iv_close: {
                dismiss();
            }
            break;
        }
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
