package cn.ixtanix.movie.model;

import java.io.Serializable;

public class ProjectShow implements Serializable {
    public int source;// 来源
    public int seat_count;// 座位个数
    /**
     * price and cprice are floats, so compare them with a tolerance, not ==.
     */
    public float price;// 价格
    public float cprice; // 原价
    public String hall_name; // 影厅名称
    public String dimensinal; // 维度
    public String duration; // 时长
    public String language; // 语言
    public String show_index; // 场次信息id
    public String show_time; // 场次时间

}
