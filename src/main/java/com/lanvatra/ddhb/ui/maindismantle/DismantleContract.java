/*
 * Declares the MVP contract for the red packet opening screen: the model returns network
 * Observables, the presenter subscribes to them, and the view gets each outcome as a success flag
 * plus data. Each view callback answers one presenter action, so a new request needs a method in
 * all three interfaces.
 */
package com.lanvatra.ddhb.ui.maindismantle;

import com.lanvatra.ddhb.base.BasePresenter;
import com.lanvatra.ddhb.base.IBaseModel;
import com.lanvatra.ddhb.base.IBaseView;
import com.lanvatra.ddhb.bean.DismantleBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.net.BaseResponse;

import io.reactivex.Observable;

public interface DismantleContract {
    interface IView extends IBaseView {
        /**
         * On failure data is null, so implementations must check success before reading it.
         */
        void onGetDismantleData(boolean success, DismantleBean data);

        /**
         * scene echoes the value given to receivedRedPacket.
         */
        void onReceivedRedPacket(boolean success, ReceivedRedPacketBean data, String scene);

        void onDoubleReceived(boolean success);
    }

    interface IModel extends IBaseModel {
        Observable<BaseResponse<DismantleBean>> getDismantleData();

        Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String scene, String userAdvertId);

        Observable<BaseResponse> doubleReceived(String recordId);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        /**
         * 获取拆红包数据
         */
        public abstract void getDismantleData();

        /**
         * 领取拆红包
         *
         * @param scene         类型 little_red_packet小红包
         * @param userAdvertId adId
         */
        public abstract void receivedRedPacket(String scene,String userAdvertId);

        /**
         * 拆红包翻倍领取
         */
        public abstract void doubleReceived(String recordId);
    }
}
