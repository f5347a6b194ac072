/*
 * One float x/y point of the coordinates that outline an area.
 */
package cn.ixtanix.activity.choose_seat;

/**
 * <p>Title:RegionLocation</p>
 * <p>Description: 快速选座，构成区域的坐标</p>
 */
public class RegionLocation {

    public float x;
    public float y;
}
