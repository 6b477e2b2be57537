package com.lanvatra.ddhb.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: the host activity, and the host's loading dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    public void showLoadingDialog() {
        ((BaseActivity) mActivity).showLoadingDialog();
    }

    public void hideLoadingDialog() {
        ((BaseActivity) mActivity).hideLoadingDialog();
    }
}
