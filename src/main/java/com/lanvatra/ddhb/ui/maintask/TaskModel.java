/*
 * Supplies the presenter with one request per task-tab action: each method builds the matching
 * service interface from the shared RetrofitManager and returns its Observable without
 * subscribing, leaving the subscription to the caller. Sign-in and task calls use the Task
 * service; claiming and doubling the new-user packet use the RedPacket service.
 */
package com.lanvatra.ddhb.ui.maintask;

import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.TaskBean;
import com.lanvatra.ddhb.bean.TaskSignInBean;
import com.lanvatra.ddhb.bean.TaskSuccessBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;

import io.reactivex.Observable;

import java.util.List;

public class TaskModel implements TaskContract.IModel {
    @Override
    public Observable<BaseResponse<TaskSignInBean>> getSignIn() {
        return RetrofitManager.getInstance().createService(ApiService.Task.class).getSignIn();
    }

    @Override
    public Observable<BaseResponse<TaskSuccessBean>> signIn() {
        return RetrofitManager.getInstance().createService(ApiService.Task.class).signIn();
    }

    @Override
    public Observable<BaseResponse> signInDouble(int recordId) {
        return RetrofitManager.getInstance().createService(ApiService.Task.class).signInDouble(recordId);
    }

    @Override
    public Observable<BaseResponse<List<TaskBean>>> getTask() {
        return RetrofitManager.getInstance().createService(ApiService.Task.class).getTask();
    }

    @Override
    public Observable<BaseResponse<TaskSuccessBean>> task(String code) {
        return RetrofitManager.getInstance().createService(ApiService.Task.class).task(code);
    }

    @Override
    public Observable<BaseResponse> taskDouble(int recordId) {
        return RetrofitManager.getInstance().createService(ApiService.Task.class).taskDouble(recordId);
    }


    @Override
    public Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String type, String id) {
        return RetrofitManager.getInstance().createService(ApiService.RedPacket.class).receivedRedPacket(type, id);
    }

    @Override
    public Observable<BaseResponse> doubleReceived(String recordId) {
        return RetrofitManager.getInstance().createService(ApiService.RedPacket.class).doubleReceived(recordId);
    }
}
