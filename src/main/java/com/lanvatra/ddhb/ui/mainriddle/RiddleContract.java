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

        Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String openId, String source);

        /**
         * isDouble travels as a String. The presenter's receivePacket takes a Boolean, so it must
         * convert before calling this.
         */
        Observable<BaseResponse<ReceivedRedPacketBean>> receivedPacket(String openId, String isDouble, String scene);

        /**
         * Returns a bare BaseResponse, so callers get only the success state and message, with no
         * typed payload.
         */
        Observable<BaseResponse> doubleReceived(String openId);

        Observable<BaseResponse<List<ActiveBean>>> getActiveDialog();

        Observable<BaseResponse<RiddleInfoBean>> getRiddleInfo();

        Observable<BaseResponse> answer(String chance_id);

        Observable<BaseResponse<List<RiddleTaskBean>>> answerTaskList();

        /**
         * offset and count select a page of riddles. For example, offset 0 and count 10 asks for
         * the first ten.
         */
        Observable<BaseResponse<List<RiddleBean>>> getRiddles(int offset, int count);

        Observable<BaseResponse<RiddleAddAnswerBean>> addAnswerNum(String act_id);

        Observable<BaseResponse> signInDouble(String act_id);

        Observable<BaseResponse<List<RiddleRankRewardBean>>> rankReward();
        
    }

    /**
     * Every callback starts with a success flag. When it is false, the other arguments may carry
     * no usable data.
     */
    interface IView extends IBaseView {

        void onGetUserInfo(boolean success, MineUserInfoBean info);

        void onGetIndexSetting(boolean success,IndexSettingBean bean);
        
        void onReceivedRedPacket(boolean success, ReceivedRedPacketBean info, String errMsg);

        /**
         * position and isDouble are handed back so the view can match the result to the item and
         * mode that started the request.
         */
        void onReceivedPacket(boolean success, int position,boolean isDouble, ReceivedRedPacketBean info, String errMsg);

        void onDoubleReceived(boolean success);

        void onGetActiveDialog(boolean success, List<ActiveBean> list);

        void onRiddleInfo(boolean success, RiddleInfoBean info);

        /**
         * Reports the remaining answer count, whether the answer was correct, and the coins
         * earned.
         */
        void onAnswer(boolean success, int residue_answer_num, boolean success_answer,int reward_coin);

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

        public abstract void doubleReceived(String openId);

        public abstract void receivedRedPacket(String openId, String source);

        /**
         * extraParam has no counterpart in the model's receivedPacket, which takes only openId,
         * isDouble and scene.
         */
        public abstract void receivePacket(String openId, Boolean isDouble, String scene,String extraParam);

        public abstract void getActiveDialog();

        public abstract void getRiddleInfo();

        public abstract void getRiddles(int offset, int count);

        public abstract void signInDouble(String act_id);

        public abstract void getUserInfo();

        public abstract void getIndexSetting(String key);

        public abstract void rankReward();
    }
}
