// Stand-in for the IM SDK's expression (com.alibaba.mobileim.expressionpkg, outside code): one
// picture of a package, with its address, checksum, type, size and roam status.
package com.alibaba.mobileim.expressionpkg.base.domain.model;

public class Expression {
    private long pid;
    private String name;
    private String md5;
    private String mineType;
    private String dynamicPath;
    private String previewPath;
    private int roamStatus;
    private int width;
    private int height;

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMineType() {
        return mineType;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public String getDynamicPath() {
        return dynamicPath;
    }

    public void setDynamicPath(String dynamicPath) {
        this.dynamicPath = dynamicPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public int getRoamStatus() {
        return roamStatus;
    }

    public void setRoamStatus(int roamStatus) {
        this.roamStatus = roamStatus;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
