/*
 * Holds a free-text note tied to a group id as a Serializable bean. Its getters, setters and
 * toString forward to $ipChange.ipc$dispatch when that static field holds an IpChange and
 * otherwise read or write the two String fields directly.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class NoteInfo implements Serializable {
    public static transient IpChange $ipChange;
    /**
     * A fixed stream identifier for Java serialization; keep it unchanged for stored NoteInfo data
     * to stay readable.
     */
    private static final long serialVersionUID = 4196899469741151264L;
    private String groupId;
    private String note;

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

    public String getNote() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getNote.()Ljava/lang/String;", new Object[]{this}) : this.note;
    }

    public void setNote(String note) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNote.(Ljava/lang/String;)V", new Object[]{this, note});
        } else {
            this.note = note;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Puts note before groupId in the output. A null note prints as note='null', and an empty
        // note prints as note=''.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "NoteInfo{note='" + this.note + "', groupId='" + this.groupId + "'}";
    }
}
