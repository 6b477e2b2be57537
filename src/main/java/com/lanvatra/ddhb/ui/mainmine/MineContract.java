package com.lanvatra.ddhb.ui.mainmine;

import com.lanvatra.ddhb.base.BasePresenter;
import com.lanvatra.ddhb.base.IBaseModel;
import com.lanvatra.ddhb.base.IBaseView;
import com.lanvatra.ddhb.bean.MineUpdateBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.net.BaseResponse;

import io.reactivex.Observable;

/**
 * Contract for the mine screen. The model returns observables, the presenter subscribes to them,
 * and the view gets a success flag with data that is null on failure.
 */
public interface MineContract {
    interface IView extends IBaseView {
        void onGetUserInfo(boolean success, MineUserInfoBean data);

        /**
         * data is only the Android version block of the update settings.
         */
        void onUpdate(boolean success, MineUpdateBean.VersionAndroidSettingBean data);
    }

    interface IModel extends IBaseModel {
        Observable<BaseResponse<MineUserInfoBean>> getUserInfo();

        Observable<BaseResponse<MineUpdateBean>> update(String type);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        /**
         * 获取用户信息
         */
        public abstract void getUserInfo();

        /**
         * 检查版本更新
         *
         * @param type 配置类型 version_android_setting
         */
        public abstract void update(String type);
    }
}
