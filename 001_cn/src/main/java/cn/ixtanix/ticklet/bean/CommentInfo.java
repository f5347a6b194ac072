/*
 * Holds one item's review data as eight strings and lets it be passed between Android components
 * as a Parcelable. Every accessor first reads the static $ipChange. When that field holds an
 * IpChange, the call goes to ipc$dispatch with a method signature string and an argument array,
 * and the field is neither read nor written. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel carries no field names. CREATOR rebuilds
 * instances from a Parcel through that constructor.
 */
package cn.ixtanix.ticklet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 项目评论信息
 */
public class CommentInfo implements Parcelable {
    /**
     * Shared by all instances. While it is null, each method runs its own body. Once it holds an
     * IpChange, the getters, setters, describeContents and writeToParcel hand their work to it;
     * the constructors never do. Because the field is static, one assignment redirects these
     * methods on every CommentInfo at once.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * 场景化评分接口的 projid
     */
    private String targetId;

    /**
     * 是否已测评
     */
    private String isHasComment;
    /**
     * 评价文本
     */
    private String commentText;

    /**
     * 多少人评价
     */
    private String commentTotal;

    /**
     * 评论加了什么tag 字段
     */
    private String commentTips;

    /**
     * 评分
     */
    private String commentScore;

    /**
     * 查看评价的链接
     */
    private String myCommentUrl;

    /**
     * 该项目对应的记录id
     */
    private String itemId;

    /**
     * Returns the field directly when no dispatcher is installed. Otherwise it returns whatever
     * ipc$dispatch gives back, cast to String; a non-String result would throw ClassCastException.
     * The other getters follow the same pattern.
     */
    public String getTargetId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.targetId
                : (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * With a dispatcher installed, the assignment is skipped, so the field keeps its previous
     * value unless the dispatched code changes it. Null is accepted and stored as is. The other
     * setters follow the same pattern.
     */
    public void setTargetId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.targetId = targetId;
        } else {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
        }
    }

    public String getIsHasComment() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.isHasComment
                : (String) ipChange.ipc$dispatch("getIsHasComment.()Ljava/lang/String;", new Object[]{this});
    }

    public void setIsHasComment(String isHasComment) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.isHasComment = isHasComment;
        } else {
            ipChange.ipc$dispatch("setIsHasComment.(Ljava/lang/String;)V", new Object[]{this, isHasComment});
        }
    }

    public String getCommentText() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.commentText
                : (String) ipChange.ipc$dispatch("getCommentText.()Ljava/lang/String;", new Object[]{this});
    }

    public void setCommentText(String commentText) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.commentText = commentText;
        } else {
            ipChange.ipc$dispatch("setCommentText.(Ljava/lang/String;)V", new Object[]{this, commentText});
        }
    }

    public String getCommentTotal() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.commentTotal
                : (String) ipChange.ipc$dispatch("getCommentTotal.()Ljava/lang/String;", new Object[]{this});
    }

    public void setCommentTotal(String commentTotal) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.commentTotal = commentTotal;
        } else {
            ipChange.ipc$dispatch("setCommentTotal.(Ljava/lang/String;)V", new Object[]{this, commentTotal});
        }
    }

    public String getCommentTips() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.commentTips
                : (String) ipChange.ipc$dispatch("getCommentTips.()Ljava/lang/String;", new Object[]{this});
    }

    public void setCommentTips(String commentTips) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.commentTips = commentTips;
        } else {
            ipChange.ipc$dispatch("setCommentTips.(Ljava/lang/String;)V", new Object[]{this, commentTips});
        }
    }

    public String getCommentScore() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.commentScore
                : (String) ipChange.ipc$dispatch("getCommentScore.()Ljava/lang/String;", new Object[]{this});
    }

    public void setCommentScore(String commentScore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.commentScore = commentScore;
        } else {
            ipChange.ipc$dispatch("setCommentScore.(Ljava/lang/String;)V", new Object[]{this, commentScore});
        }
    }

    public String getMyCommentUrl() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.myCommentUrl
                : (String) ipChange.ipc$dispatch("getMyCommentUrl.()Ljava/lang/String;", new Object[]{this});
    }

    public void setMyCommentUrl(String myCommentUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.myCommentUrl = myCommentUrl;
        } else {
            ipChange.ipc$dispatch("setMyCommentUrl.(Ljava/lang/String;)V", new Object[]{this, myCommentUrl});
        }
    }

    public String getItemId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.itemId
                : (String) ipChange.ipc$dispatch("getItemId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.itemId = itemId;
        } else {
            ipChange.ipc$dispatch("setItemId.(Ljava/lang/String;)V", new Object[]{this, itemId});
        }
    }

    /**
     * Leaves all eight fields null; callers fill them through the setters.
     */
    public CommentInfo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor. With a dispatcher installed, the
     * returned Number is unboxed with intValue.
     */
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
    }

    /**
     * The local body ignores flags. Fields are written in this order: isHasComment, commentText,
     * commentTotal, commentTips, commentScore, myCommentUrl, itemId, targetId. A new field must be
     * added at the same position here and in the Parcel constructor. For example, writing an extra
     * string before itemId without reading it there would put that value into itemId and shift
     * itemId's value into targetId.
     */
    public void writeToParcel(Parcel out, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            out.writeString(this.isHasComment);
            out.writeString(this.commentText);
            out.writeString(this.commentTotal);
            out.writeString(this.commentTips);
            out.writeString(this.commentScore);
            out.writeString(this.myCommentUrl);
            out.writeString(this.itemId);
            out.writeString(this.targetId);
            return;
        }
        ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, out, new Integer(flags)});
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; readString returns
     * null where null was written. Unlike the other methods, it does not check $ipChange.
     */
    public CommentInfo(Parcel in) {
        this.isHasComment = in.readString();
        this.commentText = in.readString();
        this.commentTotal = in.readString();
        this.commentTips = in.readString();
        this.commentScore = in.readString();
        this.myCommentUrl = in.readString();
        this.itemId = in.readString();
        this.targetId = in.readString();
    }

    /**
     * Parcelable requires this to unmarshal instances. It has its own static $ipChange, separate
     * from the outer class's, so installing one does not redirect the other.
     */
    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        public static transient /* synthetic */ IpChange $ipChange;

        public CommentInfo createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new CommentInfo(source) : (CommentInfo) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/ticklet/bean/CommentInfo;", new Object[]{this, source});
        }

        // Returns an array of size slots, all null; Parcel uses it when reading typed arrays of
        // this class.
        public CommentInfo[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new CommentInfo[size] : (CommentInfo[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/ticklet/bean/CommentInfo;", new Object[]{this, new Integer(size)});
        }
    };
}
