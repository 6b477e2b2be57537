/*
 * Small working stand-in for the update plugin library (org.lzh.framework.updatepluginlib,
 * UpdatePlugin 3.x), which is not served here: names the file the package is downloaded to.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class FileCreator {
    /**
     * The download target; the flow creates its parent directories and overwrites the file.
     */
    public abstract File create(Update update);

    /**
     * The target of a background (daemon) download. This stand-in has no background download,
     * so the flow never calls it; it stays because the app's DefaultFileCreator implements it.
     */
    public abstract File createForDaemon(Update update);
}
