package com.lanvatra.ddhb.update;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;

/**
 * 发现新版本弹窗: the version name as title and the update notes. A forced update has no
 * 以后再说 button and cannot be cancelled.
 */
public class DefaultUpdateNotifier extends CheckNotifier {

    @Override
    public Dialog create(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setPositiveButton("立即更新", (dialog, which) -> sendDownloadRequest());
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", (dialog, which) -> sendUserCancel());
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(!update.isForced());
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
