/*
 * Holds an id and a description string, both public and also reached through getters and setters.
 * Each accessor first checks the static $ipChange hook; when it is set, the call goes to
 * ipc$dispatch with its signature string and arguments, and the hook's answer replaces the field
 * read or write.
 */
package cn.ixtanix.user.star.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ShowStatus implements Serializable{

    /**
     * Static and transient, so it is never written out when the object is serialized; only id and
     * desc are.
     */
    public transient static IpChange $ipChange;

    public String id;

    public String desc;

    public void setId(String id) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public String getId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    public void setDesc(String desc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public String getDesc() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return desc;
    }
}
