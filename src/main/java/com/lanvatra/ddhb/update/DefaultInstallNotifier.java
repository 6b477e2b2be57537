package com.lanvatra.ddhb.update;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

/**
 * 下载完成弹窗: 立即安装 hands the downloaded package to the system installer. A forced update
 * cannot be cancelled.
 */
public class DefaultInstallNotifier extends InstallNotifier {

    @Override
    public Dialog create(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("下载完成")
                .setMessage("新版本 v" + update.getVersionName() + " 已下载完成，是否立即安装？")
                .setPositiveButton("立即安装", (d, which) -> sendToInstall())
                .create();
        dialog.setCancelable(!update.isForced());
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
