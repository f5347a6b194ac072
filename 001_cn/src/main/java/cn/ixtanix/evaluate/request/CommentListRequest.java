package cn.ixtanix.evaluate.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * A page of a show's evaluations (mtop comment list, version 1.0), with the show, repertoire and
 * evaluation entry asked for alongside.
 */
public class CommentListRequest extends DMBaseMtopRequest {
    public String itemId;
    public String ipId;
    public String targetType;
    public String pageIndex;
    public String commentType;
    public String isQueryIpInfo;
    public String isQueryProjectInfo;
    public String onTop;
    public boolean isQueryCommentEntry;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.comment.list.get";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return false;
    }
}
