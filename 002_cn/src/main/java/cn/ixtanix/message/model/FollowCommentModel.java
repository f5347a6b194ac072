package cn.ixtanix.message.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.message.api.MessageApi;
import cn.ixtanix.message.bean.MessageList;
import cn.ixtanix.message.bean.MessageReponse;
import cn.ixtanix.message.contract.FollowCommentContract;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * The follow and comment messages: a page of them (the first page through the refresh API, later
 * ones through the list API) and deleting one.
 */
public class FollowCommentModel implements FollowCommentContract.Model {

    @Override
    public Observable<MessageList> getMessageItemList(Map<String, String> paramsMap) {
        boolean isRefresh = "1".equals(paramsMap.get("pageIndex"));
        return new CommonMtopRequest(MessageApi.getMsgChildListUrl(isRefresh), "1.0", true)
                .request(paramsMap, Globals.getApplication())
                .map(new MtopResultFuncImpl<MessageReponse>(MessageReponse.class))
                .map(new Func1<MessageReponse, MessageList>() {
                    @Override
                    public MessageList call(MessageReponse response) {
                        return response == null ? null : response.getData();
                    }
                }).compose(RxSchedulers.<MessageList>io_main());
    }

    @Override
    public Observable<MtopResponse> deleteMessage(Map<String, String> paramsMap) {
        return new CommonMtopRequest(MessageApi.MESSAGE_DETELE, "1.0", true)
                .request(paramsMap, Globals.getApplication())
                .map(new ResultFunMap<MtopResponse>())
                .compose(RxSchedulers.<MtopResponse>io_main());
    }
}
