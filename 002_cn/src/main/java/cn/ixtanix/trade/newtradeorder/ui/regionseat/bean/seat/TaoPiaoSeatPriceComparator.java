/*
 * Sorts seat prices for display: enabled prices first, then by effective price ascending, with -1
 * prices last and equal prices decided by package status and tpNum.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.Comparator;

/**
 * * 淘票票 价格排序
 */
public class TaoPiaoSeatPriceComparator implements Comparator<SeatPrice> {
    @Override
    public int compare(SeatPrice o1, SeatPrice o2) {
        //先比较是否有库存
        if (o1.priceEnable == o2.priceEnable) {
            //库存状态相同则继续比较价格
        } else {
            //price1为true则放前面
            return o1.priceEnable ? -1 : 1;
        }

        // The effective price is singlePriceValue for a top ticket and priceValue otherwise, so a
        // top ticket with singlePriceValue 80 sorts before a plain price of 100.
        float pr1;
        float pr2;
        if (o1.isTopTicket) {
            pr1 = o1.singlePriceValue;
        } else {
            pr1 = o1.priceValue;
        }
        if (o2.isTopTicket) {
            pr2 = o2.singlePriceValue;
        } else {
            pr2 = o2.priceValue;
        }
        // An effective price of -1 goes after any other price.
        if (pr1 == -1 && pr2 != -1) {
            return 1;
        }
        // When both prices are -1, neither check returns, and the equal-price rules below decide.
        if (pr2 == -1 && pr1 != -1) {
            return -1;
        }
        //价格相等时, 两个均为组合票则按组合数量排序, 否则非组合票放前
        if (pr1 == pr2) {
            // For two combination tickets, the smaller tpNum goes first.
            if (o1.isTopTicket && o2.isTopTicket) {
                if (o1.tpNum < o2.tpNum) {
                    return -1;
                } else if (o1.tpNum == o2.tpNum) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (o1.isTopTicket) {
                return 1;
            } else if (o2.isTopTicket) {
                return -1;
            } else {
                return 0;
            }
        } else {
            // Equal prices are handled above, so this only needs the sign: 120 against 100 returns
            // 1, putting 100 first.
            if (pr1 - pr2 > 0) {
                return 1;
            } else {
                return -1;
            }
        }

    }
}
