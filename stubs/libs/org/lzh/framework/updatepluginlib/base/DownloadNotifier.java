/*
 * Small working stand-in for the update plugin library (org.lzh.framework.updatepluginlib,
 * UpdatePlugin 3.x), which is not served here: shows the download to the user.
 */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DownloadNotifier {
    /**
     * Called on the main thread just before the download starts, when
     * UpdateStrategy.isShowDownloadDialog() is true.
     */
    public abstract DownloadCallback create(Update update, Activity activity);
}
