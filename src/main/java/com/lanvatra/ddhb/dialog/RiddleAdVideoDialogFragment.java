/*
 * Shows a reward notice with the granted count and a single button, and reports its closing to an
 * outside dismiss listener. actionShow attaches the listener and the count argument before show().
 * onCreateDialog reads the count back into the description text. Both the dialog and the fragment
 * are marked non-cancelable. onDismiss forwards each close to the listener after the framework's
 * own handling.
 */
package com.lanvatra.ddhb.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;

/**
 * 答题广告结束的对话框
 */
public class RiddleAdVideoDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String PARAM_TIMES = "PARAM_TIMES";

    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * 将对话框展示出来
     *
     * @param fm
     * @param times           要在对话框上展示的次数
     * @param dismissListener
     */
    public static RiddleAdVideoDialogFragment actionShow(FragmentManager fm, int times,
                                                         DialogInterface.OnDismissListener dismissListener) {
        RiddleAdVideoDialogFragment fragment = newInstance();
        fragment.setDismissListener(dismissListener);

        // Arguments are set before show(), because setArguments is rejected once the fragment is
        // added and its state is saved.
        Bundle args = new Bundle();
        args.putInt(PARAM_TIMES, times);
        fragment.setArguments(args);
        fragment.show(fm, null);
        return fragment;
    }

    public static RiddleAdVideoDialogFragment newInstance() {
        return new RiddleAdVideoDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_fragment_riddle_ad_video, null);
        view.findViewById(R.id.btn_goto_riddle).setOnClickListener(this);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so a fragment made by newInstance alone
            // shows "+0".
            int times = getArguments().getInt(PARAM_TIMES);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            tvDesc.setText("答题次数+" + times);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
        builder.setView(view);
        AlertDialog ad = builder.create();
        ad.setOnDismissListener(this);
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return ad;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first so that DialogFragment removes itself before the listener runs; the
        // listener may be null.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_goto_riddle) {
            dismiss();
        }
    }
}
