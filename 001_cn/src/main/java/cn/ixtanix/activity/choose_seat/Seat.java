package cn.ixtanix.activity.choose_seat;

/**
 * <p>Title:Seat</p>
 * <p>Description: 快速选座用的座位信息</p>
 */
public class Seat {

    public int state;//座位状态
    public int isTaoPiao;//是否是套票,1是
    public int combineTaoPiaoId;//套票id  (1~5)
    public String regionName;//区域名，如看台
    public String louName;//楼层名称
    public String typeName;//类型名称
    public String rowNumber;//排数
    public String seatNumber;//座位号
    /**
     * x and y are the keys ComparatorSeatXY sorts on, x first.
     */
    public int x;//X坐标
    public int y;//y坐标
    public int seatFloorIndex;//座位左右
    public long id;//座位id
    public long priceLevel;//座位等级
    public float seatValue;//面值
    public String kanTaiName;//看台名称
    public long piaoPerfromPriceId;//出票系统使用的价格id
    public boolean isSelected;//是否被选中
    public String taoPiaoCount;
}
