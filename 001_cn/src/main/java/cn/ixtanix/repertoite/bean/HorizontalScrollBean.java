/*
 * Holds the title, description and link of one entry as plain strings. Every accessor first checks
 * the shared static $ipChange hook. When the hook is set, the call is handed to it with a
 * method-descriptor string and the field is neither read nor written.
 */
package cn.ixtanix.repertoite.bean;

import com.android.alibaba.ip.runtime.IpChange;

public class HorizontalScrollBean {

    /**
     * One hook for every instance; while it stays null, each accessor works directly on its own
     * field.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * 标题
     */
    private String name;

    /**
     * 描述
     */
    private String des;

    /**
     * 链接
     */
    private String url;

    public String getName() {
        // Read once into a local so that the null check and the dispatch use the same reference.
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The argument array starts with the receiver and then the new value; on this path the
            // field stays unchanged.
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getDes() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getDes.()Ljava/lang/String;", new Object[]{this}) : des;
    }

    public void setDes(String des) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDes.(Ljava/lang/String;)V", new Object[]{this, des});
        } else {
            this.des = des;
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this}) : url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }
}
