/*
 * Data holder for one quick-seat-selection area: its id, state, name, color, image address, the
 * price levels it contains and its outline coordinates.
 */
package cn.ixtanix.activity.choose_seat;

import java.util.ArrayList;

/**
 * <p>Title:Region</p>
 * <p>Description: 快速选座使用的区域信息</p>
 */
public class Region {

    public boolean flag = false;//区域是否被选中
    public ArrayList<Float> priceLevelIdList = new ArrayList<Float>();//此kml中包好的价格级别

    public long id;
    public int state;
    public String name;//区域名字
    public String color;//区域的颜色
    public String imaggeurl;//区域的图片地址
    public ArrayList<RegionLocation> regionLocationList;


}
