package tb;

import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionSeatNew;
import cn.ixtanix.trade.zw.parser.ZWSeatActivityNewParser;

/**
 * Reads one file of a session's seat list (the seats of one stand) into seats. The files of a
 * picture map are laid out at twice its scale (isNeedCompatSofaOffset).
 */
public class SeatNewParser {
    private final boolean isNeedCompatSofaOffset;

    public SeatNewParser(boolean isNeedCompatSofaOffset) {
        this.isNeedCompatSofaOffset = isNeedCompatSofaOffset;
    }

    /** The stand's seats; fileName is the stand's id. */
    public RegionSeatNew parse(String content, int scale, String fileName) {
        return new ZWSeatActivityNewParser().setData(content, isNeedCompatSofaOffset ? scale * 2 : scale, fileName);
    }
}
