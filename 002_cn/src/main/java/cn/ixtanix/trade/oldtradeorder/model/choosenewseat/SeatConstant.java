/*
 * Four int codes, 1000 to 4000, named for price, error, state and version.
 */
package cn.ixtanix.trade.oldtradeorder.model.choosenewseat;

public class SeatConstant {
    public static  int SEATPRICE=1000;
    public static int SEATERROR=2000;
    public static int SEATSTATE=3000;
    public static int SEATVERSION=4000;
}
