package cn.ixtanix.activity.choose_seat;

/**
 * <p>
 * Title:RegionDataSeatPrice
 * </p>
 * <p>
 * Description: 分区的价格信息
 * </p>
 */
public class RegionDataSeatPrice {

    public long maitixPriceId;
    public long damaiPriceId;
    public String c;//颜色需要转换
    public float p;
    public int sum;//分区的总票数
    public String dm;
}
