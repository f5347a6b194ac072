/*
 * Tracks whether one region can be sold, keyed by the region's id in text form and its vid. Each
 * new instance starts as STATE_SOLD_OUT, and callers may switch it to STATE_SALEABLE.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

public class RegionState  {
    public final static int STATE_SOLD_OUT = 0;
    public final static int STATE_SALEABLE = 1;
    public String id;
    public String vid;
    public int  state;

    public RegionState(Region region) {
        this.id = region.id + "";
        this.vid = region.vid;
        this.state = STATE_SOLD_OUT;
    }
}
