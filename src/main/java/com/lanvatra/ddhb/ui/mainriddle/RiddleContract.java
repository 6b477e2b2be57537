package com.lanvatra.ddhb.ui.mainriddle;

import com.lanvatra.ddhb.base.BasePresenter;
import com.lanvatra.ddhb.base.IBaseModel;
import com.lanvatra.ddhb.base.IBaseView;
import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.RiddleAddAnswerBean;
import com.lanvatra.ddhb.bean.RiddleBean;
import com.lanvatra.ddhb.bean.RiddleInfoBean;
import com.lanvatra.ddhb.bean.RiddleRankRewardBean;
import com.lanvatra.ddhb.bean.RiddleTaskBean;
import com.lanvatra.ddhb.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * Model, view and presenter contracts for the riddle screen.
 */
public interface RiddleContract {

    /**
     * Each call returns an Observable that the presenter subscribes to. Nothing here chooses a
     * thread.
     */
    interface IModel extends IBaseModel {

        Observable<BaseResponse<IndexSettingBean>> getIndexSetting(String key);

        Observable<BaseResponse<MineUserInfoBean>> getUserInfo();

        Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String type, String id);

        /**
         * type is answer_success_red_packet or answer_error_red_packet; riddleId names the riddle
         * that was answered.
         */
        Observable<BaseResponse<ReceivedRedPacketBean>> receivedPacket(String type, String riddleId, String extra);

        /**
         * Returns a bare BaseResponse, so callers get only the success state and message, with no
         * typed payload.
         */
        Observable<BaseResponse> doubleReceived(String recordId);

        Observable<BaseResponse<List<ActiveBean>>> getActiveDialog();

        Observable<BaseResponse<RiddleInfoBean>> getRiddleInfo();

        Observable<BaseResponse> answer(String answer);

        Observable<BaseResponse<List<RiddleTaskBean>>> answerTaskList();

        /**
         * page is the day's page of riddles, counted from 1, and position the riddle reached on
         * it.
         */
        Observable<BaseResponse<List<RiddleBean>>> getRiddles(int page, int position);

        Observable<BaseResponse<RiddleAddAnswerBean>> addAnswerNum(String act_id);

        Observable<BaseResponse> signInDouble(String recordId);

        Observable<BaseResponse<List<RiddleRankRewardBean>>> rankReward();
        
    }

    /**
     * Every callback starts with a success flag. When it is false, the other arguments may carry
     * no usable data.
     */
    interface IView extends IBaseView {

        void onGetUserInfo(boolean success, MineUserInfoBean info);

        void onGetIndexSetting(boolean success,IndexSettingBean bean);
        
        void onReceivedRedPacket(boolean success, ReceivedRedPacketBean info, String type);

        /**
         * code is the server's reply code; isSuccessAnswer and type are handed back so the view can
         * match the result to the answer that started the request.
         */
        void onReceivedPacket(boolean success, int code,boolean isSuccessAnswer, ReceivedRedPacketBean info, String type);

        void onDoubleReceived(boolean success);

        void onGetActiveDialog(boolean success, List<ActiveBean> list);

        void onRiddleInfo(boolean success, RiddleInfoBean info);

        /**
         * Reports the server's reply code, whether the answer was correct, and which of the four
         * characters was picked.
         */
        void onAnswer(boolean success, int code, boolean isSuccessAnswer,int answerIndex);

        void onAnswerTaskList(boolean success, List<RiddleTaskBean> list);

        void onRiddles(boolean success, List<RiddleBean> list);

        void onAddAnswerNum(boolean success, int num);

        void onSignInDouble(boolean success);

        void onRankReward(boolean success, List<RiddleRankRewardBean> list);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void addAnswerNum(String act_id);

        /**
         * Takes the answer plus the position it came from. The model's answer call takes only one
         * String.
         */
        public abstract void answer(String answer,int position);

        public abstract void answerTaskList();

        public abstract void doubleReceived(String recordId);

        public abstract void receivedRedPacket(String type, String id);

        /**
         * isSuccessAnswer has no counterpart in the model's receivedPacket, which takes only type,
         * riddleId and extra.
         */
        public abstract void receivePacket(String type, Boolean isSuccessAnswer, String riddleId,String extra);

        public abstract void getActiveDialog();

        public abstract void getRiddleInfo();

        public abstract void getRiddles(int page, int position);

        public abstract void signInDouble(String recordId);

        public abstract void getUserInfo();

        public abstract void getIndexSetting(String key);

        public abstract void rankReward();
    }
}
