package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

/** The user's real-name check: whether it passed, and the name and certificate number it holds. */
public class RealNameInfo implements Serializable {
    public boolean realNameStatus;
    public String certificateNo;
    public String userName;
}
