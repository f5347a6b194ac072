package cn.ixtanix.activity.choose_seat;

/**
 * <p>
 * Title:RegionDataNew
 * </p>
 * <p>
 * Description: 分区信息
 * </p>
 */
public class RegionDataNew {

    public RegionDataQuYu seatQuYu;

}
