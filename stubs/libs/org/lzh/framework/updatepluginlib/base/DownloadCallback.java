/*
 * Small working stand-in for the update plugin library (org.lzh.framework.updatepluginlib,
 * UpdatePlugin 3.x), which is not served here: download progress as DownloadNotifier reports it.
 */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

/**
 * Every method is called on the main thread.
 */
public interface DownloadCallback {
    void onDownloadStart();

    /**
     * @param total the length the server announced, or -1 when it gave none
     */
    void onDownloadProgress(long current, long total);

    void onDownloadComplete(File file);

    void onDownloadError(Throwable t);
}
