package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/**
 * The extra parameters of an order build (exParams, sent as JSON): the channel, the chosen seats
 * ("regionId:seatId,..." or empty for a purchase without seats) and the atom split flag.
 */
public class CreateOrderExParams implements Serializable {
    private String channel;
    private String seatInfo;
    private String atomSplit;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSeatInfo() {
        return seatInfo;
    }

    public void setSeatInfo(String seatInfo) {
        this.seatInfo = seatInfo;
    }

    public String getAtomSplit() {
        return atomSplit;
    }

    public void setAtomSplit(String atomSplit) {
        this.atomSplit = atomSplit;
    }
}
