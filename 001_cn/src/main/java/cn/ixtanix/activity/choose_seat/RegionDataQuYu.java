package cn.ixtanix.activity.choose_seat;

import java.util.List;

/**
 * <p>
 * Title:RegionDataQuYu
 * </p>
 * <p>
 * Description: 分区版的卖座大概轮廓
 * </p>
 */
public class RegionDataQuYu {

    public String seatimg;//总舞台图
    public List<RegionDataQuYuInfo> quyu;//大的区域和子区域
    public List<RegionDataSeatPrice> seatPriceList;
    public int var;//误差值
    public long maitixPfId;
    // "gzip/xml" when the seats come from the ZW seat system, with the version of its seat files
    public String compressMode;
    public int ver;
}
