package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig;

/**
 * One chair as decoded from the static seat file: ids, price, package, row, number, floor and
 * position.
 */
public class OrigChair {
    private long sid;
    private long priceId;
    private long groupId;
    private long groupPriceId;
    private String rowId;
    private String chairId;
    private String floorId;
    private int x;
    private int y;

    public OrigChair(long sid, long priceId, long groupId, long groupPriceId, String rowId, String chairId,
                     String floorId, int x, int y) {
        this.sid = sid;
        this.priceId = priceId;
        this.groupId = groupId;
        this.groupPriceId = groupPriceId;
        this.rowId = rowId;
        this.chairId = chairId;
        this.floorId = floorId;
        this.x = x;
        this.y = y;
    }

    public long getSid() {
        return sid;
    }

    public long getPriceId() {
        return priceId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getGroupPriceId() {
        return groupPriceId;
    }

    public String getRowId() {
        return rowId;
    }

    public String getChairId() {
        return chairId;
    }

    public String getFloorId() {
        return floorId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
