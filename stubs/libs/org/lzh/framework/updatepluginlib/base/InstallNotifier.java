/*
 * Small working stand-in for the update plugin library (org.lzh.framework.updatepluginlib,
 * UpdatePlugin 3.x), which is not served here: the "install now" dialog after the download.
 */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class InstallNotifier {
    protected Update update;
    protected File file;
    private Runnable installAction;

    /**
     * Builds the dialog; the flow shows it. Its install button calls sendToInstall().
     */
    public abstract Dialog create(Activity activity);

    /**
     * Called by the flow before create().
     */
    public final void bind(Update update, File file, Runnable installAction) {
        this.update = update;
        this.file = file;
        this.installAction = installAction;
    }

    /**
     * Hands the downloaded file to the system installer.
     */
    public final void sendToInstall() {
        installAction.run();
    }
}
