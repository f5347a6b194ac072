/*
 * Carries the fields of one publish call through the DMBaseMtopRequest base class. Callers fill
 * the target, comment type, text, circle, images and forward fields through setters. The overrides
 * supply the fixed API name, version "2.0", a true session flag and a false ecode flag. Every
 * instance method first reads the shared static $ipChange. When it is set, the call goes to its
 * ipc$dispatch with a name-and-signature string, and that result is returned instead of the local
 * body. No field is checked or defaulted here.
 */
package cn.ixtanix.mine.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class PublishRequest extends DMBaseMtopRequest {
    /**
     * Shared by all instances. While it is null, each accessor reads or writes its own field
     * directly. Once it is non-null, every accessor and override goes through ipc$dispatch, and
     * the fields are left untouched.
     */
    public static transient volatile IpChange $ipChange;
    private String circleId;
    /**
     * The int fields here and below start at 0, as does the long targetId, until set. This class
     * enforces no range on any of them.
     */
    private int commentType;
    private String forwardId;
    private int forwardType;
    /**
     * Raw List with no element type fixed here. setImages keeps the caller's reference, so later
     * changes to that list are visible through getImages.
     */
    private List images;
    private long targetId;
    private int targetType;
    private String text;

    public long getTargetId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatcher's result is cast to Number and narrowed with longValue. A null or
            // non-Number result throws at this cast or unboxing, and the other numeric getters
            // behave the same way.
            return ((Number) ipChange.ipc$dispatch("getTargetId.()J", new Object[]{this})).longValue();
        }
        return this.targetId;
    }

    public void setTargetId(long targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The argument is boxed for the dispatcher. The early return skips the field write, so
            // targetId stays unchanged while a dispatcher is set.
            ipChange.ipc$dispatch("setTargetId.(J)V", new Object[]{this, Long.valueOf(targetId)});
            return;
        }
        this.targetId = targetId;
    }

    public int getTargetType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getTargetType.()I", new Object[]{this})).intValue();
        }
        return this.targetType;
    }

    public void setTargetType(int targetType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTargetType.(I)V", new Object[]{this, Integer.valueOf(targetType)});
            return;
        }
        this.targetType = targetType;
    }

    public int getCommentType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getCommentType.()I", new Object[]{this})).intValue();
        }
        return this.commentType;
    }

    public void setCommentType(int commentType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCommentType.(I)V", new Object[]{this, Integer.valueOf(commentType)});
            return;
        }
        this.commentType = commentType;
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
        }
        return this.text;
    }

    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        // Stored as given, including null or empty text; nothing trims or validates it.
        this.text = text;
    }

    public String getCircleId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getCircleId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.circleId;
    }

    public void setCircleId(String circleId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCircleId.(Ljava/lang/String;)V", new Object[]{this, circleId});
            return;
        }
        this.circleId = circleId;
    }

    public List getImages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("getImages.()Ljava/util/List;", new Object[]{this});
        }
        // Returns the stored reference itself, or null if setImages was never called.
        return this.images;
    }

    public void setImages(List images) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setImages.(Ljava/util/List;)V", new Object[]{this, images});
            return;
        }
        this.images = images;
    }

    public String getForwardId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getForwardId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.forwardId;
    }

    public void setForwardId(String forwardId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setForwardId.(Ljava/lang/String;)V", new Object[]{this, forwardId});
            return;
        }
        this.forwardId = forwardId;
    }

    public int getForwardType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getForwardType.()I", new Object[]{this})).intValue();
        }
        return this.forwardType;
    }

    public void setForwardType(int forwardType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setForwardType.(I)V", new Object[]{this, Integer.valueOf(forwardType)});
            return;
        }
        this.forwardType = forwardType;
    }

    @Override // cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        // Fixed API name used by the base request; it does not depend on any field of this object.
        return "mtop.damai.wireless.comment.publish";
    }

    @Override // cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest
    public String getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this});
        }
        // Version string paired with the API name above, also constant.
        return "2.0";
    }

    @Override // cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest
    public boolean getNeedSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedSession.()Z", new Object[]{this})).booleanValue();
        }
        // Returns true unless dispatched, so this request is flagged as needing a session.
        return true;
    }

    @Override // cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest
    public boolean getNeedEcode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedEcode.()Z", new Object[]{this})).booleanValue();
        }
        // Returns false unless dispatched.
        return false;
    }

    /**
     * No name is matched, so every call ends in an InstantReloadException. Its message carries the
     * requested name, that name's hash code and this class path.
     */
    public static Object ipc$super(PublishRequest publishRequest, String str, Object... objArr) throws InstantReloadException {
        // The hash is discarded here. A null name throws NullPointerException at this point,
        // before the exception is built.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "cn/ixtanix/mine/net/PublishRequest"));
    }
}
