package com.lanvatra.ddhb.ui.login;

import android.content.Intent;
import android.provider.Settings;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseActivity;
import com.lanvatra.ddhb.bean.LoginBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.util.LoginUtils;
import com.lanvatra.ddhb.util.SpUtils;

/**
 * 登录页：按设备号一键登录，成功后保存登录态并进入首页
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    /**
     * 一键登录
     */
    private void login() {
        // ANDROID_ID identifies the device; it can be null (for example on emulators), then an
        // empty id is sent.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = "";
        }
        showLoadingDialog();
        RetrofitManager.getInstance()
                .request(RetrofitManager.getInstance().createService(ApiService.Login.class)
                                .login(deviceId),
                        new BaseObserver<BaseResponse<LoginBean>>() {
                            @Override
                            public void onSuccess(BaseResponse<LoginBean> response) {
                                LoginBean data = response.getData();
                                onLogin(data != null, data);
                            }

                            @Override
                            public void onError(NetErrorBean bean) {
                                // The base handling toasts the message; the user may tap again.
                                super.onError(bean);
                                onLogin(false, null);
                            }
                        });
    }

    /**
     * 登录回调
     *
     * @param flag 标识
     * @param data 数据
     */
    private void onLogin(boolean flag, LoginBean data) {
        hideLoadingDialog();
        if (!flag) {
            return;
        }
        // The token makes LoginUtils.isLogin() true; uid and channel id are read by the ad reports.
        LoginUtils.saveToken(data.getToken());
        SpUtils.saveString(this, "uid", data.getUid());
        SpUtils.saveString(this, "key_channel_id", data.getChannel_id());

        // A new user gets the first-login guide and the login red packet on the main screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key_first_login", data.isIs_new());
        startActivity(intent);
        finish();
    }
}
