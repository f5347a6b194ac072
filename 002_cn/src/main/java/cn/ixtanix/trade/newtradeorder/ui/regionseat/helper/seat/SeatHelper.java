/*
 * Builds the seat grid and the seat and price state for one seat-selection screen, from one of two
 * seat data forms. The RegionNewSeatEntity path runs initData, then initPriceData, then
 * setColumnAndRowNum, which calls setSeatStatus and setSeatRowInfo for each real seat. The
 * SeatData path runs initData, then setRowNumListWithSeatData. Both fill the shared fields rowNum,
 * rowNumRegionList, seatStateList and seatPriceIdList, which the getters return to callers. The
 * two update methods re-run the status pass with a new state map. cutPriceFun prices the set of
 * chosen seats with combination tickets through TranslatePrice and stores the total on the
 * SingletonInner.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;

import cn.ixtanix.common.Globals;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.SeasonTicketModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatZh;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig.OrigChair;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig.OrigRegion;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.OrderRegionTradeActivity;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.utils.PriceInfoVo;
import cn.ixtanix.trade.utils.SeasonTicketPriceVo;
import cn.ixtanix.trade.utils.SeatTranslateUtil;
import cn.ixtanix.trade.utils.SetUtil;
import cn.ixtanix.trade.utils.SingletonInner;
import cn.ixtanix.trade.utils.TranslatePrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 座位选择对象
 */
public class SeatHelper {
    //座位行列数据结合
    private ArrayList<String> rowNumList = new ArrayList();
    //座位行集合
    private SparseArrayCompat<ArrayList<String>> rowNumRegionList = new SparseArrayCompat<ArrayList<String>>();
    //座位价格模型集合
    private HashMap<Long, SeatPrice> seatPriceList;
    //座位状态集合
    private HashMap<Long, Short> seatStateList;
    //座位总数据
    private SeatData seatData;
    /**
     * Source of the grid on the SeatNew path; every SeatNew-path method reads it after the first
     * initData has stored it.
     */
    private RegionNewSeatEntity regionNewSeatEntity;
    //列数
    private int columnNum;
    //行数
    private int rowNum;
    //当前场次座位对应的所有价位列表
    private List<Long> seatPriceIdList = new ArrayList<Long>();
    /**
     * Keyed by priceLevelId. cutPriceFun passes it to TranslatePrice as the single-ticket prices
     * and also uses it to resolve the prices inside each combination ticket.
     */
    private Map<Long, PriceInfoVo> priceMap = new HashMap<Long, PriceInfoVo>();

    /**
     * The state map is kept by reference, so setSeatStatus writes its state 8 entries back into
     * the caller's map. initPriceData must run before setColumnAndRowNum so that priceMap and a
     * fresh seatPriceList exist before any seat is priced.
     */
    public void initData(RegionNewSeatEntity regionNewSeatEntity, HashMap<Long, Short> mSeatStateList) {
        this.regionNewSeatEntity = regionNewSeatEntity;//座位数据对象
        this.seatStateList = mSeatStateList;//座位状态对象
        this.seatPriceList = new HashMap<>();
        seatPriceIdList.clear();
        initPriceData();
        //设置行列数据
        setColumnAndRowNum();
    }

    /**
     * Builds one PriceInfoVo per price level. If two levels share a priceLevelId, the later one
     * replaces the earlier one.
     */
    private void initPriceData() {
        priceMap.clear();
        if (regionNewSeatEntity != null && regionNewSeatEntity.priceList != null && regionNewSeatEntity.priceList.size() != 0) {
            Iterator<SeatPrice> iterator = regionNewSeatEntity.priceList.iterator();
            while (iterator.hasNext()) {
                SeatPrice seatPrice = iterator.next();
                priceMap.put(seatPrice.priceLevelId, new PriceInfoVo(seatPrice.priceLevelId, seatPrice.priceValue));
            }
        }
    }

    /**
     * 计算行列数，并记录每排的排号
     */
    private void setColumnAndRowNum() {
        // Resets the grid, so a second initData never carries rows or columns over from earlier
        // data. On null or empty seat data the method returns with rowNum and columnNum both at 0.
        columnNum = 0;
        rowNum = 0;
        rowNumList.clear();
        rowNumRegionList.clear();
        boolean isFirstIn;
        if (null != regionNewSeatEntity) {//如果座位对象不为空
            if (null != regionNewSeatEntity.regionSeatNew) {//如果座位对象的座位集合信息不为空
                if (null != regionNewSeatEntity.regionSeatNew.seatNewList) {//如果座位对象的座位集合信息的座位集合不为空
                    if (regionNewSeatEntity.regionSeatNew.seatNewList.size() == 0) {//如果座位对象的座位集合信息的座位集合内的座位数量为0，则返回
                        return;
                    }
                    isFirstIn = true;
                } else {//如果座位对象的座位集合信息的座位集合为空，则返回
                    return;
                }
            } else {//如果座位对象的座位集合信息为空，则返回
                return;
            }
        } else {//如果座位对象为空，则返回
            return;
        }
        // tempColumn counts the cells of the current row, both seats and spaces. columnNum keeps
        // the widest row seen.
        int tempColumn = 0;//单排临时座位数量
        rowNum++;
        // The map holds the list by reference, so later rowNumList.add calls fill the list already
        // stored under key 1.
        rowNumRegionList.put(rowNum, rowNumList);
        Iterator<SeatNew> iterator = regionNewSeatEntity.regionSeatNew.seatNewList.iterator();//座位对象的座位集合信息的座位集合的traverse
        while (iterator.hasNext()) {
            SeatNew seatNew = iterator.next();
            // An entry with sid 0 is a layout marker rather than a seat. brs is the number of rows
            // to advance, and space is the number of empty cells to add to the current row.
            if (seatNew.sid == 0) {//换行或空位占位
                // isFirstIn is set so that the first real seat after the break adds its row label.
                if (seatNew.brs != 0) {
                    isFirstIn = true;
                    for (int i = 0; i < seatNew.brs; i++) {
                        rowNum++;
                        // With brs 1, rowNum moves on by one and the next label joins the same
                        // list. With brs 2, the branch at i == 1 adds a blank label for the empty
                        // row in between. With brs 3 or more, a new list starts under the final
                        // row number; for example, brs 3 from row 4 gives rowNum 7 and a new group
                        // keyed 7.
                        if (i == 0) {

                        } else if (i == 1) {
                            if (seatNew.brs == 2) {
                                //每排加一个空
                                rowNumList.add("");
                            }
                        } else if (i == seatNew.brs - 1) {
                            rowNumList = new ArrayList<>();
                            rowNumRegionList.put(rowNum, rowNumList);
                        } else if (seatNew.brs == 2) {
                            //每排加一个空
                            rowNumList.add("");

                        }
                        // The width of the row being closed counts once, and tempColumn then
                        // restarts at 0 for each row advanced.
                        if (tempColumn > columnNum) {
                            columnNum = tempColumn;
                        }
                        tempColumn = 0;
                    }
                }
                // Spaces widen the row without adding a label. For example, two seats, then space
                // 2, then one seat gives a width of 5.
                if (seatNew.space != 0) {
                    for (int i = 0; i < seatNew.space; i++) {
                        tempColumn++;
                    }

                }
            } else {
                // setSeatRowInfo must run before the label below, because it fills seat.rn from
                // seatZhs.
                setSeatStatus(seatNew);//设置座位状态
                setSeatRowInfo(seatNew);//设置座位排数信息
                if (isFirstIn) {
                    isFirstIn = false;
                    // The label is the first number found in the row name, or an empty string when
                    // there is none. Only the first seat after each break adds a label.
                    Integer tempRowNum = StringUtil.getFirstNumFormText(seatNew.rn);
                    rowNumList.add(null == tempRowNum ? "" : "" + tempRowNum);
                }
                tempColumn++;//加一个座位
            }
        }
        // Counts the last row, which is not followed by a break.
        if (tempColumn > columnNum) {
            columnNum = tempColumn;
        }
    }

    /**
     * Resolves the seat's price through priceIndex. Unknown sids, seats without a price, seats
     * with a price the order does not allow, and any exception all end in state 8. Any state other
     * than 8 adds the price level to seatPriceIdList.
     */
    private void setSeatStatus(SeatNew seatNew) {
        short seatstate;
        SeatPrice tempSeatPrice = null;
        try {
            if(seatPriceList == null){
                seatPriceList = new HashMap<>();
            }
            //将座位数据内的层 响应到价格池里的数据
            if (seatNew.priceIndex >= 0 && seatNew.priceIndex < regionNewSeatEntity.priceList.size()) {
                // The seat takes its value and level from the indexed SeatPrice. seatPriceList
                // collects only the levels that seats actually use.
                tempSeatPrice = regionNewSeatEntity.priceList.get(seatNew.priceIndex);
                long price_key = tempSeatPrice.priceLevelId;
                seatNew.seatValue = tempSeatPrice.priceValue;
                seatNew.priceLevel = tempSeatPrice.priceLevelId;
                seatPriceList.put(price_key, tempSeatPrice);
            }
            //如果座位状态对象中有该座位信息
            if (seatStateList.containsKey(seatNew.sid)) {
                seatstate = seatStateList.get(seatNew.sid);
            } else {
                seatstate = 8;
                seatStateList.put(seatNew.sid, seatstate);
            }
            // A known state is overridden to 8 when priceIndex fell outside priceList.
            if (seatstate != 8 && tempSeatPrice == null) {
                seatstate = 8;
                seatStateList.put(seatNew.sid, seatstate);
            }
            //从编辑页进入时，选座只有跟编辑页相同票档的可售卖
            if (Globals.isOrderSeat && tempSeatPrice != null && (seatstate != 8) && OrderRegionTradeActivity.listEntity != null) {
                // With Globals.isOrderSeat set and listEntity present, a priced seat keeps its
                // state only if its priceLevelId equals the priceId of some entity in listEntity.
                boolean isSame = false;
                for (int i = 0; i < OrderRegionTradeActivity.listEntity.size(); i++) {
                    jinPaiEntity entity = OrderRegionTradeActivity.listEntity.get(i);
                    if (entity.priceId == tempSeatPrice.priceLevelId) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    seatstate = 8;
                    seatStateList.put(seatNew.sid, seatstate);
                }
            }

        } catch (Exception e) {
            // Any exception above, for example from a null priceList or a null state map, leaves
            // the seat in state 8 rather than failing the pass.
            seatstate = 8;
            seatStateList.put(seatNew.sid, seatstate);
        }
        // This runs after the try block, so a seat that failed above never adds its price level.
        if ((seatstate != 8) && tempSeatPrice != null) {
            if (!seatPriceIdList.contains(tempSeatPrice.priceLevelId)) {
                seatPriceIdList.add(tempSeatPrice.priceLevelId);
            }
        }
        seatNew.state = seatstate;
    }

    /**
     * 设置座位的排号、座号和看台名称
     */
    private void setSeatRowInfo(SeatNew seat) {
        // Searches all of seatZhs for each seat, stopping at the first id match. A seat with no
        // match keeps its current rn and sn.
        if (regionNewSeatEntity.seatZhs != null && regionNewSeatEntity.seatZhs.size() != 0) {
            Iterator<SeatZh> its = regionNewSeatEntity.seatZhs.iterator();
            while (its.hasNext()) {
                SeatZh seatZh = its.next();
                if (seatZh.id == seat.sid) {
                    seat.rn = seatZh.rn;
                    seat.sn = seatZh.cn;
                    break;
                }
            }

        }
        // The floor name is set only when floorIndex is a valid index into floorNews.
        if (regionNewSeatEntity.floorNews != null && seat.floorIndex >= 0 && seat.floorIndex < regionNewSeatEntity.floorNews.size()) {
            seat.kanTaiName = regionNewSeatEntity.floorNews.get(seat.floorIndex);
        }
    }

    /**
     * 用于更新座位状态（动态更新）
     *
     * @param stateList
     */
    public void updateSeatStateInfo(HashMap<Long, Short> stateList) {
        // Needs seat data from the SeatNew initData; without it the new map is not stored.
        if (regionNewSeatEntity == null || regionNewSeatEntity.regionSeatNew == null ||
                regionNewSeatEntity.regionSeatNew.seatNewList == null ||
                regionNewSeatEntity.regionSeatNew.seatNewList.size() == 0) {
            return;
        }
        seatStateList = stateList;
        // The price list is rebuilt from scratch, so levels whose seats are all in state 8 now
        // drop out.
        seatPriceIdList.clear();
        Iterator<SeatNew> its = regionNewSeatEntity.regionSeatNew.seatNewList.iterator();
        while (its.hasNext()) {
            SeatNew mSeat = its.next();
            // Layout markers have no status. The grid and columns are not recomputed here.
            if (mSeat.sid == 0) {
                continue;
            }
            setSeatStatus(mSeat);
        }
    }

    public HashMap<Long, Short> getSeatStateInfo() {
        return seatStateList;
    }

    public HashMap<Long, SeatPrice> getRegionPriceInfo() {
        return seatPriceList;
    }

    /**
     * 片花计价
     */
    public void cutPriceFun(SingletonInner instance, SeatNew refreshSeatBean, List<RegionTopListModel> regionTopListModels) {
        //非套票座位才进行片花计价
        if (!refreshSeatBean.isPackaged) {
            //将片花信息回填
            SeasonTicketModel seasonModel = new SeasonTicketModel();

            // Holds one entry per usable combination ticket. If the list stays empty,
            // TranslatePrice gets an empty combination array.
            List<PriceInfoVo> priceInfoVoList = new ArrayList<PriceInfoVo>();
            if (regionTopListModels != null && regionTopListModels.size() != 0) {
                for (RegionTopListModel regionTopListModel : regionTopListModels) {
                    // Only models whose ols equals "0" and cts equals "1", and which have detail
                    // rows, become combination tickets.
                    if (regionTopListModel == null || regionTopListModel.getOls() == null ||
                            regionTopListModel.getCts() == null || !regionTopListModel.getOls().equals("0") ||
                            !regionTopListModel.getCts().equals("1")) {
                        continue;
                    }
                    List<RegionTopListDetailModel> detailModels = regionTopListModel.getDetail();
                    if (SetUtil.isEmpty(detailModels)) {
                        continue;
                    }
                    // A combination ticket is priced as a whole by tpPrice, and each detail row
                    // says how many seats of which price level it covers.
                    PriceInfoVo priceInfoVo = new PriceInfoVo();
                    //组合票ID
                    priceInfoVo.id = regionTopListModel.getTpId();
                    //组合票价格
                    priceInfoVo.price = regionTopListModel.getTpPrice();
                    List<SeasonTicketPriceVo> seasonTicketPriceVoList = new ArrayList<SeasonTicketPriceVo>();
                    for (RegionTopListDetailModel detailModel : detailModels) {
                        SeasonTicketPriceVo seasonTicketPriceVo = new SeasonTicketPriceVo();
                        //组合票内包含数量
                        seasonTicketPriceVo.num = Integer.parseInt(detailModel.getQ());
                        //按价格索引取价格信息
                        if (Integer.parseInt(detailModel.getPref()) < regionNewSeatEntity.priceList.size()
                                && Integer.parseInt(detailModel.getPref()) >= 0) {
                            // pref is an index into priceList, not a price id. For example, q "2"
                            // and pref "1" mean two seats at the level of priceList[1]. When pref
                            // is out of range, priceObject stays unset. A q or pref that is not a
                            // number throws NumberFormatException out of this method.
                            seasonTicketPriceVo.priceObject = priceMap.get(regionNewSeatEntity.priceList.get(Integer.parseInt(detailModel.getPref())).priceLevelId);
                        }
                        seasonTicketPriceVoList.add(seasonTicketPriceVo);
                    }
                    //组合票信息
                    priceInfoVo.seasonPrices = seasonTicketPriceVoList.toArray(new SeasonTicketPriceVo[seasonTicketPriceVoList.size()]);
                    priceInfoVoList.add(priceInfoVo);
                }
            }
            // Prices every seat in instance.seatHashSet, not only refreshSeatBean, which only
            // decides whether this pricing runs.
            SeatTranslateUtil seatTranslateUtil = TranslatePrice.calcBsetCompositionPlan(instance.seatHashSet, priceMap, priceInfoVoList.toArray(new PriceInfoVo[priceInfoVoList.size()]));
            //计算得到的片花总价
            seasonModel.sumPrice = seatTranslateUtil.getTotalPrice();

            // A new model replaces the old one on every run, and only sumPrice is set on it.
            instance.seasonTicketModel = seasonModel;
        }
    }

    /**
     * Adapts an old-form Seat and a RegionData to cutPriceFun, with the combination models read
     * through DMRegionManager.
     */
    public void receiverRefreshMessage(SingletonInner instance, RegionData region, Seat refreshSeatBean) {
        DMRegionManager regionFactory = new DMRegionManager();
        cutPriceFun(instance, convertOldSeatBeanToNew(refreshSeatBean), regionFactory.getRegionTopListModelList(region));
    }

    /**
     * Unlike the SeatNew path, the price map comes from the caller and columnNum is not
     * recomputed. seatData.regionSeatInfo must be non-null.
     */
    public void initData(SeatData seatData, HashMap<Long, Short> seatestate, HashMap<Long, SeatPrice> regionPriceList) {
        this.seatData = seatData;
        seatStateList = seatestate;
        seatPriceList = regionPriceList;
        seatPriceIdList.clear();
        setRowNumListWithSeatData(seatData.regionSeatInfo.seatList);
    }

    /**
     * 设置座位行列数据
     *
     * @param list
     */
    private void setRowNumListWithSeatData(List<Seat> list) {
        // Groups seats into rows by their x value, one label per distinct x. Gaps in x add blank
        // rows or start a new group, just as brs does on the SeatNew path.
        rowNum = 0;
        rowNumList.clear();
        rowNumRegionList.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        // before_row stays "" only until the first seat is seen, so that branch opens row 1 and
        // stores the list under key 1.
        String before_row = "";
        int before_xValue = -1;
        for (int i = 0; i < list.size(); i++) {
            Seat seat = list.get(i);
            // A seat on the same x as the one before it belongs to the current row and adds no
            // label, but its status is still set below.
            if (before_xValue == seat.x) {

            } else {
                if ("".equals(before_row)) {
                    rowNum++;
                    rowNumList.add(seat.rowNumber);
                    rowNumRegionList.put(rowNum, rowNumList);
                    before_row = seat.rowNumber;
                    before_xValue = seat.x;
                } else {
                    // temX is the number of rows between this x and the previous one. With x going
                    // from 3 to 5, temX is 2: rowNum rises by 2, and a blank label and then the
                    // seat's label are added to the same list.
                    int temX = seat.x - before_xValue;
                    if (temX == 1) {
                        rowNum++;
                        rowNumList.add(seat.rowNumber);
                    } else {
                        for (int j = 0; j < temX; j++) {
                            rowNum++;
                            if (j == temX - 1) {
                                if (temX == 2) {
                                    rowNumList.add("" + seat.rowNumber);
                                } else {
                                    // A gap of three or more rows starts a new group keyed by the
                                    // new rowNum. For example, x going from 3 to 7 adds 4 rows and
                                    // opens a list keyed by the new row.
                                    rowNumList = new ArrayList<>();
                                    rowNumList.add("" + seat.rowNumber);
                                    rowNumRegionList.put(rowNum, rowNumList);
                                }

                            }
                            if (temX == 2 && j < temX - 1) {
                                rowNumList.add("");
                            }

                        }
                    }
                    before_row = seat.rowNumber;
                    before_xValue = seat.x;
                }
            }
            // Runs for every seat, including those that share an x with the seat before.
            setSeatStatus(seat);
        }
    }

    /**
     * Works by priceLevel, not by index as the SeatNew form does. A seat with no entry in the
     * state map, or whose level is absent from a non-null seatPriceList, is put in state 8.
     */
    private void setSeatStatus(Seat seat) {
        short seatstate;
        if (seatStateList.containsKey(seat.id)) {
            seatstate = seatStateList.get(seat.id);
        } else {
            seatstate = 8;
            seatStateList.put(seat.id, seatstate);
        }
        if (seatPriceList != null) {
            if (!seatPriceList.containsKey(seat.priceLevel)) {
                seatstate = 8;
                seatStateList.put(seat.id, seatstate);
            }
            // States 8 and 0 both keep the seat's level out of seatPriceIdList. Other states add
            // it once.
            if ((seatstate != 8) && (seatstate != 0)) {
                SeatPrice seatPrice = seatPriceList.get(seat.priceLevel);
                if (!seatPriceIdList.contains(seatPrice.priceLevelId)) {
                    seatPriceIdList.add(seatPrice.priceLevelId);
                }
            }
        }
    }

    /**
     * 更新BBC座位状态
     *
     * @param seatestate
     */
    public void updateBBCSeatStatus(HashMap<Long, Short> seatestate) {
        // Needs seat data from the SeatData initData, otherwise nothing is updated.
        if (seatData == null ||
                seatData.regionSeatInfo == null ||
                seatData.regionSeatInfo.seatList == null ||
                seatData.regionSeatInfo.seatList.size() == 0) {
            return;
        }
        // Only the states and available price levels are recomputed; the row grouping is left as
        // it was.
        seatStateList = seatestate;
        seatPriceIdList.clear();
        for (int i = 0; i < seatData.regionSeatInfo.seatList.size(); i++) {
            Seat mSeat = seatData.regionSeatInfo.seatList.get(i);
            setSeatStatus(mSeat);
        }
    }

    /**
     * 将region数据内的转为要选择的座位的座位数据
     *
     * @param regionData
     * @param chooseRegionIds
     * @param listRegion
     */
    public ArrayMap<String, List<SeatNew>> convertOrigRegionDataToSeatNewData(RegionData regionData, List<String> chooseRegionIds, LinkedHashMap<String, OrigRegion> listRegion) {
        // Stays null when no region ids are chosen or listRegion is null. Ids that are missing
        // from listRegion are skipped, so the result can be smaller than chooseRegionIds.
        ArrayMap<String, List<SeatNew>> originSeatNewList = null;
        if (chooseRegionIds != null && !chooseRegionIds.isEmpty() && listRegion != null) {
            boolean isSVGData = RegionImageLoader.getInstance().isSVGRegion(regionData);
            // Non-SVG regions store coordinates at twice the scale, so they are divided by 2. For
            // example, x 300 becomes 150.
            int dataScale = isSVGData ? 1 : 2;
            int dataSize = listRegion.entrySet().size();
            // The initial capacity comes from the full region map, although only the chosen
            // regions are added.
            originSeatNewList = new ArrayMap<>(dataSize);
            for (int i = 0; i < chooseRegionIds.size(); i++) {
                String region_key = chooseRegionIds.get(i);
                OrigRegion region = listRegion.get(region_key);
                if (region != null) {
                    List<OrigChair> chairs = region.chairs();
                    List<SeatNew> newSeats = new ArrayList<>();
                    for (int j = 0; j < chairs.size(); j++) {
                        SeatNew newSeat = new SeatNew();
                        OrigChair origChair = chairs.get(j);
                        newSeat.sid = origChair.getSid();
                        newSeat.priceLevel = origChair.getPriceId();
                        newSeat.packageCombinedId = origChair.getGroupId();
                        // A non-zero group id marks the seat as part of a package ticket.
                        newSeat.isPackaged = newSeat.packageCombinedId != 0;
                        newSeat.packagedPriceIndexId = origChair.getGroupPriceId();
                        newSeat.state = 2;
                        newSeat.kanTaiId = region_key;
                        // Strips the unit characters, so "12排" becomes "12" and "5号" becomes "5".
                        // Null ids become empty strings.
                        newSeat.rn = origChair.getRowId() == null ? "" : origChair.getRowId().replace("排", "");
                        newSeat.sn = origChair.getChairId() == null ? "" : origChair.getChairId().replace("号", "");
                        newSeat.fn = origChair.getFloorId();
                        newSeat.x = origChair.getX() / dataScale;
                        newSeat.y = origChair.getY() / dataScale;
                        newSeats.add(newSeat);
                    }
                    originSeatNewList.put(region_key, newSeats);
                }
            }
        }
        return originSeatNewList;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public int getRowNum() {
        return rowNum;
    }

    /**
     * Holds the distinct price levels that have at least one seat outside state 8 (and, on the
     * SeatData path, outside state 0), in the order they were first seen. The list is returned by
     * reference and is cleared by each new pass.
     */
    public List<Long> getAvailableSeatPriceList() {
        return seatPriceIdList;
    }

    /**
     * Maps the row number at which each group starts to that group's row labels. Blank strings are
     * the empty rows.
     */
    public SparseArrayCompat<ArrayList<String>> getRowNumRegionList() {
        return rowNumRegionList;
    }

    /**
     * @param seatPrice
     * @param data
     * @return
     **/
    public boolean isPromotionSeat(SeatPrice seatPrice, SkuPerform data) {
        // Only the first SKU whose priceId equals either the level id or maitixPriceId decides the
        // result. The result is true for tag types 3 and 5 and false otherwise. Null arguments or
        // a null skuList give false.
        boolean isPromotionSeat = false;
        if (seatPrice != null && data != null) {
            if (data.skuList != null) {
                for (SkuPrice skuPrice : data.skuList) {
                    if (skuPrice.priceId == seatPrice.priceLevelId || skuPrice.priceId == seatPrice.maitixPriceId) {
                        if (skuPrice.skuTagType == 3 || skuPrice.skuTagType == 5) {
                            isPromotionSeat = true;
                        }
                        break;
                    }
                }
            }
        }
        return isPromotionSeat;
    }

    public Seat convertNewSeatBeanToOld(SeatNew newSeat) {
        return new Seat(newSeat);
    }

    /**
     * Copies only the fields that cutPriceFun and the seat's location need. Coordinates and the
     * price index are not carried over.
     */
    private SeatNew convertOldSeatBeanToNew(Seat oldSeat) {
        SeatNew newSeat = new SeatNew();
        newSeat.sid = oldSeat.id;
        newSeat.seatValue = oldSeat.seatValue;
        newSeat.state = oldSeat.state;
        newSeat.priceLevel = oldSeat.priceLevel;
        newSeat.kanTaiName = oldSeat.louName;
        newSeat.floorId = oldSeat.floorId;
        newSeat.isSelected = oldSeat.isSelected;
        newSeat.packageCombinedId = oldSeat.combineTaoPiaoId;
        newSeat.seatTaoPiaoValue = oldSeat.seatTaoPiaoValue;
        newSeat.isPackaged = oldSeat.getTaoPiao();
        newSeat.floorIndex = oldSeat.seatFloorIndex;
        newSeat.rn = oldSeat.rowNumber;
        newSeat.sn = oldSeat.seatNumber;
        return newSeat;
    }

    /**
     * 根据楼层名称返回座位提示，一楼不提示
     *
     * @param floorName
     * @return
     */
    public String getFloorTip(String floorName) {
        // floorName must not be null, because contains is called on it. Checks run in order and
        // the first match wins, so "11楼" matches "1楼" and gives an empty tip. Names that match no
        // rule also give an empty tip.
        String floorTip = "";
        if (floorName.contains("1楼")
                || floorName.contains("1F")
                || floorName.contains("1f")
                || floorName.contains("一楼")
                || floorName.contains("一层")) {
            floorTip = "";
        }else if (floorName.contains("2楼")
                || floorName.contains("2F")
                || floorName.contains("2f")
                || floorName.contains("二楼")
                || floorName.contains("二层")) {
            floorTip = "二楼座位";
        }else if (floorName.contains("3楼")
                || floorName.contains("3F")
                || floorName.contains("3f")
                || floorName.contains("三楼")
                || floorName.contains("三层")) {
            floorTip = "三楼座位";
        }else if (floorName.contains("4楼")
                || floorName.contains("4F")
                || floorName.contains("4f")
                || floorName.contains("四楼")
                || floorName.contains("四层")) {
            floorTip = "四楼座位";
        }else if (floorName.contains("楼上")) {
            floorTip = "楼上座位";
        }else if (floorName.contains("楼下")) {
            floorTip = "楼下座位";
        }else if (floorName.contains("乐池")) {
            floorTip = "乐池座位";
        } else if (floorName.contains("角楼")) {
            floorTip = "角楼座位";
        } else if (floorName.contains("附楼")) {
            floorTip = "附楼座位";
        } else if (floorName.contains("楼厢")) {
            floorTip = "楼厢座位";
        } else if (floorName.contains("楼座")) {
            floorTip = "楼座座位";
        } else if (floorName.contains("楼中")) {
            floorTip = "楼中座位";
        } else if (floorName.contains("楼厅")) {
            floorTip = "楼厅座位";
        } else if (floorName.contains("东侧")) {
            floorTip = "东侧座位";
        }else if (floorName.contains("西侧")){
            floorTip = "西侧座位";
        }else if(floorName.contains("南侧")){
            floorTip = "南侧座位";
        }else if(floorName.contains("北侧")){
            floorTip = "北侧座位";
        }
        return floorTip;
    }
}
