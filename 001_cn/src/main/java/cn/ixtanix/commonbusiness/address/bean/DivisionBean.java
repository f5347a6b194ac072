package cn.ixtanix.commonbusiness.address.bean;

import java.io.Serializable;

/**
 * One division of the address tree (province, city, county or street), with its parent's id and
 * the id and name the app's own city list gives it.
 */
public class DivisionBean implements Serializable {
    private String divisionId;
    private String divisionName;
    private String parentId;
    private String damaiDivisionId;
    private String damaiDivisionName;

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setDamaiDivisionId(String damaiDivisionId) {
        this.damaiDivisionId = damaiDivisionId;
    }

    public void setDamaiDivisionName(String damaiDivisionName) {
        this.damaiDivisionName = damaiDivisionName;
    }

    @Override
    public String toString() {
        return divisionName;
    }
}
