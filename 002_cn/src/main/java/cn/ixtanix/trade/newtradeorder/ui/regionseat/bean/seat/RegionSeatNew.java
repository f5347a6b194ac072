package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import android.graphics.Path;
import android.support.v4.util.ArrayMap;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig.OrigRegion;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The seats of a perform: the compact maitix list, or per region the decoded chairs and seats.
 */
public class RegionSeatNew {
    public int total;
    public List<SeatNew> seatNewList;
    /** Region id to its seats. */
    public ArrayMap<String, List<SeatNew>> seatNewMap;
    /** Region id to its decoded chairs. */
    public LinkedHashMap<String, OrigRegion> regionChairList;
    /** Region id to the outlines of its package seats. */
    public HashMap<String, List<Path>> packageTaoPiaoPoints;
    public boolean useCompress;
}
