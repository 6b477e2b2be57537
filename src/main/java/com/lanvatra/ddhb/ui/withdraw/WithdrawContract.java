package com.lanvatra.ddhb.ui.withdraw;

import com.lanvatra.ddhb.base.BasePresenter;
import com.lanvatra.ddhb.base.IBaseModel;
import com.lanvatra.ddhb.base.IBaseView;
import com.lanvatra.ddhb.bean.WithdrawBean;
import com.lanvatra.ddhb.bean.WithdrawWayBean;
import com.lanvatra.ddhb.net.BaseResponse;

import io.reactivex.Observable;

/**
 * Contract for the withdraw screen. Every view callback takes a success flag and is called on
 * failure too, so the view can stop its refresh or hide its loading dialog.
 */
public interface WithdrawContract {
    interface IView extends IBaseView {
        void onGetWay(boolean succeed, WithdrawWayBean bean);

        void onGetAmount(boolean succeed, WithdrawBean bean);

        /**
         * msg is the server's reply message on success and the error message on failure.
         */
        void onWithdraw(boolean succeed, String msg);
    }

    interface IModel extends IBaseModel {
        Observable<BaseResponse<WithdrawWayBean>> way(String type);

        Observable<BaseResponse<WithdrawBean>> amount();

        /**
         * The response has no typed payload; only its message is shown.
         */
        Observable<BaseResponse> withdraw(int wayId, int amountId);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        /**
         * 获取提现方式
         *
         * @param type 提现方式 wechat微信
         */
        public abstract void way(String type);

        /**
         * 获取可提现金额列表
         */
        public abstract void amount();

        /**
         * 提现
         *
         * @param wayId    提现方式id
         * @param amountId 提现金额id
         */
        public abstract void withdraw(int wayId, int amountId);
    }
}
