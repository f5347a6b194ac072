/*
 * Holds shared seat-selection state in static fields, so every caller sees the same selected
 * seats, ticket flags, count and season-ticket model without needing an instance.
 * clearSeasonTicket drops the season-ticket model and resets both flags, but leaves num and the
 * two seat lists untouched.
 */
package cn.ixtanix.trade.util;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.SeasonTicketModel;

import java.util.ArrayList;
import java.util.List;

public class SingletonInner {
    public static boolean isFreeTaoPiao = false;
    public static boolean isSingleTicket = false;
    public static int num = 0;

    public static ArrayList<Seat> getSelectedList() {
        return selectedList;
    }

    public static ArrayList<Seat> selectedList = new ArrayList<Seat>();
    public static SeasonTicketModel seasonTicketModel;
    public static List<Seat> seatHashSet = new ArrayList<Seat>();

    private SingletonInner() {
    }

    public static SingletonInner getInstance() {

        return SingletonHolder.instance;
    }

    protected void method() {
        System.out.println("SingletonInner");
    }

    public static void clearSeasonTicket() {
        if (seasonTicketModel != null) {
            seasonTicketModel = null;
        }
        isFreeTaoPiao = false;
        isSingleTicket = false;
    }

    /**
     * Lazy holder: the instance is created the first time getInstance touches this class.
     */
    private static class SingletonHolder {
        private static  SingletonInner instance = new SingletonInner();
    }

}
