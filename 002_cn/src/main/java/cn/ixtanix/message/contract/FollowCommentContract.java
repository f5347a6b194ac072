/*
 * MVP contract for the follow and comment message screen. The Model returns Observables for
 * loading and deleting messages, the Presenter binds View and Model, and the View gets success or
 * failure callbacks.
 */
package cn.ixtanix.message.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.message.bean.MessageList;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;

/**
 * 关注与评论
 */

public interface FollowCommentContract {


    //关注是否点亮，评论点击
    interface View extends BaseDamaiView {


        void returnMessageItemListSuccess(MessageList messageList);

        /**
         * Failures carry the server result code and the message text.
         */
        void returnMessageItemListFailures(String resultCode, String msg);

        void deleteMessageSuccess();

        void deleteMessageFailure(String resultCode, String msg);

        void followCommentNotify(String msgCode);
    }

    interface Model extends BaseModel {


        Observable<MessageList> getMessageItemList(Map<String, String> paramsMap);

        Observable<MtopResponse> deleteMessage(Map<String, String> paramsMap);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
