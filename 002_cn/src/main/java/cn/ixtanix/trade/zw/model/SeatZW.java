/*
 * Mutable record for one seat, with public fields and plain getters and setters;
 * ZWSeatActivityNewParser.setData converts each one into a SeatNew.
 */
package cn.ixtanix.trade.zw.model;

public class SeatZW {
    /**
     * chint and rhint must be non-null for setData, which calls replace on them directly.
     */
    public String chint;
    public String fn;
    /**
     * These three ids are copied to SeatNew as packageCombinedId, packagedPriceIndexId and
     * priceLevel.
     */
    public long group_id;
    public long group_price_id;
    public long plid;
    public String rhint;
    public int sid;
    /**
     * x and y are stored unscaled; setData divides each one by its scales argument.
     */
    public int x;
    public int y;

    public int getSid() {
        return this.sid;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public String getChint() {
        return this.chint;
    }

    public String getFn() {
        return this.fn;
    }

    public String getRhint() {
        return this.rhint;
    }

    public long getPlid() {
        return this.plid;
    }

    public long getGroup_id() {
        return this.group_id;
    }

    public long getGroup_price_id() {
        return this.group_price_id;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setChint(String chint) {
        this.chint = chint;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setRhint(String rhint) {
        this.rhint = rhint;
    }

    public void setPlid(long plid) {
        this.plid = plid;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setGroup_price_id(long group_price_id) {
        this.group_price_id = group_price_id;
    }
}
