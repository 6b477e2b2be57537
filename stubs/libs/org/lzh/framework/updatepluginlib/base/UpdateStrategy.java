/*
 * Small working stand-in for the update plugin library (org.lzh.framework.updatepluginlib,
 * UpdatePlugin 3.x), which is not served here: the switches of the update flow.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {
    /**
     * false: the download starts at once, without the CheckNotifier's dialog.
     */
    boolean isShowUpdateDialog(Update update);

    /**
     * false: the DownloadNotifier is not asked for a callback and the download runs silently.
     */
    boolean isShowDownloadDialog();

    /**
     * true: the downloaded file goes straight to the system installer, without the
     * InstallNotifier's dialog.
     */
    boolean isAutoInstall();
}
