package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of sessions (one day, or one kind: type 0 and 1 are the date groups) in the item detail's
 * sku answer; selected / pos are the sku panel's pick state.
 */
public class SkuPerformBase implements Serializable {
    public String name;
    public int type;
    public long timeSpan;
    public int performBaseTagValue;
    public String performBaseTagDesc;
    public boolean permissionWithPrivilegeBuy;
    public List<String> promotionTags;
    public List<SkuPerform> performs;
    private boolean selected;
    private int pos;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<SkuPerform> getPerforms() {
        return performs;
    }

    public void setPerforms(List<SkuPerform> performs) {
        this.performs = performs;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
