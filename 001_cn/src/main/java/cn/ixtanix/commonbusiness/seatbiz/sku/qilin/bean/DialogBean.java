package cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Texts of the sku panel's dialogs: the message shown after a registration, by the bottom bar's
 * buy status ("2" goods registration, "3" registration for the sale start).
 */
public class DialogBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public Map<String, Object> registerToastMap;
}
