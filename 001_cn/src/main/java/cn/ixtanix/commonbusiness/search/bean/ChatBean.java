/*
 * Serializable holder for three public strings: img, name and talkStr.
 */
package cn.ixtanix.commonbusiness.search.bean;

import java.io.Serializable;

public class ChatBean implements Serializable {
    public String img;
    public String name;
    public String talkStr;
}
