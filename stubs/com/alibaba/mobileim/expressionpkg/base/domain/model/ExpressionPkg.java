// Stand-in for the IM SDK's expression package (com.alibaba.mobileim.expressionpkg, outside code):
// a store package (shop id, name, logo) or a roamed one (roam id, status), with its expressions.
package com.alibaba.mobileim.expressionpkg.base.domain.model;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPkg {
    public List<Expression> expressionList = new ArrayList<>();
    private long shopId;
    private String userId;
    private String name;
    private String logoUrl;
    private String roamId;
    private int roamStatus;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getRoamId() {
        return roamId;
    }

    public void setRoamId(String roamId) {
        this.roamId = roamId;
    }

    public int getRoamStatus() {
        return roamStatus;
    }

    public void setRoamStatus(int roamStatus) {
        this.roamStatus = roamStatus;
    }

    /** The package's own id: its shop id. */
    public long getPid() {
        return shopId;
    }

    @Override
    public String toString() {
        return "ExpressionPkg{roamId=" + roamId + ", shopId=" + shopId + ", name=" + name + "}";
    }
}
