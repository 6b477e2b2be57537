package com.lanvatra.ddhb.update;

import com.lanvatra.ddhb.MyApplication;

import org.lzh.framework.updatepluginlib.base.FileCreator;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * 安装包保存位置: cache/update/ddhb_<version name>.apk. The "update/" folder is the one the
 * FileProvider paths (res/xml/update_file_paths.xml) share with the installer.
 */
public class DefaultFileCreator extends FileCreator {

    @Override
    public File create(Update update) {
        return new File(MyApplication.getContext().getCacheDir(), "update/ddhb_" + update.getVersionName() + ".apk");
    }

    @Override
    public File createForDaemon(Update update) {
        return create(update);
    }
}
