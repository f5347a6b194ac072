package cn.ixtanix.ticklet.bean;

import java.io.Serializable;

/**
 * One seat of a ticket: stand, floor, area, row and seat number; a ticket without a numbered seat
 * carries its description in seatDesc.
 */
public class SeatInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String standName;
    public String floorName;
    public String areaName;
    public String rowNo;
    public String seatNo;
    public String seatDesc;
}
