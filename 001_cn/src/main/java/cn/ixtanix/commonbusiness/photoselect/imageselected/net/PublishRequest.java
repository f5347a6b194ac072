package cn.ixtanix.commonbusiness.photoselect.imageselected.net;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import java.util.List;

/**
 * Publishes a post (comment type 23: text, circle and picture urls) or a repost (type 24 of
 * forwardId) as the signed-in user.
 */
public class PublishRequest extends DMBaseMtopRequest {
    private String loginKey = DamaiShareperfence.getLoginKey();
    private Long targetId;
    private Integer targetType;
    private String text;
    private Integer commentType;
    private String circleId;
    private List<String> images;
    private Integer forwardType;
    private String forwardId;

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setForwardType(int forwardType) {
        this.forwardType = forwardType;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.comment.publish";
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
        return true;
    }
}
