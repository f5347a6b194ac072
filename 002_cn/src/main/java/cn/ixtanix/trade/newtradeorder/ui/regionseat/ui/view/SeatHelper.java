/*
 * Prepares and holds seat-map state for one performance in a single shared instance. initData with
 * a seat entity works out each seat's state, row label, floor name and price, and also the grid
 * size and the blocks of row labels. The List<Seat> variant rebuilds only the row labels.
 * parseRegionData turns region data into price, polygon and colour objects and may start a
 * background image load. Later calls such as cutPriceFun rely on priceMap and regionNewSeatEntity
 * from initData, and every call replaces fields that other callers of getInstance read too. The
 * class also builds the package-ticket promotion entry and the prior-pay tip and sum.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.OrderRegionTradeActivity;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionNewSeatEntity;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.SeatNew;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.SeatZh;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.Region;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionData;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionDataNew;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionDataQuYu;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionDataQuYuInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionDataSeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionLocation;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatPrice;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjPromotions;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.RegionTopListDetailModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.RegionTopListModel;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.model.SeasonTicketModel;
import cn.ixtanix.trade.util.SingletonInner;
import cn.ixtanix.trade.utils.PriceInfoVo;
import cn.ixtanix.trade.utils.SeasonTicketPriceVo;
import cn.ixtanix.trade.utils.TranslatePrice;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import cn.ixtanix.common.util.ImageLoaderUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SeatHelper {

    private RegionData mRegionData;
    private List<RegionTopListModel> mRegionTopListModelList;
    private RegionDataQuYu seatQuYu;

    /**
     * Created lazily by getInstance with double-checked locking, and volatile lets other threads
     * see the fully built instance; since every caller shares it, each initData or parseRegionData
     * call replaces state that another screen may still read.
     */
    public static volatile SeatHelper mInstance = null;

    public static SeatHelper getInstance() {
        if (mInstance == null) {
            synchronized (SeatHelper.class) {
                if (mInstance == null)
                    mInstance = new SeatHelper();
            }
        }
        return mInstance;
    }

    // 新的数据格式信息
    private RegionNewSeatEntity regionNewSeatEntity;
    /**
     * Keyed by price level id; setSeatStatus treats a seat whose level is missing here as invalid,
     * and setSeatRowInfo takes the seat's shown value from here rather than from the map's own
     * price entry.
     */
    private Hashtable<Long, SeatPrice> priceColorList;
    /**
     * Seat id to state; the table given to initData is kept by reference and setSeatStatus writes
     * state 8 into it, so the caller's table changes as well.
     */
    private Hashtable<Long, Short> seatStateList;

    private List<RegionTopListModel> regionList;

    // 当前场次的价格集合
    private ArrayMap<Long, SeatPrice> seatPriceList;

    private int columnNum; // 最大列数
    private int rowNum; // 最大行数
    /**
     * Row labels of the block now being filled; the field is pointed at a fresh list whenever a
     * wide gap starts a new block, and earlier lists stay reachable through rowNumRegionList.
     */
    private ArrayList<String> rowNumList = new ArrayList<>();// 每一列第1个座位所代表的行==rowName
    /**
     * Maps the 1-based row at which a block of rows starts to that block's label list; one block
     * starts at row 1 and another after each gap of more than one empty row.
     */
    private SparseArrayCompat<ArrayList<String>> rowNumRegionList = new SparseArrayCompat<>();

    /**
     * Price level id to PriceInfoVo, rebuilt by initPriceData and passed to the combination
     * calculation in cutPriceFun; a later price with the same id overwrites an earlier one.
     */
    private Map<Long, PriceInfoVo> priceMap = new HashMap<Long, PriceInfoVo>();
    private SeatHelper() {
    }

    /**
     * @param regionNewSeatEntity 当前场次的座位图数据
     * @param seatStateList 当前场次的座位的状态
     * @param priceColorList 当前场次的价格颜色列表
     * @param regionList 套票列表的数据
     */
    public void initData(RegionNewSeatEntity regionNewSeatEntity, Hashtable<Long, Short> seatStateList, Hashtable<Long, SeatPrice> priceColorList, List<RegionTopListModel> regionList) {
        // Order matters: seatPriceList must exist before setColumnAndRowNum because setSeatStatus
        // fills it for each real seat, and priceMap must be rebuilt before any cutPriceFun call
        // reads it.
        this.regionNewSeatEntity = regionNewSeatEntity;
        this.seatStateList = seatStateList;
        this.priceColorList = priceColorList;
        this.regionList = regionList;

        // 1.初始化价格信息
        seatPriceList = new ArrayMap<>();

        initPriceData();
        // 2.初始化行列数据
        setColumnAndRowNum();
    }

    /**
     * 计算当前场次的价格
     */
    private void initPriceData() {
        // 价格等级id对应的价格信息
        priceMap.clear();
        // priceMap is cleared before this check, so missing prices leave it empty rather than
        // holding the previous performance's levels.
        if (regionNewSeatEntity == null || regionNewSeatEntity.priceList == null || regionNewSeatEntity.priceList.size() == 0) {
            return;
        }

        for (SeatPrice price : regionNewSeatEntity.priceList) {
            priceMap.put(price.priceLevelId, new PriceInfoVo(price.priceLevelId, price.priceValue));
        }

    }


    /**
     * 计算列数和行数
     */
    private void setColumnAndRowNum() {
        // 重置最大列数和行数
        columnNum = 0;
        rowNum = 0;
        rowNumList.clear();
        rowNumRegionList.clear();

        if (regionNewSeatEntity == null || regionNewSeatEntity.regionSeatNew == null
                || regionNewSeatEntity.regionSeatNew.seatNewList == null
                || regionNewSeatEntity.regionSeatNew.seatNewList.size() == 0) {
            return;
        }

        // Rows are counted from 1, and the first label block is registered under row 1 before the
        // walk, so an empty seat list gives 0 rows and 0 columns.
        rowNum++;

        rowNumRegionList.put(rowNum, rowNumList);
        boolean isFirstSeat = true;
        int newRowCount = 0;
        int maxColumnCount = 0;
        // 计算每一片区的最大列数和行数节点
        for (SeatNew entity : regionNewSeatEntity.regionSeatNew.seatNewList) {
            // sid为0的不是座位，表示换行或空位
            if (entity.sid == 0) {
                // Each iteration adds one row, but the labels change only on later iterations:
                // with a value of 2 the second iteration appends one empty label to the current
                // block, and with 3 or more the last iteration starts a new list keyed by the new
                // rowNum. Example from rowNum 2 with a value of 3: rows 3, 4 and 5 are added and a
                // new block is registered at 5.
                if (entity.brs != 0) {// 按换行数增加行数
                    for (int i = 0; i < entity.brs; i++) {
                        rowNum++;
                        if(i!=0){
                            if(i!=1 && i == entity.brs-1){
                                rowNumList = new ArrayList<>();
                                rowNumRegionList.put(rowNum, rowNumList);
                            }else if(entity.brs == 2){
                                rowNumList.add("");
                            }
                        }

                        // Only the first iteration compares a real width, because newRowCount is
                        // set to 0 right after it.
                        if (newRowCount > maxColumnCount)// 计算一个最大的列数
                            maxColumnCount = newRowCount;
                        newRowCount = 0;
                    }
                    // The next real seat after a break supplies the label of the new row.
                    isFirstSeat = true;
                }
                // 空位也占列数
                if (entity.space != 0) {
                    // Each unit of space counts as one column, so gaps widen a row just as seats
                    // do.
                    for (int j = 0; j < entity.space; j++) {
                        newRowCount++;
                    }
                }
                // Non-seat entries skip state and row info, so they never enter seatStateList or
                // seatPriceList.
                continue;
            }
            // 设置座位状态
            setSeatStatus(entity);

            // 设置entity的rn\sn\kanTaiName
            setSeatRowInfo(entity);

            // Only the first real seat of a row gives a label; a row name with no digit gives an
            // empty label, so labels still line up with rows.
            if (isFirstSeat) {
                // 取行名中的第一个数字作为行号
                Integer rowNumber = StringUtil.getFirstNumFormText(entity.rn);
                rowNumList.add(rowNumber == null ? "" : rowNumber + "");
                isFirstSeat = false;
            }
            newRowCount++;
        }
        // The last row never passes through the break loop, so its width is folded in here.
        // Example: seats A, B, C, a break of 1, space 2, then seat D: the first row is 3 wide and
        // the second 2 + 1 = 3, giving columnNum 3 and rowNum 2.
        columnNum = Math.max(newRowCount, maxColumnCount);
    }

    /**
     * 获取每个座位正确的状态
     * 无效的座位都是8状态
     * @param entity 座位
     */
    private void setSeatStatus(SeatNew entity) {
        // The state comes from rules that can each only force state 8: an unknown seat id; a
        // missing or out-of-range price, or a level absent from priceColorList; and, in order-seat
        // mode, a level not found in the order. Example: a seat stored as 1 whose level is not in
        // priceColorList ends as 8, and 8 is written back to the table.
        short status = 0;
        SeatPrice price = null;
        try {
            if (entity.priceIndex >= 0 && entity.priceIndex < regionNewSeatEntity.priceList.size()) {
                price = regionNewSeatEntity.priceList.get(entity.priceIndex);
                // 记录当前区域出现的价格
                seatPriceList.put(price.priceLevelId, priceColorList.get(price.priceLevelId));
            }
            // Seats absent from the table are added to it as 8, so after initData every real seat
            // id has an entry.
            if (seatStateList.containsKey(entity.sid)) {
                status = seatStateList.get(entity.sid);
            } else {
                // 状态列表中没有的座位当做8状态
                seatStateList.put(entity.sid, (short) 8);
                status = 8;
            }
            // 当前座位的价格在当前场次没有的,认为无效当做8状态
            if (status != 8 && (price == null || !priceColorList.containsKey(price.priceLevelId))) {
                seatStateList.put(entity.sid, (short) 8);
                status = 8;
            }

            // 订单页进来时只保留订单包含的票价的座位
            if (DamaiApplication.isOrderSeat) {
                if (price != null) {
                    boolean isContainPrice = false;
                    for (int j = 0; j < OrderRegionTradeActivity.listEntity.size(); j++) {
                        if (OrderRegionTradeActivity.listEntity.get(j).showPriceId == price.priceLevelId) {
                            isContainPrice = true;
                            break;
                        }
                    }
                    if (!isContainPrice) {
                        seatStateList.put(entity.sid, (short) 8);
                        status = 8;
                    }

                }
            }
        } catch (Exception e) {
            // 出错的座位全部置为8状态
            seatStateList.put(entity.sid, (short) 8);
            status = 8;
        }
        // The entity's state always equals what seatStateList holds for its id after this method.
        entity.state = status;
    }

    /**
     * 设置座位的行 楼层 价格等通用属性
     * @param entity 座位
     */
    private void setSeatRowInfo(SeatNew entity) {
        // 根据sid 从集合中找到rowName 和 sn
        if (regionNewSeatEntity.seatZhs != null && regionNewSeatEntity.seatZhs.size() != 0) {
            // Linear search for each seat, so the cost grows with seats times entries; the first
            // matching id wins, and a seat with no match keeps its current rn and sn.
            for (SeatZh zh : regionNewSeatEntity.seatZhs) {
                if (zh.id == entity.sid) {
                    entity.rn = zh.rn;
                    entity.sn = zh.cn;
                    break;
                }
            }
        }
        // 设置座位所在的楼层名称
        if (regionNewSeatEntity.floorNews != null && entity.floorIndex >= 0
                && entity.floorIndex < regionNewSeatEntity.floorNews.size()) {
            // An out-of-range floorIndex leaves kanTaiName unchanged.
            entity.kanTaiName = regionNewSeatEntity.floorNews.get(entity.floorIndex).floorName;
        }
        // 获取座位对应的价格
        if (regionNewSeatEntity.priceList != null && entity.priceIndex >= 0
                && entity.priceIndex < regionNewSeatEntity.priceList.size()) {
            SeatPrice price = regionNewSeatEntity.priceList.get(entity.priceIndex);
            // If the level is absent from the colour table, seatValue keeps its previous value
            // while priceLevel is still set below.
            SeatPrice colorPrice = priceColorList.get(price.priceLevelId);
            if (colorPrice != null) {
                entity.seatValue = colorPrice.priceValue;
            }
            entity.priceLevel = price.priceLevelId;
        }
    }

    public void setRegionList(List<RegionTopListModel> list) {
        this.regionList = list;
    }

    public List<RegionTopListModel> getRegionList() {
        return regionList;
    }

    /**
     * Returns the live table that setSeatStatus edits, not a copy.
     */
    public Hashtable<Long, Short> getSeatStateInfo() {
        return seatStateList;
    }

    public Hashtable<Long, SeatPrice> getSeatPriceColorInfo() {
        return priceColorList;
    }

    /**
     * Price levels seen in the current area, filled during initData; each value is the
     * priceColorList entry and may be null.
     */
    public ArrayMap<Long, SeatPrice> getRegionPriceInfo() {
        return seatPriceList;
    }

    /**
     * Only seats that are not packaged are priced. Entries whose getOls() is "0" and getCts() is
     * "1" each become a PriceInfoVo whose seasonPrices pair a quantity with the price that
     * getPref() indexes in regionNewSeatEntity.priceList. These, with priceMap and
     * SingletonInner.seatHashSet, go to TranslatePrice.calcBsetCompositionPlan, so initData must
     * have run first.
     */
    public void cutPriceFun(SeatNew seatNew, List<RegionTopListModel> list) {
        // The shared flag is cleared before every calculation, even for packaged seats, where
        // nothing else happens.
        SingletonInner.isFreeTaoPiao = false;
        if (!seatNew.isPackaged) {// 非套票座位的点击计算价格
            SeasonTicketModel seasonTicketModel = new SeasonTicketModel();
            List<PriceInfoVo> seasonPriceVoList = new ArrayList<>();
            if (list != null && list.size() != 0) {
                for (RegionTopListModel entity : list) {
                    if (entity != null && entity.getOls() != null && entity.getCts() != null && entity.getOls().equals("0") && entity.getCts().equals("1")) {
                        PriceInfoVo seasonPrice = new PriceInfoVo();
                        seasonPrice.id = new Long(entity.getTpId());
                        seasonPrice.price = entity.getTpPrice();

                        List<SeasonTicketPriceVo> seasonTicketPriceVoList = new ArrayList<>();
                        for (RegionTopListDetailModel detailModel : entity.getDetail()) {
                            SeasonTicketPriceVo seasonTicketPriceVo = new SeasonTicketPriceVo();
                            // getQ() and getPref() go through Integer.parseInt, so non-numeric
                            // text throws NumberFormatException out of this method; an
                            // out-of-range index skips setting priceObject but still adds the
                            // entry.
                            seasonTicketPriceVo.num = Integer.parseInt(detailModel.getQ());
                            if (Integer.parseInt(detailModel.getPref()) < regionNewSeatEntity.priceList.size() && Integer.parseInt(detailModel.getPref()) >= 0) {
                                seasonTicketPriceVo.priceObject = priceMap.get(regionNewSeatEntity.priceList.get(Integer.parseInt(detailModel.getPref())).priceLevelId);
                            }
                            seasonTicketPriceVoList.add(seasonTicketPriceVo);
                        }

                        seasonPrice.seasonPrices = seasonTicketPriceVoList.toArray(new SeasonTicketPriceVo[seasonTicketPriceVoList.size()]);

                        seasonPriceVoList.add(seasonPrice);
                    }
                }
            }

            // The result replaces any earlier model, so SingletonInner.seasonTicketModel always
            // holds the latest calculation's total.
            seasonTicketModel.sumPrice = TranslatePrice.calcBsetCompositionPlan(SingletonInner.seatHashSet, priceMap, seasonPriceVoList.toArray(new PriceInfoVo[seasonPriceVoList.size()])).getTotalPrice();
            SingletonInner.seasonTicketModel = seasonTicketModel;
        }
    }

    /**
     * Converts the old Seat bean to the new one, reprices against the stored regionList, and
     * returns the shared flag as it stands once cutPriceFun has returned.
     */
    public boolean receiverRefreshMessage(Seat seat, int getSelectedSeatMapSize) {
        SingletonInner.isFreeTaoPiao = false;
        SeatNew seatNew = convertOldSeatBeanToNew(seat);
        cutPriceFun(seatNew, regionList);
        return SingletonInner.isFreeTaoPiao;
    }

    /**
     * 根据座位列表生成每一排显示的行值
     */
    public void initData(List<Seat> seatList) {
        // Unlike the other initData, this touches only rowNum and the row-label structures;
        // columnNum and seat states keep what the last call left.
        setRowNumListWithSeatData(seatList);
    }

    // 根据座位的x坐标计算行数，生成每一排上显示的行值
    private void setRowNumListWithSeatData(List<Seat> seatList) {

        // 重置行值
        rowNum = 0;
        rowNumList.clear();
        rowNumRegionList.clear();

        if (seatList == null || seatList.size() == 0) {
            return;
        }

        String rowNumber = ""; // 上一个座位的行名
        int rowNameX = -1; // 上一个座位的x坐标

        for (int i = 0; i < seatList.size(); i++) {
            Seat entity = seatList.get(i);
            // Only a change of x starts a row, so seats with the same x share the label of the
            // first of them. A lower x gives a negative difference: no row is added, but the new x
            // and label become the reference.
            if (rowNameX != entity.x) {
                // The first-row branch is chosen by the previous label being empty, not by the
                // loop index.
                if ("".equals(rowNumber)) { // 首次计算的时候直接生成排值和相应的区记录信息
                    rowNum++;
                    rowNumList.add(entity.rowNumber);
                    rowNumRegionList.put(rowNum, rowNumList);
                    rowNumber = entity.rowNumber;
                    rowNameX = entity.x;
                } else {
                    // Example with x values 0, 1, 3, 7: x 1 adds row 2; x 3 (difference 2) adds
                    // rows 3 and 4 with an empty label and the seat's label in the same block; x 7
                    // (difference 4) adds rows 5 to 8 and starts a new block at key 8 holding only
                    // that seat's label.
                    int difference = entity.x - rowNameX;
                    if (difference == 1) { // 没有隔行的情况下直接加行
                        rowNum++;
                        rowNumList.add(entity.rowNumber);
                    } else {
                        for (int j = 0; j < difference; j++) {
                            rowNum++;
                            if(j == difference-1){
                                if(difference == 2){
                                    rowNumList.add(entity.rowNumber+"");
                                }else {
                                    rowNumList = new ArrayList<>();
                                    rowNumList.add(entity.rowNumber+"");
                                    rowNumRegionList.put(rowNum, rowNumList);
                                }
                            }
                            if (difference == 2 && j != difference - 1) {
                                // 隔一行时补一个空的行值
                                rowNumList.add("");
                            }
                        }
                    }
                    rowNumber = entity.rowNumber;
                    rowNameX = entity.x;
                }
            }
        }

    }

    /**
     * @return 最大的列数
     */
    public int getColumnNum() {
        return columnNum;
    }

    /**
     * @return 最大的行数
     */
    public int getRowNum() {
        // Set by whichever of the two initData variants ran last.
        return rowNum;
    }

    /**
     * Keys are the 1-based rows where each label block starts; the lists are live and are cleared
     * or replaced by the next initData.
     */
    public SparseArrayCompat<ArrayList<String>> getRowNumRegionList() {
        return rowNumRegionList;
    }

    /**
     * Copies field by field; rn and sn go through string concatenation, so a null becomes the text
     * "null".
     */
    public Seat convertNewSeatBeanToOld(SeatNew seatNew) {
        Seat entity = new Seat();
        entity.id = seatNew.sid;// 座位id
        entity.seatValue = seatNew.seatValue;// 座位价格
        entity.state = seatNew.state;// 座位状态
        entity.priceLevel = seatNew.priceLevel;// 座位的票档代码
        entity.louName = seatNew.kanTaiName;

        entity.isSelected = seatNew.isSelected;// 是否选中
        entity.combineTaoPiaoId = seatNew.packageCombinedId;
        entity.isTaoPiao = (seatNew.getPackAged());
        entity.seatTaoPiaoValue = (seatNew.seatTaoPiaoValue);
        entity.seatFloorIndex = seatNew.floorIndex;

        entity.rowNumber = seatNew.rn + "";
        entity.seatNumber = seatNew.sn + "";
        return entity;
    }

    /**
     * Copies the fields the two beans share, and anything not set here keeps SeatNew's defaults;
     * cutPriceFun reads only isPackaged from the result.
     */
    private SeatNew convertOldSeatBeanToNew(Seat seat) {
        SeatNew entity = new SeatNew();
        entity.sid = seat.id;// 座位id
        entity.seatValue = seat.seatValue;// 座位价格
        entity.state = seat.state;// 座位状态
        entity.priceLevel = seat.priceLevel;// 座位的票档代码
        entity.kanTaiName = seat.louName;

        entity.isSelected = seat.isSelected;// 是否选中
        entity.packageCombinedId = seat.combineTaoPiaoId;
        entity.seatTaoPiaoValue = seat.seatTaoPiaoValue;

        entity.isPackaged = seat.getTaoPiao();
        entity.floorIndex = seat.seatFloorIndex;

        entity.rn = seat.rowNumber;
        entity.sn = seat.seatNumber;

        return entity;
    }

    /**
     * Checks substrings in a fixed order and the first match wins, so a name holding both a
     * second-floor marker and a side marker gets the second-floor label. First-floor names and
     * names that match nothing give an empty string. A null argument throws NullPointerException
     * at the first contains call.
     */
    public String getFloorTip(String levelYou) {
        String place = "";
        if (levelYou.contains("1楼") || levelYou.contains("1F") || levelYou.contains("1f") || levelYou.contains("一楼") || levelYou.contains("一层")) {
            place = "";
        } else if (levelYou.contains("2楼") || levelYou.contains("2F") || levelYou.contains("2f") || levelYou.contains("二楼") || levelYou.contains("二层")) {
            place = "二楼座位";
        } else if (levelYou.contains("3楼") || levelYou.contains("3F") || levelYou.contains("3f") || levelYou.contains("三楼") || levelYou.contains("三层")) {
            place = "三楼座位";
        } else if (levelYou.contains("4楼") || levelYou.contains("4F") || levelYou.contains("4f") || levelYou.contains("四楼") || levelYou.contains("四层")) {
            place = "四楼座位";
        } else if (levelYou.contains("楼上")) {
            place = "楼上座位";
        } else if (levelYou.contains("楼下")) {
            place = "楼下座位";
        } else if (levelYou.contains("乐池")) {
            place = "乐池座位";
        } else if (levelYou.contains("角楼")) {
            place = "角楼座位";
        } else if (levelYou.contains("附楼")) {
            place = "附楼座位";
        } else if (levelYou.contains("楼厢")) {
            place = "楼厢座位";
        } else if (levelYou.contains("楼座")) {
            place = "楼座座位";
        } else if (levelYou.contains("楼中")) {
            place = "楼中座位";
        } else if (levelYou.contains("楼厅")) {
            place = "楼厅座位";
        } else if (levelYou.contains("东侧")) {
            place = "东侧座位";
        } else if (levelYou.contains("西侧")) {
            place = "西侧座位";
        } else if (levelYou.contains("南侧")) {
            place = "南侧座位";
        } else if (levelYou.contains("北侧")) {
            place = "北侧座位";
        } else {
            place = "";
        }

        return place;
    }


    /**********************************************************************
     * 分区信息
     * 1.getRegionData  座位图数据
     * 2.getRegionTopListModelList  //套票
     */

    public RegionData getRegionData() {
        return mRegionData;
    }

    public List<RegionTopListModel> getRegionTopListModelList() {
        return mRegionTopListModelList;
    }

    public RegionDataQuYu getRegionDataQuYu() {
        return seatQuYu;
    }

    /**
     * 0未加载 -1加载中 1成功 2失败
     */
    private int loadVenueIamgeStatus;//场次背景图的加载状态

    /**
     * Reads -1 while a load started by parseRegionData is pending, 1 or 2 once a callback fires,
     * and 0 after clearRegionInfo.
     */
    public int getLoadVenueImageStatus() {
        return loadVenueIamgeStatus;
    }

    public static int LOAD_VENUE_IMAGE_START = -1;
    public static int LOAD_VENUE_IMAGE_OK = 1;
    public static int LOAD_VENUE_IMAGE_FAIL = 2;

    /**
     * 解析regionDataNew,需要时加载背景图
     * @param context 上下文
     * @param regionDataNew 分区数据
     * @return 1成功 0失败
     */
    public int parseRegionData(final Context context, RegionDataNew regionDataNew) {
        // Any exception, such as a missing list, a malformed number or a region with no points, is
        // printed and makes the result 0; by then seatQuYu and the package list may already be
        // replaced and mRegionData partly built.
        try {
            seatQuYu = regionDataNew.seatQuYu;
            mRegionTopListModelList = seatQuYu.getTaopiaoList();
            mRegionData = new RegionData();
            mRegionData.seatPriceList = new ArrayList<>();

            //价格列表处理
            for (int i = 0; i < seatQuYu.seatPriceList.size(); i++) {
                SeatPrice price = new SeatPrice();
                RegionDataSeatPrice dataSeat = seatQuYu.seatPriceList.get(i);
                // A price colour that is empty or not exactly six characters is replaced by a
                // fixed default.
                if (!TextUtils.isEmpty(dataSeat.c) && dataSeat.c.length() == 6) {
                    price.priceColor = dataSeat.c;
                } else {
                    price.priceColor = "ff0000";
                }
                price.priceLevelId = dataSeat.damaiPriceId;
                price.maitixPriceId = dataSeat.maitixPriceId;
                price.priceLevelName = dataSeat.dm;
                price.priceValue = dataSeat.p;

                mRegionData.seatPriceList.add(price);
            }

            //这是手动创建的对象，不是解析得到的
            RegionInfo regionInfo = new RegionInfo();
            mRegionData.ri = regionInfo;

            regionInfo.vesion = seatQuYu.var;
            regionInfo.zwvesion = seatQuYu.ver;
            regionInfo.performanceId = seatQuYu.maitixPfId;
            regionInfo.regionList = new ArrayList<>();

            for (int i = 0; i < seatQuYu.quyu.size(); i++) {
                Region region = new Region();
                RegionDataQuYuInfo quyuInfo = seatQuYu.quyu.get(i);
                // A one-character region colour is replaced by a fixed six-character value before
                // the prefix is added.
                if (quyuInfo.c.length() == 1) {
                    quyuInfo.c = "ffffff";
                }

                region.id = quyuInfo.i;
                region.name = quyuInfo.n;
                region.state = quyuInfo.s;
                // Points are separated by | and each point is x,y; empty pieces, such as one after
                // a trailing separator, are skipped.
                String[] locationArr = quyuInfo.pis.split("\\|");
                // The prefix makes eight hex digits, the ARGB form Color.parseColor accepts; if
                // parsing throws, a fixed fallback is stored, so region.color always parses.
                region.color = "#cf" + quyuInfo.c;
                try {
                    Color.parseColor(region.color);
                } catch (Exception e) {
                    e.printStackTrace();
                    region.color = "#cfe41b46";
                }

                region.regionLocationList = new ArrayList<>();
                for (String location : locationArr) {
                    if (!TextUtils.isEmpty(location)) {
                        String[] arr = location.split(",");

                        RegionLocation regionLocation = new RegionLocation();
                        float x = Float.parseFloat(arr[0]);
                        float y = Float.parseFloat(arr[1]);
                        regionLocation.x = x;
                        regionLocation.y = y;
                        region.regionLocationList.add(regionLocation);
                    }
                }

                // 首尾相连
                RegionLocation regionLocation = new RegionLocation();
                // The first point is added again to close the outline; a region with no points
                // throws here, which fails the whole parse.
                regionLocation.x = region.regionLocationList.get(0).x;
                regionLocation.y = region.regionLocationList.get(0).y;
                region.regionLocationList.add(regionLocation);
                region.priceLevelIdList = new ArrayList<>();
                // The price level text is either comma-separated or a single value, each piece
                // parsed as a float; an empty string leaves the list empty.
                if (quyuInfo.j.contains(",")) {
                    String[] array = quyuInfo.j.split(",");
                    for (String str : array) {
                        region.priceLevelIdList.add(Float.parseFloat(str));
                    }
                } else if (!TextUtils.isEmpty(quyuInfo.j)) {
                    region.priceLevelIdList.add(Float.parseFloat(quyuInfo.j));
                }
                regionInfo.regionList.add(region);
            }

            // Only the path that is not gzip/xml can load a background image.
            if (!TextUtils.isEmpty(seatQuYu.compressMode) && seatQuYu.compressMode.equals("gzip/xml")) {
                regionInfo.isZWB2b2c = true;
            } else {
                regionInfo.isZWB2b2c = false;

                // The image is requested when there are no regions or more than one; with exactly
                // one region nothing is loaded and the status is left as it was. Example: with 3
                // regions the status is -1 until a callback fires.
                if (regionInfo.regionList == null || regionInfo.regionList.isEmpty() || (seatQuYu == null) || (seatQuYu.quyu == null) || (seatQuYu.quyu.size() > 1)) {
                    loadVenueIamgeStatus = LOAD_VENUE_IMAGE_START;
                    ImageLoaderUtils.loadImageNoCache(DamaiApplication.getInstance(), seatQuYu.seatimg, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // If clearRegionInfo ran before the image arrived, mRegionData is
                            // null, so the bitmap is dropped and the status is set to failed.
                            if (mRegionData != null) {
                                loadVenueIamgeStatus = LOAD_VENUE_IMAGE_OK;
                                mRegionData.bitmap = bitmap;
                            } else {
                                loadVenueIamgeStatus = LOAD_VENUE_IMAGE_FAIL;
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            // Clearing the target sets the status to failed even after an earlier
                            // success.
                            loadVenueIamgeStatus = LOAD_VENUE_IMAGE_FAIL;
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            loadVenueIamgeStatus = LOAD_VENUE_IMAGE_FAIL;
                        }

                        @Override
                        public void onStop() {
                            super.onStop();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Resets the image status to 0 and drops the parsed data, so a pending image callback then
     * finds null mRegionData; the seat-map fields filled by initData are kept.
     */
    public void clearRegionInfo() {
        loadVenueIamgeStatus = 0;
        mRegionData = null;
        seatQuYu = null;
        mRegionTopListModelList = null;
    }

    /** 拼接套票的票价名称 */
    private String getPerformPackageTiketProjPromotions(Perform perform) {
        // Example: packaged prices named A and B give "A; B; " with the trailing separator kept;
        // with no packaged names the result is empty.
        String promotionsDesc = "";
        if (perform == null) {
            return promotionsDesc;
        }
        List<PerformPrice> pricesList = perform.getPriceList();
        if (perform.getPriceList() == null || perform.getPriceList().isEmpty()) {
            return promotionsDesc;
        }
        for (PerformPrice price : pricesList) {
            if (price.isPackagesFlag() && !TextUtils.isEmpty(price.getPriceName())) {
                promotionsDesc += price.getPriceName() + "; ";
            }
        }
        return promotionsDesc;
    }

    private ProjPromotions createTicketProjPromotionInfo(String desc) {
        ProjPromotions projPromotions = new ProjPromotions();
        projPromotions.policyDesc = desc;
        projPromotions.policyName = "套票";
        return projPromotions;
    }

    /**
     * 如果有套票，就加上对应的套票销售政策信息
     *
     * @param perform 场次
     * @param infos 销售政策列表
     * @return 加上套票信息后的列表
     */
    public List<ProjPromotions> addPackageTicketProjPromotionInfo(Perform perform, List<ProjPromotions> infos) {
        // Returns the caller's list unchanged when there is no package text, and otherwise works
        // on a copy. The loop counts type 3 and 4 entries met before any type 0; reaching type 0
        // overwrites that copy's description and stops, else the package entry is inserted at the
        // counted index. Example: types [3, 1, 4] give a count of 2 and the result [3, 1, package,
        // 4].
        if (perform == null) {
            return infos;
        }
        String projPromotionsDesc = getPerformPackageTiketProjPromotions(perform);
        if (TextUtils.isEmpty(projPromotionsDesc)) {
            return infos;
        }

        List<ProjPromotions> copyInfos;
        if (infos == null) {
            copyInfos = new ArrayList<ProjPromotions>();
        } else {
            copyInfos = copyProjPromotionsData(infos);// 复制一份，不修改传入的列表
        }

        if (!copyInfos.isEmpty()) {
            boolean isExist = false;
            int existCount = 0;
            for (int i = 0; i < copyInfos.size(); ++i) {
                ProjPromotions temp = copyInfos.get(i);
                if (temp.productTypeId == 3) {
                    ++existCount;
                    continue;
                }
                if (temp.productTypeId == 4) {
                    ++existCount;
                    continue;
                }
                if (temp.productTypeId == 0) {
                    isExist = true;
                    temp.policyDesc = projPromotionsDesc;
                    break;
                }
            }
            if (!isExist) {
                copyInfos.add(existCount, createTicketProjPromotionInfo(projPromotionsDesc));
            }
        } else {
            copyInfos.add(createTicketProjPromotionInfo(projPromotionsDesc));
        }
        return copyInfos;
    }

    /**
     * Copies only the five fields shown into new objects, so editing a copy's description leaves
     * the caller's objects unchanged; any other field keeps ProjPromotions' defaults.
     */
    private List<ProjPromotions> copyProjPromotionsData(List<ProjPromotions> infos) {
        List<ProjPromotions> copyInfos = new ArrayList<ProjPromotions>();
        if (infos == null) {
            return copyInfos;
        }
        for (ProjPromotions info : infos) {
            ProjPromotions copyInfo = new ProjPromotions();
            copyInfo.policyDesc = info.policyDesc;
            copyInfo.policyName = info.policyName;
            copyInfo.policyId = info.policyId;
            copyInfo.productTypeId = info.productTypeId;
            copyInfo.isMember = info.isMember;

            copyInfos.add(copyInfo);
        }
        return copyInfos;
    }

    /**
     * Both values are rebuilt by dealPriorpayTicketInfo and keep their reset values, 0 and "",
     * when it returns early.
     */
    private int priorpayTicketSum;

    private String priorpayTip;


    /**
     * 处理抢购票的提示信息
     *
     * @param priorpayList 购买的抢购票信息列表
     * @param regionData   当前场次的价格信息(背景图 价格列表 分区列表)
     */
    public void dealPriorpayTicketInfo(Context context, List<jinPaiEntity> priorpayList, RegionData regionData) {
        priorpayTicketSum = 0;
        priorpayTip = "";
        if (regionData == null || regionData.seatPriceList == null) return;  //regionData 是当前场次的背景图 价格列表 分区信息
        if (priorpayList == null) return;
        ArrayList<SeatPrice> seatPrices = regionData.seatPriceList; //获取当前场次的价格列表

        // 设置抢购票对应的showPriceId
        for (int i = 0; i < priorpayList.size(); i++) {
            // Writes showPriceId into the caller's entities from the matching price's other id,
            // which parseRegionData copies next to priceLevelId; if several prices share a level
            // id the last match wins, and entities with no match keep their value.
            jinPaiEntity entity = priorpayList.get(i);
            for (int j = 0; j < seatPrices.size(); j++) {
                SeatPrice seatPrice = seatPrices.get(j);
                if (entity.priceId == seatPrice.priceLevelId) {
                    entity.showPriceId = seatPrice.maitixPriceId;
                }
            }
        }
        // The tip follows the order of the price list, not the purchase list, and purchases
        // matching no price add to neither the sum nor the tip. Example: prices 100 (level 1) and
        // 200 (level 2) with purchases {level 2, 3} and {level 1, 1} give a sum of 4 and two
        // formatted parts, the 100 one first.
        for (int i = 0; i < seatPrices.size(); i++) {
            long priceLevelId = seatPrices.get(i).priceLevelId;
            for (int j = 0; j < priorpayList.size(); j++) {
                jinPaiEntity enity = priorpayList.get(j);
                if (enity.priceId == priceLevelId) {
                    priorpayTicketSum += priorpayList.get(j).sum;
                    priorpayTip += TextFormatUtil.getTextFormat(context,
                            R.string.damai_orderregion_a_y, new Object[]{priorpayList.get(j).sum,
                            seatPrices.get(i).priceValue})
                            + "、";
                }
            }
        }

        if (!TextUtils.isEmpty(priorpayTip)) {
            // Drops the single separator added after the last part.
            priorpayTip = priorpayTip.substring(0, priorpayTip.length() - 1);
        }

    }

    public String getPriorpayTip() {
        return priorpayTip;
    }

    public void setPriorpayTip(String priorpayTip) {
        this.priorpayTip = priorpayTip;
    }

    public int getPriorpayTicketSum() {
        return priorpayTicketSum;
    }


}
