/*
 * Response object for an mtop call whose data is a SeatStatus holding two SeatInfo lists. getData
 * returns the field that setSeatStauts sets, and seatBaseId sits beside it with plain accessors.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;

public class SeatStatusResult extends BaseOutDo {

    /**
     * Returned by getData; null until a status answer sets it.
     */
    public SeatStatus data;
    private long seatBaseId;

    public long getSeatBaseId() {
        return seatBaseId;
    }

    public void setSeatBaseId(long seatBaseId) {
        this.seatBaseId = seatBaseId;
    }


    public void setSeatStauts(SeatStatus data) {
        this.data = data;
    }

    @Override
    public SeatStatus getData() {
        return data;
    }

    /**
     * fastjson fills seat through setSeatStatus, whose JSONField name is "seat", and fills noseat
     * through its bean setter.
     */
    public static class SeatStatus {
        /**
         * Both lists are private, so reads go through getSeatStatus and getNoseat.
         */
        private ArrayList<SeatInfo> seat;
        private ArrayList<SeatInfo> noseat;

        @JSONField(name = "seat")
        public void setSeatStatus(ArrayList<SeatInfo> seat) {
            this.seat = seat;
        }

        public ArrayList<SeatInfo> getSeatStatus() {
            return seat;
        }

        public ArrayList<SeatInfo> getNoseat() {
            return noseat;
        }

        public void setNoseat(ArrayList<SeatInfo> noseat) {
            this.noseat = noseat;
        }

    }
}
