package com.lanvatra.ddhb.ui.commonweb;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;

/**
 * 邀请助力说明弹框，内容是页面传来的 html
 */
public class InviteDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Called from a @JavascriptInterface method, which runs on the WebView's JS thread, so the
     * show is posted to the main thread.
     */
    public static void actionShow(FragmentManager fm, String html) {
        new Handler(Looper.getMainLooper()).post(() -> newInstance(html).show(fm, null));
    }

    /**
     * The html goes through the arguments bundle so that it survives re-creation of the fragment.
     */
    public static InviteDialogFragment newInstance(String html) {
        InviteDialogFragment fragment = new InviteDialogFragment();
        Bundle args = new Bundle();
        args.putString("key_html", html);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_fragment_invite, null);
        TextView tvInviteContent = view.findViewById(R.id.tv_invite_content);
        View ivClose = view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(this);

        // Without arguments the content stays empty, but the close tap still works.
        if (getArguments() != null) {
            String html = getArguments().getString("key_html");
            if (html != null) {
                tvInviteContent.setText(Html.fromHtml(html));
            }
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
            // 关闭
            case R.id.iv_close: {
                dismiss();
            }
            break;
        }
    }
}
