package cn.ixtanix.activity.choose_seat;

/**
 * <p>
 * Title:RegionDataQuYuInfo
 * </p>
 * <p>
 * Description: 区域信息
 * </p>
 */
public class RegionDataQuYuInfo {

    public long i;
    public String c;
    public String pis;//false的时候表示不显示价格
    public String j;
    public String n;
    public long zh;
    public int s;

}
