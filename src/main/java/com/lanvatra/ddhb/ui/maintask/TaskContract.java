/*
 * Defines the task screen's contract between model, view and presenter. The model returns RxJava
 * Observables of BaseResponse, and the presenter's abstract methods match the model requests one
 * for one by name and parameters. Each view callback receives a success flag, plus the data where
 * there is any. Record ids for the double-reward calls differ in type: doubleReceived takes a
 * String, while signInDouble and taskDouble take an int.
 */
package com.lanvatra.ddhb.ui.maintask;

import com.lanvatra.ddhb.base.BasePresenter;
import com.lanvatra.ddhb.base.IBaseModel;
import com.lanvatra.ddhb.base.IBaseView;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.TaskBean;
import com.lanvatra.ddhb.bean.TaskSignInBean;
import com.lanvatra.ddhb.bean.TaskSuccessBean;
import com.lanvatra.ddhb.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public interface TaskContract {
    interface IModel extends IBaseModel {
        Observable<BaseResponse<List<TaskBean>>> getTask();

        Observable<BaseResponse<TaskSignInBean>> getSignIn();

        Observable<BaseResponse<TaskSuccessBean>> signIn();

        /**
         * code picks the task being reported and is a String, the same type TaskAdapter switches
         * on when labelling task buttons.
         */
        Observable<BaseResponse<TaskSuccessBean>> task(String code);

        /**
         * id is a String here. It is passed to the server along with the packet type.
         */
        Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String type, String id);

        Observable<BaseResponse> doubleReceived(String recordId);

        Observable<BaseResponse> signInDouble(int recordId);

        Observable<BaseResponse> taskDouble(int recordId);
    }

    interface IView extends IBaseView {
        void onGetTask(boolean success, List<TaskBean> data);

        void onGetSignIn(boolean success, TaskSignInBean data);

        void onSignIn(boolean success, TaskSuccessBean data);

        void onTask(boolean success, TaskSuccessBean data);

        /**
         * redPacketType is handed back so the view can tell which packet the reply belongs to.
         */
        void onReceivedRedPacket(boolean success, ReceivedRedPacketBean data, String redPacketType);

        void onDoubleReceived(boolean success);

        void onSignInDouble(boolean success);

        void onTaskDouble(boolean success);
    }

    /**
     * Implementations get the model and view types through BasePresenter's type parameters, so
     * each abstract method is expected to call the matching IModel request and report through the
     * matching IView callback.
     */
    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void getTask();

        public abstract void getSignIn();

        public abstract void signIn();

        public abstract void task(String code);

        public abstract void receivedRedPacket(String type, String id);

        public abstract void doubleReceived(String recordId);

        public abstract void signInDouble(int recordId);

        public abstract void taskDouble(int recordId);
    }
}
