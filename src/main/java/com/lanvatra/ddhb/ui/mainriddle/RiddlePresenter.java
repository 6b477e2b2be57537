/*
 * Sends the riddle screen's network requests and passes every outcome back to the view. Each
 * public method returns at once when the model or the view is missing. Otherwise it builds the
 * request Observable from mModel, hands it with a BaseObserver to RetrofitManager, and adds the
 * result to mRxManager, which all methods here share. On success most callbacks report whether the
 * response carried data, along with that data. On failure the observer's base error handling runs,
 * except in one case in answer, and the view gets false with null or zero. Arguments such as type,
 * isSuccessAnswer and selectIndex are captured by the callbacks and handed back to the view so it
 * can match each reply to its request.
 */
package com.lanvatra.ddhb.ui.mainriddle;

import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.RiddleAddAnswerBean;
import com.lanvatra.ddhb.bean.RiddleBean;
import com.lanvatra.ddhb.bean.RiddleInfoBean;
import com.lanvatra.ddhb.bean.RiddleRankRewardBean;
import com.lanvatra.ddhb.bean.RiddleTaskBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.observer.BaseObserver;

import java.util.List;

public class RiddlePresenter extends RiddleContract.AbstractPresenter {
    @Override
    public void getIndexSetting(String key) {
        // Without both a model and a view there is nowhere to send the request or its result, so
        // the call is dropped and the view gets no callback at all.
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getIndexSetting(key),
                new BaseObserver<BaseResponse<IndexSettingBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<IndexSettingBean> bean) {
                        IndexSettingBean data = bean.getData();
                        // Success here means the call completed and data is non-null; a completed
                        // call whose data field is empty is reported as false with null, the same
                        // as a network failure.
                        mView.onGetIndexSetting(data != null, data);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        // super.onError runs the observer's shared error handling first, and only
                        // then is the view told the request failed.
                        super.onError(bean);
                        mView.onGetIndexSetting(false, null);
                    }
                }));
    }

    @Override
    public void getUserInfo() {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getUserInfo(),
                new BaseObserver<BaseResponse<MineUserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<MineUserInfoBean> bean) {
                        MineUserInfoBean data = bean.getData();
                        mView.onGetUserInfo(data != null, data);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onGetUserInfo(false, null);
                    }
                }));
    }

    @Override
    public void receivedRedPacket(String type, String id) {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.receivedRedPacket(type, id),
                new BaseObserver<BaseResponse<ReceivedRedPacketBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReceivedRedPacketBean> bean) {
                        ReceivedRedPacketBean data = bean.getData();
                        // The type is passed back in both paths so the view can tell which request
                        // the reply belongs to.
                        mView.onReceivedRedPacket(data != null, data, type);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onReceivedRedPacket(false, null, type);
                    }
                }));
    }

    @Override
    public void receivePacket(String type, Boolean isSuccessAnswer, String riddleId, String extra) {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.receivedPacket(type, riddleId, extra),
                new BaseObserver<BaseResponse<ReceivedRedPacketBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReceivedRedPacketBean> bean) {
                        ReceivedRedPacketBean data = bean.getData();
                        // On success the view gets a fixed code of 200, while the error path
                        // passes the error's own code, so the view can branch on one code value
                        // for both outcomes.
                        mView.onReceivedPacket(data != null, 200, isSuccessAnswer, data, type);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onReceivedPacket(false, bean.getCode(), isSuccessAnswer, null, type);
                    }
                }));
    }

    @Override
    public void doubleReceived(String recordId) {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.doubleReceived(recordId),
                new BaseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        // Any completed response counts as success; the body is not read.
                        mView.onDoubleReceived(true);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onDoubleReceived(false);
                    }
                }));
    }

    @Override
    public void getActiveDialog() {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getActiveDialog(),
                new BaseObserver<BaseResponse<List<ActiveBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ActiveBean>> bean) {
                        List<ActiveBean> data = bean.getData();
                        // An empty list still counts as success, since only null data is treated
                        // as failure.
                        mView.onGetActiveDialog(data != null, data);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onGetActiveDialog(false, null);
                    }
                }));
    }

    @Override
    public void getRiddleInfo() {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getRiddleInfo(),
                new BaseObserver<BaseResponse<RiddleInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RiddleInfoBean> bean) {
                        RiddleInfoBean data = bean.getData();
                        mView.onRiddleInfo(data != null, data);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onRiddleInfo(false, null);
                    }
                }));
    }

    @Override
    public void answer(String answer, int selectIndex) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.answer(answer),
                new BaseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        // The code comes from the response, and the third argument is true only
                        // when the submitted answer string is exactly "success". For example,
                        // "success" gives true, while any other text gives false even though the
                        // request completed.
                        mView.onAnswer(true, bean.getCode(), "success".equals(answer), selectIndex);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        // For error code 2009 the base error handling is skipped, but the view is
                        // still told the answer failed and receives that code, so handling that
                        // case is left to the view.
                        if (bean.getCode() != 2009) {
                            super.onError(bean);
                        }
                        mView.onAnswer(false, bean.getCode(), false, selectIndex);
                    }
                }));
    }

    @Override
    public void answerTaskList() {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.answerTaskList(),
                new BaseObserver<BaseResponse<List<RiddleTaskBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RiddleTaskBean>> bean) {
                        List<RiddleTaskBean> data = bean.getData();
                        mView.onAnswerTaskList(data != null, data);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onAnswerTaskList(false, null);
                    }
                }));
    }

    @Override
    public void getRiddles(int page, int position) {
        if (mModel == null || mView == null) {
            return;
        }
        // page and position go to the model unchanged; the view callback does not receive them
        // back.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getRiddles(page, position),
                new BaseObserver<BaseResponse<List<RiddleBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RiddleBean>> bean) {
                        List<RiddleBean> data = bean.getData();
                        mView.onRiddles(data != null, data);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onRiddles(false, null);
                    }
                }));
    }

    @Override
    public void addAnswerNum(String actId) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.addAnswerNum(actId),
                new BaseObserver<BaseResponse<RiddleAddAnswerBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RiddleAddAnswerBean> bean) {
                        RiddleAddAnswerBean data = bean.getData();
                        // Only the count is forwarded, and a missing data object or a failed
                        // request both give 0. For example, a reply with num 3 reports (true, 3),
                        // and an empty reply reports (false, 0).
                        mView.onAddAnswerNum(data != null, data != null ? data.getNum() : 0);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onAddAnswerNum(false, 0);
                    }
                }));
    }

    @Override
    public void rankReward() {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.rankReward(),
                new BaseObserver<BaseResponse<List<RiddleRankRewardBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RiddleRankRewardBean>> bean) {
                        List<RiddleRankRewardBean> data = bean.getData();
                        mView.onRankReward(data != null, data);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onRankReward(false, null);
                    }
                }));
    }

    @Override
    public void signInDouble(String recordId) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.signInDouble(recordId),
                new BaseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        // As with doubleReceived, success depends only on the request completing,
                        // not on anything in the body.
                        mView.onSignInDouble(true);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        mView.onSignInDouble(false);
                    }
                }));
    }

}
