package com.yunos.tvhelper.idc.biz.comm;

import com.yunos.tvhelper.idc.api.IdcPublic;

/** A TV to reach over the inter-device connection: its address, and what it told of itself. */
public class IdcDevInfo {
    public String ip;
    public int port;
    public IdcPublic.DevInfo info = new IdcPublic.DevInfo();

    public IdcPublic.DevInfo toDevInfo() {
        info.ip = ip;
        info.port = port;
        return info;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
