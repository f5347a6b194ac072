/*
 * Serializable wrapper pairing one NewSeatInfos seatInfo with an int type.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class NewSeatList  implements Serializable {
    /**===========seatlist================*/
    public NewSeatInfos seatInfo;
    public int type;
}
