package cn.ixtanix.commonbusiness.tab;

import java.io.Serializable;

/**
 * The floating layer shown above the home screen's bottom tab bar (mtop.damai.wireless.home
 * .globalconfig): its picture, text and the link it opens.
 */
public class BottomSheetBean implements Serializable {
    public String title;
    public String pic;
    public String schema;
    public String scm;
}
