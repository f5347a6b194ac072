package com.yunos.tvhelper.ui.trunk.control.data;

import java.io.Serializable;

/** Stand-in for the casting SDK's user-guide entry (the control panel's guide answer), which is not here: the fields its callers read. */
public class UserGuideItem implements Serializable {
    public String imageUrl;
    public String jumpUrl;
    public String report;
}
