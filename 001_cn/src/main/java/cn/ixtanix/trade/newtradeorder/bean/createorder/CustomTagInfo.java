/*
 * Holds one tag entry as four String fields: a tag name, tag content, provider id and group id.
 * Each field has a getter and setter, and every accessor, like toString, forwards to
 * $ipChange.ipc$dispatch when that static field holds an IpChange and otherwise reads or writes
 * the field directly.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CustomTagInfo implements Serializable {
    public static transient IpChange $ipChange;
    /**
     * A fixed value, so serialized CustomTagInfo data stays readable only while this number is
     * unchanged.
     */
    private static final long serialVersionUID = 328158575139524721L;
    private String groupId;
    private String providerId;
    private String tagConent;
    /**
     * The setter, the getter and both dispatch signature strings all use this exact spelling, so
     * renaming the field means updating all of them together.
     */
    private String tagName;

    public String getProviderId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getProviderId.()Ljava/lang/String;", new Object[]{this}) : this.providerId;
    }

    public void setProviderId(String providerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProviderId.(Ljava/lang/String;)V", new Object[]{this, providerId});
        } else {
            this.providerId = providerId;
        }
    }

    public String getGroupId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getGroupId.()Ljava/lang/String;", new Object[]{this}) : this.groupId;
    }

    public void setGroupId(String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupId.(Ljava/lang/String;)V", new Object[]{this, groupId});
        } else {
            this.groupId = groupId;
        }
    }

    public String getTagName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTagName.()Ljava/lang/String;", new Object[]{this}) : this.tagName;
    }

    public void setTagName(String tagName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagName.(Ljava/lang/String;)V", new Object[]{this, tagName});
        } else {
            this.tagName = tagName;
        }
    }

    public String getTagConent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTagConent.()Ljava/lang/String;", new Object[]{this}) : this.tagConent;
    }

    public void setTagConent(String tagConent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagConent.(Ljava/lang/String;)V", new Object[]{this, tagConent});
        } else {
            this.tagConent = tagConent;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Fields print in the order tag name, content, provider, group, each in single quotes. An
        // unset tagName therefore shows as tagName='null'.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "CustomTagInfo{tagName='" + this.tagName + "', tagConent='" + this.tagConent + "', providerId='" + this.providerId + "', groupId='" + this.groupId + "'}";
    }
}
