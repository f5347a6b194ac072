package cn.ixtanix.activity.choose_seat;

/**
 * <p>
 * Title:SeatPrice
 * </p>
 * <p>
 * Description: 价格信息
 * </p>
 */
public class SeatPrice {

    public long priceLevelId;
    public String priceColor;
    public String priceLevelName;
    public float priceValue;
    public long maitixPriceId;
    public int sum;//分区的总票数

}
