package cn.ixtanix.message.presenter;

import cn.ixtanix.common.app.baserx.ServerException;
import cn.ixtanix.message.MessageConstants;
import cn.ixtanix.message.bean.MessageList;
import cn.ixtanix.message.contract.FollowCommentContract;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Loads the pages of the follow or comment messages (the attention and reply group) for the view.
 */
public class FollowCommentPresenter extends FollowCommentContract.Presenter {
    public static final int PAGE_SIZE = 20;

    /** type is MessageConstants.FOLLOW or COMMENT; pages count from 1. */
    public void getMessageItemList(String type, int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(MessageConstants.MSGBOX_ATTENTION_REPLY_GROUP_ID));
        params.put("type", type);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        mRxManage.add(mModel.getMessageItemList(params).subscribe(new Action1<MessageList>() {
            @Override
            public void call(MessageList messageList) {
                mView.returnMessageItemListSuccess(messageList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.returnMessageItemListFailures(code(throwable), throwable instanceof ServerException
                        ? ((ServerException) throwable).getErrorMsg() : throwable.getMessage());
            }
        }));
    }

    private static String code(Throwable throwable) {
        return throwable instanceof ServerException ? ((ServerException) throwable).getErrorCode() : "";
    }
}
