/*
 * Sets out the home screen's model-view-presenter contract. The model issues six network requests,
 * each returning an RxJava Observable of BaseResponse. The abstract presenter has one method per
 * request taking the same arguments. The view has one callback per request, each carrying a
 * success flag and, where the request returns one, the payload.
 */
package com.lanvatra.ddhb.ui.mainhome;

import com.lanvatra.ddhb.base.BasePresenter;
import com.lanvatra.ddhb.base.IBaseModel;
import com.lanvatra.ddhb.base.IBaseView;
import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.HomeIndexDataBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {
    interface IView extends IBaseView {
        void onGetUserInfo(boolean success, MineUserInfoBean data);

        void onGetHomeData(boolean success, HomeIndexDataBean data);

        /**
         * Alongside the response, this callback also receives the packet type, so the view can
         * tell which kind of packet the result belongs to.
         */
        void onReceivedRedPacket(boolean success, ReceivedRedPacketBean data, String redPacketType);

        void onGetIndexSetting(boolean success, IndexSettingBean data);

        void onGetActiveDialog(boolean success, List<ActiveBean> data);

        void onDoubleReceived(boolean success);
    }

    interface IModel extends IBaseModel {
        Observable<BaseResponse<MineUserInfoBean>> getUserInfo();

        Observable<BaseResponse<HomeIndexDataBean>> getHomeData(int isOpen);

        Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String type, String id);

        Observable<BaseResponse<IndexSettingBean>> getIndexSetting(String key);

        Observable<BaseResponse<List<ActiveBean>>> getActiveDialog();

        /**
         * The response is untyped and carries no payload, which matches onDoubleReceived receiving
         * only a success flag.
         */
        Observable<BaseResponse> doubleReceived(String recordId);
    }

    /**
     * BasePresenter is parameterised with this contract's model and view, so implementations work
     * against these two interfaces.
     */
    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void getUserInfo();

        public abstract void getHomeData(int isOpen);

        public abstract void receivedRedPacket(String type, String id);

        public abstract void getIndexSetting(String key);

        public abstract void getActiveDialog();

        public abstract void doubleReceived(String recordId);
    }
}
