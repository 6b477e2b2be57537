package com.lanvatra.ddhb.update;

import com.google.gson.Gson;
import com.lanvatra.ddhb.bean.VersionUpdateBean;

import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 版本更新解析: reads the reply of the version-check address
 * {code, status, data: {version_android_setting: {...}}} into VersionUpdateBean and builds the
 * update plugin's Update from it. Set once on UpdateConfig by MyApplication.
 */
public class VersionUpdateParser implements UpdateParser {

    @Override
    public Update parse(String response) throws Exception {
        VersionUpdateBean bean = new Gson().fromJson(response, VersionUpdateBean.class);
        // Any exception here ends the update flow quietly: it is only logged by the plugin.
        if (bean == null || bean.getCode() != 200) {
            throw new IllegalStateException("version check failed: " + response);
        }
        if (bean.getData() == null || bean.getData().getVersion_android_setting() == null) {
            throw new IllegalStateException("no version_android_setting: " + response);
        }
        VersionUpdateBean.DataBean.VersionAndroidSettingBean setting = bean.getData().getVersion_android_setting();

        Update update = new Update();
        // The server sends a number; the bean holds it as a string, so it is parsed before the
        // plugin compares it with the installed version code.
        update.setVersionCode(Integer.parseInt(setting.getAndroid_version_number()));
        update.setVersionName(setting.getAndroid_version_name());
        update.setUpdateContent(setting.getAndroid_content());
        update.setUpdateUrl(setting.getAndroid_path());
        // android_type: 1 = 强制更新 (the dialogs cannot be declined), any other value = optional.
        update.setForced(setting.getAndroid_type() == 1);
        return update;
    }
}
