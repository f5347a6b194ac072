package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/** The base of a show's static detail: how its tickets split and the city it plays in. */
public class ProjectStaticItemBaseBean implements Serializable {
    private int atomSplit;
    private int nationalStandardCityId;

    public int getAtomSplit() {
        return atomSplit;
    }

    public void setAtomSplit(int atomSplit) {
        this.atomSplit = atomSplit;
    }

    public int getNationalStandardCityId() {
        return nationalStandardCityId;
    }

    public void setNationalStandardCityId(int nationalStandardCityId) {
        this.nationalStandardCityId = nationalStandardCityId;
    }
}
