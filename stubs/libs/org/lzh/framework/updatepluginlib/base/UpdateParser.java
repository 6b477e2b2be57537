/*
 * Small working stand-in for the update plugin library (org.lzh.framework.updatepluginlib,
 * UpdatePlugin 3.x), which is not served here: turns the check reply into an Update.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Set once on UpdateConfig. Runs on the check's worker thread; any exception ends the flow
 * quietly (it is only logged).
 */
public interface UpdateParser {
    Update parse(String response) throws Exception;
}
