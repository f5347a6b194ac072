/*
 * One seat's id and state, read by Gson or fastjson from the JSON keys "sid" and "s".
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 座位状态 bean 类, 适宜HashMap存储
 *
 */
public class SeatInfo {
    @SerializedName("sid")
    @JSONField(name = "sid")
    public long seatId;
    //在座位数据json文件中的key s
    @SerializedName("s")
    @JSONField(name = "s")
    public short seatState;

}
