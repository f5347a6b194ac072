package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/** One phone country code of the purchase page: its name and number. */
public class DmPhoneCodeBean implements Serializable {
    public String codeName;
    public String codeNum;
}
