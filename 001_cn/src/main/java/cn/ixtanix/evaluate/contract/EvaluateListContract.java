package cn.ixtanix.evaluate.contract;

import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.common.app.base.BaseModel;

import java.util.Map;

import rx.Observable;

/**
 * The evaluation list's model: a page of a show's evaluations.
 */
public interface EvaluateListContract {

    interface Model extends BaseModel {

        Observable<CommentsResultBean> getCommentsList(Map<String, String> params);
    }
}
