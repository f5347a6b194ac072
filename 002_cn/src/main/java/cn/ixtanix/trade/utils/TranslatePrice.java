/*
 * Prices a seat selection as cheaply as possible by bundling tickets into combo prices, then
 * splits the seats into bundled groups and single seats. calcBsetCompositionPlan groups seats by
 * price level and passes one price per seat to calcTotalPricesAndPlan. That method counts tickets
 * per price with getTpnum, keeps combos that share a component with the selection, and tries
 * orderings of them through calcSinglePermutationPrices. The winning plan is then replayed against
 * the seat lists.
 */
package cn.ixtanix.trade.utils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TranslatePrice {
    /**
     * 计算最佳组合方案
     */
    public static SeatTranslateUtil calcBsetCompositionPlan(List<Seat> selectSeats, Map<Long, PriceInfoVo> allPrices, PriceInfoVo[] seasonPrices) {

        Map<Long, List<Seat>> seatMap = new HashMap<>();
        List<PriceInfoVo> selectPriceList = new ArrayList<>();
        //数组转换
        for (Seat seat : selectSeats) {
            // One price is added per seat, not per level, so three seats at one level give three
            // copies, which getTpnum counts.
            if (allPrices.get((seat.priceLevel)) != null) {
                selectPriceList.add(allPrices.get(seat.priceLevel));
            }
            if (seatMap.get(seat.priceLevel) == null) {
                List<Seat> s = new ArrayList<>();
                seatMap.put(seat.priceLevel, s);
            }
            seatMap.get(seat.priceLevel).add(seat);
        }

        //计算最小金额，并且取得最佳组合的组合计划
        TotalPriceVo tpv = calcTotalPricesAndPlan(
                selectPriceList.toArray(new PriceInfoVo[selectPriceList.size()]),
                seasonPrices
        );

        SeatTranslateUtil st = new SeatTranslateUtil();
        st.setUnifiedPerformId(0L);
        st.setTotalPrice(tpv.totalPrice);
        // seasonPriceList is only assigned when at least one combo ordering was tried, hence the
        // null check below.
        List<SeasonTicketPriceVo> tpvSeaons = tpv.seasonPriceList;
        st.setPriceLevels(new ArrayList<SeatTranslateUtil.PriceLevel>());

        //先按照中最优规划组合把item装入
        if (tpvSeaons != null) {
            if (tpvSeaons.size() != 0) {

            }
            // Building each combo's groups removes those seats from seatMap, so this loop must run
            // before the leftover loop.
            for (SeasonTicketPriceVo tpvSeaon : tpvSeaons) {
                SeatTranslateUtil.PriceLevel stpl = new SeatTranslateUtil.PriceLevel();
                stpl.setSeats(getSeatsCompositionPlanBySeasonTicketPrice(seatMap, tpvSeaon));
                stpl.setUnifiedPriceGradeId(tpvSeaon.priceObject.id);
                stpl.setCombined(true);
                st.getPriceLevels().add(stpl);
            }
        }

        //再把剩余的散票逐张装入
        Iterator<Map.Entry<Long, List<Seat>>> seatIter = seatMap.entrySet().iterator();
        // Levels that the combos emptied are skipped by the size check. HashMap order means the
        // order of these entries is not fixed.
        while (seatIter.hasNext()) {
            Map.Entry<Long, List<Seat>> entry = seatIter.next();
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                SeatTranslateUtil.PriceLevel stpl = new SeatTranslateUtil.PriceLevel();
                List<List<Seat>> groups = new ArrayList<List<Seat>>();
                if (entry.getValue() != null)
                    for (Seat s : entry.getValue()) {
                        ArrayList<Seat> single = new ArrayList<Seat>(1);
                        single.add(s);
                        groups.add(single);
                    }
                stpl.setSeats(groups);
                stpl.setUnifiedPriceGradeId(entry.getKey());
                stpl.setCombined(false);
                st.getPriceLevels().add(stpl);
            }
        }
        return st;
    }

    /**
     * 根据组合计划和票价Map 得到最终组合plan
     */
    private static List<List<Seat>> getSeatsCompositionPlanBySeasonTicketPrice(Map<Long, List<Seat>> seatMap, SeasonTicketPriceVo tpvSeaons) {
        List<List<Seat>> groups = new ArrayList<List<Seat>>();
        for (int i = 0; i < tpvSeaons.num; i++) {
            List<Seat> seats = new ArrayList<>();
            for (SeasonTicketPriceVo stpv : tpvSeaons.priceObject.seasonPrices) {
                for (int j = 0; j < stpv.num; j++) {
                    seats.add(seatMap.get(stpv.priceObject.id).remove(0));
                }
            }
            groups.add(seats);
        }
        return groups;
    }

    /**
     * 统计按price分的各个票的数量
     *
     * @return 统计好的每个票价统计数据
     */
    private static List<SeasonTicketPriceVo> getTpnum(PriceInfoVo[] priceInfos) {
        List<SeasonTicketPriceVo> seasonTickets = new ArrayList<>();
        for (int i = 0; i < priceInfos.length; i++) {
            PriceInfoVo priceInfoVo = priceInfos[i];
            //检查是否已经加入票价列表
            SeasonTicketPriceVo stv = checkRepeatId(seasonTickets, priceInfoVo);
            if (stv == null) {
                stv = new SeasonTicketPriceVo();
                stv.priceObject = priceInfoVo;
                stv.num = 0;
                stv.selectNum = 0;
                seasonTickets.add(stv);
            }
            stv.num++;
            stv.selectNum++;
        }
        return seasonTickets;
    }

    /**
     * Returns null when nothing matches, when priceInfo is null, or for entries lacking a price
     * object or id.
     */
    private static SeasonTicketPriceVo checkRepeatId(List<SeasonTicketPriceVo> seasonTickets, PriceInfoVo priceInfo) {
        SeasonTicketPriceVo found = null;
        for (SeasonTicketPriceVo seasonTicketVo : seasonTickets) {
            if (seasonTicketVo.priceObject != null && seasonTicketVo.priceObject.id != null && priceInfo != null && seasonTicketVo.priceObject.id.equals(priceInfo.id)) {
                found = seasonTicketVo;
                break;
            }
        }
        return found;
    }

    /**
     * 取得选择的价格列表带的seasonPrice与本场次包含的seasonPrices的交集
     */
    private static List<PriceInfoVo> getIntersection(List<SeasonTicketPriceVo> seasonTickets, PriceInfoVo[] pArr) {
        List<PriceInfoVo> pivs = new ArrayList<PriceInfoVo>();
        for (int i = 0; i < pArr.length; i++) {
            PriceInfoVo priceInfoVo = pArr[i];
            if (priceInfoVo.seasonPrices == null) {
                continue;
            }
            for (int j = 0; j < priceInfoVo.seasonPrices.length; j++) {
                SeasonTicketPriceVo pif = priceInfoVo.seasonPrices[j];
                if (pif == null) {
                    continue;
                }

                SeasonTicketPriceVo stv = checkRepeatId(seasonTickets, pif.priceObject);
                if (stv != null) {
                    if (pivs.indexOf(priceInfoVo) == -1) {
                        pivs.add(priceInfoVo);
                    }
                }

            }
        }
        return pivs;
    }

    /**
     * @param selectPrices  选择的价格列表
     * @param seasonPrices  本场次包含的seasonPrices
     * @return 总价格
     */
    private static TotalPriceVo calcTotalPricesAndPlan(PriceInfoVo[] selectPrices, PriceInfoVo[] seasonPrices) {
        TotalPriceVo tpv = new TotalPriceVo();
        if (selectPrices.length != 0) {
            //选择的票统计未排序
            List<SeasonTicketPriceVo> seasonTicketsNum = getTpnum(selectPrices);
            //取得交集
            List<PriceInfoVo> intersection = getIntersection(seasonTicketsNum, seasonPrices);

            //转化为数组
            PriceInfoVo[] priceIntersection = intersection.toArray(new PriceInfoVo[intersection.size()]);
            //转化为数组
            SeasonTicketPriceVo[] seasonTickets = seasonTicketsNum.toArray(new SeasonTicketPriceVo[seasonTicketsNum.size()]);

            // Any real total is smaller than this start, so the first ordering sets the minimum.
            tpv.totalPrice = Float.MAX_VALUE;
            Permutation permutation = new Permutation();
            seasonTickets = permutation.insertSort(seasonTickets, true);

            //取得所有交集存在情况下的总价，取最小值
            if (priceIntersection.length > 0) {
                PriceInfoVo[][] permute;
                //交集不超过6个时取全排列，否则只取两种排序
                if (priceIntersection.length <= 6) {
                    permute = permutation.permute(priceIntersection);
                } else {
                    permute = new PriceInfoVo[2][priceIntersection.length];
                    permute[0] = permutation.insertSort(priceIntersection, true);
                    permute[1] = permutation.insertSort(priceIntersection, false);
                }
                for (int j = 0; j < permute.length; j++) {
                    for (int i = 0; i < seasonTickets.length; i++) {
                        SeasonTicketPriceVo seasonTicket = seasonTickets[i];
                        // calcSinglePermutationPrices decrements num, so every ordering restarts
                        // from selectNum.
                        seasonTicket.num = seasonTicket.selectNum;
                    }
                    TotalPriceVo selecttp = calcSinglePermutationPrices(permute[j], seasonTickets);
                    double pn = selecttp.totalPrice;
                    tpv.totalPrice = Math.min(pn, tpv.totalPrice);
                    // On a tie with the running minimum, the later ordering's plan replaces the
                    // earlier one.
                    if (tpv.totalPrice == selecttp.totalPrice) {
                        tpv.seasonPriceList = selecttp.seasonPriceList;
                    }
                }
            }
            //没有可以组合规划的票，把每个价格段的票求金额
            else {
                // Every ticket pays its own price: two at 100 and one at 80 give 280.
                tpv.totalPrice = 0;
                for (int j = 0; j < seasonTickets.length; j++) {
                    SeasonTicketPriceVo obj = seasonTickets[j];
                    tpv.totalPrice += (obj.priceObject.price * obj.num);
                }
            }
        }

        return tpv;
    }

    /**
     * @param priceInfos    套票价格按优先填充时的排序
     * @param seasonTickets 选择的各票价统计数量
     * @return 总价格
     */
    private static TotalPriceVo calcSinglePermutationPrices(PriceInfoVo[] priceInfos, SeasonTicketPriceVo[] seasonTickets) {
        TotalPriceVo tpv = new TotalPriceVo();
        tpv.seasonPriceList = new ArrayList<>();
        for (int i = 0; i < priceInfos.length; i++) {
            PriceInfoVo piv = priceInfos[i];
            SeasonTicketPriceVo[] seasonPrices = piv.seasonPrices;
            //我们能提供这个大优惠票价的组合
            List<SeasonTicketPriceVo> tcg = new ArrayList<>();
            for (int j = 0; j < seasonTickets.length; j++) {
                SeasonTicketPriceVo obj = seasonTickets[j];
                for (int k = 0; k < seasonPrices.length; k++) {
                    SeasonTicketPriceVo component = seasonPrices[k];
                    if (component != null && component.priceObject != null && obj.priceObject != null && obj.priceObject.id.equals(component.priceObject.id)) {
                        if (obj.num >= component.num) {
                            tcg.add(obj);
                        }
                    }
                }
            }

            // A combo is used only when every component found a counter with enough tickets; a
            // null component or short count skips it. Example: it needs 2 X and 1 Y, with 5 X and
            // 2 Y left.
            if (tcg.size() == seasonPrices.length) {
                //计算可以填充多少
                int n = 0;
                for (int j = 0; j < tcg.size(); j++) {
                    SeasonTicketPriceVo obj = tcg.get(j);
                    for (int k = 0; k < seasonPrices.length; k++) {
                        SeasonTicketPriceVo component = seasonPrices[k];
                        if (obj.priceObject != null && component.priceObject != null && obj.priceObject.id.equals(component.priceObject.id)) {
                            if (obj.num >= component.num) {
                                int num = obj.num;
                                // n is the smallest whole quotient: 5/2 = 2 and 2/1 = 2 give n =
                                // 2. Zero means no quotient has been taken yet.
                                if (n == 0) {
                                    n = num / component.num;
                                } else {
                                    n = Math.min(n, num / component.num);
                                }
                            }
                        }
                    }
                }

                //去掉已经组合出来的票
                for (int k = 0; k < seasonPrices.length; k++) {
                    SeasonTicketPriceVo component = seasonPrices[k];
                    for (int j = 0; j < tcg.size(); j++) {
                        SeasonTicketPriceVo obj = tcg.get(j);
                        if (obj.priceObject != null && component.priceObject != null && obj.priceObject.id.equals(component.priceObject.id)) {
                            if (obj.num >= component.num) {
                                int num = obj.num;
                                // In the example, X drops from 5 to 1 and Y from 2 to 0.
                                obj.num = num - component.num * n;
                            }
                        }
                    }
                }

                SeasonTicketPriceVo stv = new SeasonTicketPriceVo();
                stv.num = n;
                stv.priceObject = piv;
                tpv.seasonPriceList.add(stv);
                tpv.totalPrice += piv.price * n;
            }
        }
        // Leftovers pay their own price; the remaining X adds its price once.
        for (int j = 0; j < seasonTickets.length; j++) {
            SeasonTicketPriceVo obj = seasonTickets[j];
            tpv.totalPrice += (obj.priceObject.price * obj.num);
        }

        return tpv;

    }
}
