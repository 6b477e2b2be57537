/*
 * Small working stand-in for the update plugin library (org.lzh.framework.updatepluginlib,
 * UpdatePlugin 3.x), which is not served here: the "new version" dialog.
 */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {
    protected Update update;
    protected Activity activity;
    private Runnable downloadAction;

    /**
     * Builds the dialog; the flow shows it. Its buttons call sendDownloadRequest() or
     * sendUserCancel().
     */
    public abstract Dialog create(Activity activity);

    /**
     * Called by the flow before create().
     */
    public final void bind(Update update, Activity activity, Runnable downloadAction) {
        this.update = update;
        this.activity = activity;
        this.downloadAction = downloadAction;
    }

    /**
     * The user accepted: starts the download.
     */
    public final void sendDownloadRequest() {
        downloadAction.run();
    }

    /**
     * The user declined: the flow ends here.
     */
    public final void sendUserCancel() {
        Log.d("UpdateBuilder", "update " + update.getVersionName() + " declined by the user");
    }
}
