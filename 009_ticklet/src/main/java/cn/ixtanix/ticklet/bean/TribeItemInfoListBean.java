package cn.ixtanix.ticklet.bean;

import java.io.Serializable;

/**
 * A show's fan group: joining needs following its rule target (ruleType, ruleValue) first.
 */
public class TribeItemInfoListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String tribeId;
    public String tribeName;
    public String ruleType;
    public String ruleValue;

    public String getTribeId() {
        return tribeId;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getRuleValue() {
        return ruleValue;
    }
}
