/*
 * Serializable AfterLoginObject subclass carrying a single NewSeatContainer of prices and seats.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class NewSeatTicketInfo  extends AfterLoginObject implements  Serializable{
    public NewSeatContainer seatContainer;
}
