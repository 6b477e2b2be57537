package com.lanvatra.ddhb.update;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lanvatra.ddhb.util.ToastUtils;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * 下载进度弹窗: a horizontal progress dialog in percent, shown when the download starts and
 * dismissed when it completes or fails (a failure also toasts).
 */
public class DefaultDownloadNotifier extends DownloadNotifier {

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                dialog.show();
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                // total is -1 when the server gives no length; the bar then stays where it is.
                if (total > 0) {
                    dialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                if (dialog.isShowing()) dialog.dismiss();
            }

            @Override
            public void onDownloadError(Throwable t) {
                if (dialog.isShowing()) dialog.dismiss();
                ToastUtils.showToast(activity, "下载失败，请稍后重试");
            }
        };
    }
}
