/*
 * Serializable seat entry: area, seat number and the seat price kept as a string.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class SeatItem implements Serializable{

    public String area;
    public String seatNo;
    public String seatPrice;
	
}
