/*
 * Prepares seat-map data for one performance. It groups seats that share a package id, colours and
 * prices seats from the region's price list, and sets each package seat's package price from the
 * region's top list. It also builds one Path per package so the seats can be drawn as a group.
 * seatDataFormat runs collectSeatData on a TaskExecutor thread and hands the result to a
 * main-looper handler, which calls the listener. collectSeatDataInner does only the grouping and
 * outline steps, on the calling thread. When $ipChange is set, each method forwards its call to it
 * and skips its own body.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.utils.ListUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tb.RegionDataManager;
import tb.NamedTask;
import tb.TaskExecutor;

public class ZWSeatInfo {
    public static transient IpChange $ipChange;
    /**
     * Package id to the seats carrying it. Both collect methods add to this map and never clear
     * it; the outline builders read it.
     */
    private Map<Long, List<SeatNew>> mPackageSeatMap;
    /**
     * Seat data supplied by the caller. It is changed in place: seat fields are filled and
     * packageTaoPiaoPoints is replaced.
     */
    private RegionNewSeatEntity mRegionNewSeatEntity;
    /**
     * Key used to look up RegionData for prices and the top list.
     */
    private long mPerformId;

    public ZWSeatInfo(long performId, RegionNewSeatEntity regionNewSeatEntity) {
        this.mPerformId = performId;
        this.mRegionNewSeatEntity = regionNewSeatEntity;
        this.mPackageSeatMap = new HashMap();
    }

    /**
     * Returns this after filling seat fields, or null when seatNewMap is null; a null result makes
     * SeatDataHandler report an error.
     */
    private ZWSeatInfo collectSeatData() {
        List<RegionTopListModel> topModels;
        LongSparseArray<SeatPrice> priceOption;
        boolean isPackageSeat;
        Object priceModel;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ZWSeatInfo) ipChange.ipc$dispatch("collectSeatData.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo;", new Object[]{this});
        } else if (this.mRegionNewSeatEntity.regionSeatNew.seatNewMap == null) {
            return null;
        } else {
            // With no RegionData, both priceOption and topModels stay null, so seats are grouped
            // but no price or colour is set.
            RegionData regionData = new RegionDataManager().getRegionData(this.mPerformId);
            if (regionData != null) {
                topModels = new RegionDataManager().getTopList(regionData);
                priceOption = new LongSparseArray<>();
                // Index prices by priceLevelId for lookups below. A later entry with the same id
                // replaces an earlier one.
                if (!(regionData.regionPriceList == null || regionData.regionPriceList.isEmpty())) {
                    for (SeatPrice option : regionData.regionPriceList) {
                        priceOption.put(option.priceLevelId, option);
                    }
                }
            } else {
                priceOption = null;
                topModels = null;
            }
            // seatNewMap is an ArrayMap, so it is walked by index with valueAt rather than through
            // an iterator.
            int size = this.mRegionNewSeatEntity.regionSeatNew.seatNewMap.size();
            for (int i = 0; i < size; i++) {
                List<SeatNew> seats = (List) this.mRegionNewSeatEntity.regionSeatNew.seatNewMap.valueAt(i);
                if (seats != null) {
                    int count = seats.size();
                    for (int j = 0; j < count; j++) {
                        SeatNew seat = (SeatNew) seats.get(j);
                        // A packageCombinedId of 0 means the seat belongs to no package and goes
                        // straight to the price step.
                        if (seat.packageCombinedId != 0) {
                            // Creates the group on first sight of an id, or when the stored list
                            // is null. Later seats with the same id are appended in walk order.
                            if (!this.mPackageSeatMap.containsKey(Long.valueOf(seat.packageCombinedId)) || this.mPackageSeatMap.get(Long.valueOf(seat.packageCombinedId)) == null) {
                                ArrayList<SeatNew> packageSeats = new ArrayList<>();
                                this.mPackageSeatMap.put(Long.valueOf(seat.packageCombinedId), packageSeats);
                            }
                            this.mPackageSeatMap.get(Long.valueOf(seat.packageCombinedId)).add(seat);
                            // When topModels is null, the continue below skips the price step for
                            // package seats. Non-package seats still reach it.
                            if (topModels != null) {
                                for (int k = 0; k < topModels.size(); k++) {
                                    // Ids are compared as strings. For example, a
                                    // packagedPriceIndexId of 42 matches a tpId that prints as
                                    // "42". The first match wins.
                                    if (("" + seat.packagedPriceIndexId).equals("" + ((RegionTopListModel) topModels.get(k)).getTpId())) {
                                        seat.seatTaoPiaoValue = ((RegionTopListModel) topModels.get(k)).getTpPrice();
                                        break;
                                    }
                                }
                            } else {
                                continue;
                            }
                        }
                        // Price lookup uses packagedPriceIndexId for seats flagged isPackaged and
                        // priceLevel otherwise. The flag is checked separately from
                        // packageCombinedId.
                        if (priceOption != null) {
                            isPackageSeat = false;
                            if (seat.isPackaged) {
                                priceModel = priceOption.get(seat.packagedPriceIndexId);
                                isPackageSeat = true;
                            } else {
                                priceModel = priceOption.get(seat.priceLevel);
                            }
                            // A price is applied only when the option exists, has a non-empty
                            // colour and is enabled; otherwise the seat keeps its earlier colour
                            // and value.
                            if (priceModel != null && !TextUtils.isEmpty(((SeatPrice) priceModel).priceColor) && ((SeatPrice) priceModel).priceEnable) {
                                seat.seatColor = ((SeatPrice) priceModel).priceColorValue;
                                // Packaged seats take the single-seat price of the package option,
                                // and other seats take the option's normal price. valid4TaoPiao
                                // records which case applied.
                                seat.seatValue = isPackageSeat ? ((SeatPrice) priceModel).singlePriceValue : ((SeatPrice) priceModel).priceValue;
                                seat.valid4TaoPiao = isPackageSeat;
                            }
                        }
                    }
                }
            }
            // Runs after all seats are grouped, because each outline needs every seat of its
            // package.
            schedulePackageSeatLocation(this.mPackageSeatMap);
            return this;
        }
    }

    /**
     * Same grouping as collectSeatData without the price and top-list steps. It runs synchronously
     * on the calling thread and does nothing if any link to seatNewMap is null.
     */
    public void collectSeatDataInner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("collectSeatDataInner.()V", new Object[]{this});
        } else if (this.mRegionNewSeatEntity != null && this.mRegionNewSeatEntity.regionSeatNew != null && this.mRegionNewSeatEntity.regionSeatNew.seatNewMap != null) {
            ArrayMap<String, List<SeatNew>> seatMap = this.mRegionNewSeatEntity.regionSeatNew.seatNewMap;
            int size = seatMap.size();
            for (int i = 0; i < size; i++) {
                List<SeatNew> seats = seatMap.valueAt(i);
                if (seats != null) {
                    int count = seats.size();
                    for (int j = 0; j < count; j++) {
                        SeatNew seat = seats.get(j);
                        if (seat.packageCombinedId != 0) {
                            if (!this.mPackageSeatMap.containsKey(Long.valueOf(seat.packageCombinedId)) || this.mPackageSeatMap.get(Long.valueOf(seat.packageCombinedId)) == null) {
                                ArrayList<SeatNew> packageSeats = new ArrayList<>();
                                this.mPackageSeatMap.put(Long.valueOf(seat.packageCombinedId), packageSeats);
                            }
                            this.mPackageSeatMap.get(Long.valueOf(seat.packageCombinedId)).add(seat);
                        }
                    }
                }
            }
            // Rebuilds packageTaoPiaoPoints from the whole map, including groups added by earlier
            // calls.
            schedulePackageSeatLocation(this.mPackageSeatMap);
        }
    }

    private void schedulePackageSeatLocation(Map<Long, List<SeatNew>> packageMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("schedulePackageSeatLocation.(Ljava/util/Map;)V", new Object[]{this, packageMap});
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            schedulePackageSeatLocation2(packageMap);
        } else {
            schedulePackageSeatLocation4(packageMap);
        }
    }

    /**
     * Orders seats by x ascending, then by y descending. For example, (1,5), (1,2) and (0,9) sort
     * to (0,9), (1,5), (1,2).
     */
    public static class TaoPiaoSeatComparator implements Comparator<SeatNew> {
        public static transient IpChange $ipChange;

        @Override
        public int compare(SeatNew seatNew1, SeatNew seatNew2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("compare.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;)I", new Object[]{this, seatNew1, seatNew2})).intValue();
            }
            // Subtraction is used as the comparison result. It is only correct while the
            // coordinate differences fit in an int.
            int result = seatNew1.x - seatNew2.x;
            if (result == 0) {
                return seatNew2.y - seatNew1.y;
            }
            return result;
        }
    }

    // Builds one outline per package: a circle around each seat, joined to the previous seat by a rotated rectangle.
    private void schedulePackageSeatLocation4(Map<Long, List<SeatNew>> packageMap) {
        // Seat size is fixed at radius 14 and the band at height 28, both in seat coordinates.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("schedulePackageSeatLocation4.(Ljava/util/Map;)V", new Object[]{this, packageMap});
            return;
        }
        try {
            // Leaves packageTaoPiaoPoints untouched when the map is null or empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && packageMap != null && packageMap.size() != 0) {
                HashMap<String, List<Path>> packagePoints = new HashMap<>();
                Set<Map.Entry<Long, List<SeatNew>>> entrySet = packageMap.entrySet();
                TaoPiaoSeatComparator comp = new TaoPiaoSeatComparator();
                for (Map.Entry<Long, List<SeatNew>> entrySeat : entrySet) {
                    List<SeatNew> seats = entrySeat.getValue();
                    // Packages with fewer than two seats get no outline.
                    if (!ListUtils.isEmpty(seats) && seats.size() >= 2) {
                        // Sorts a copy, so the lists in mPackageSeatMap keep their order.
                        List<SeatNew> seats1 = new ArrayList<>(seats);
                        Collections.sort(seats1, comp);
                        String performId = null;
                        Path path = new Path();
                        SeatNew lastSeat1 = null;
                        // performId ends up as the kanTaiId of the last sorted seat, and the
                        // package's path is stored under that key.
                        for (int i = 0; i < seats1.size(); i++) {
                            SeatNew seatNew = seats1.get(i);
                            performId = seatNew.kanTaiId;
                            int x = seatNew.x;
                            int y = seatNew.y;
                            Path pathCircle = new Path();
                            pathCircle.addCircle((float) x, (float) y, (float) 14, Path.Direction.CW);
                            if (i == 0) {
                                lastSeat1 = seatNew;
                                path.op(pathCircle, Path.Op.UNION);
                            } else if (!(seatNew.x == lastSeat1.x && seatNew.y == lastSeat1.y)) {
                                int lastSeat2X = lastSeat1.x;
                                int lastSeat2Y = lastSeat1.y;
                                Path line = new Path();
                                // The band is built unrotated: its length equals the distance
                                // between the two centres, its height is 28, and it is centred on
                                // their midpoint.
                                int rectLX = x - lastSeat2X;
                                int rectLY = y - lastSeat2Y;
                                float centerX = ((float) lastSeat2X) + (((float) rectLX) / 2.0f);
                                float centerY = ((float) lastSeat2Y) + (((float) rectLY) / 2.0f);
                                // f is half the centre distance. For a step of (3,4), the distance
                                // is 5, so f = 2.5 and the band spans 5 along x.
                                float f = (float) (Math.sqrt((double) ((rectLX * rectLX) + (rectLY * rectLY))) / 2.0d);
                                // The left, top and right edges are cut to whole numbers; the
                                // bottom edge is not.
                                RectF bandRect = new RectF((float) ((int) (centerX - f)), (float) ((int) (centerY - 14.0f)), (float) ((int) (f + centerX)), 14.0f + centerY);
                                Path pathRect = new Path();
                                pathRect.addRect(bandRect, Path.Direction.CW);
                                Matrix matrix = new Matrix();
                                // Vertical and horizontal steps get a fixed 90° or 0° turn. Other
                                // steps use the law of cosines below.
                                if (seatNew.x == lastSeat2X) {
                                    matrix.postRotate(90.0f, centerX, centerY);
                                } else if (seatNew.y == lastSeat2Y) {
                                    matrix.postRotate(0.0f, centerX, centerY);
                                } else {
                                    // If anything inside throws, cosAO1 may hold the cosine or 0
                                    // rather than an angle, and that value is used as the
                                    // rotation.
                                    double cosAO1 = 0.0d;
                                    try {
                                        // Law of cosines on the triangle with sides 2f, rectLX and
                                        // rectLY. For (3,4): (25 + 9 − 16) / (4·3·2.5) = 18/30 =
                                        // 0.6.
                                        cosAO1 = (double) ((((2.0f * f) * (2.0f * f)) + ((float) (rectLX * rectLX)) + (((float) (rectLY * rectLY)) * -1.0f)) / (((float) ((2 * rectLX) * 2)) * f));
                                        // acos(0.6) gives about 53.13°. The angle is negated when
                                        // the seat is higher (smaller y) than the previous one.
                                        double angle = (Math.acos(cosAO1) / 3.141592653589793d) * 180.0d;
                                        if (seatNew.y < lastSeat2Y) {
                                            angle = -angle;
                                        }
                                        cosAO1 = angle;
                                    } catch (Exception e) {
                                    }
                                    matrix.postRotate((float) cosAO1, centerX, centerY);
                                }
                                // The matrix turns the band about its centre so it joins the two
                                // seat circles.
                                line.addPath(pathRect, matrix);
                                // The band is joined before the circle, and both are merged into
                                // one outline with Path.op UNION.
                                path.op(line, Path.Op.UNION);
                                path.op(pathCircle, Path.Op.UNION);
                                lastSeat1 = seatNew;
                            }
                        }
                        // A package whose last seat has an empty kanTaiId yields no stored path.
                        if (!TextUtils.isEmpty(performId)) {
                            if (packagePoints.get(performId) == null) {
                                packagePoints.put(performId, new ArrayList<>());
                            }
                            packagePoints.get(performId).add(path);
                        }
                    }
                }
                // Replaces the whole map of outlines keyed by kanTaiId. If an exception is thrown
                // first, the old value stays and the stack trace is printed.
                this.mRegionNewSeatEntity.regionSeatNew.packageTaoPiaoPoints = packagePoints;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Fallback without Path.op: a polyline through the package's seats.
    private void schedulePackageSeatLocation2(Map<Long, List<SeatNew>> packageMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("schedulePackageSeatLocation2.(Ljava/util/Map;)V", new Object[]{this, packageMap});
            return;
        }
        try {
            // Unlike the API 19 builder, this runs on any SDK level. It is only called below
            // KITKAT.
            if (packageMap != null && packageMap.size() != 0) {
                HashMap<String, List<Path>> packagePoints = new HashMap<>();
                for (Map.Entry<Long, List<SeatNew>> entry : packageMap.entrySet()) {
                    List<SeatNew> seats = entry.getValue();
                    if (!ListUtils.isEmpty(seats) && seats.size() >= 2) {
                        // Sorts the list stored in packageMap in place, by x only. Seats with
                        // equal x keep the order that Collections.sort's stable merge gives them.
                        Collections.sort(seats, new Comparator<SeatNew>() {
                            public static transient IpChange $ipChange;

                            public int compareByX(SeatNew seatNew1, SeatNew seatNew2) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    return ((Number) ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;)I", new Object[]{this, seatNew1, seatNew2})).intValue();
                                }
                                return seatNew1.x - seatNew2.x;
                            }

                            @Override
                            public int compare(SeatNew seatNew, SeatNew seatNew2) {
                                return compareByX(seatNew, seatNew2);
                            }
                        });
                        String performId = null;
                        // The path starts at the first sorted seat and draws a straight segment to
                        // each following seat, duplicates included.
                        Path path = null;
                        for (int i = 0; i < seats.size(); i++) {
                            SeatNew seatNew = seats.get(i);
                            performId = seatNew.kanTaiId;
                            if (i == 0) {
                                path = new Path();
                                path.moveTo((float) seatNew.x, (float) seatNew.y);
                            } else {
                                path.lineTo((float) seatNew.x, (float) seatNew.y);
                            }
                        }
                        // Grouped under the last seat's kanTaiId, the same way as in the API 19
                        // builder.
                        if (!TextUtils.isEmpty(performId)) {
                            if (packagePoints.get(performId) == null) {
                                packagePoints.put(performId, new ArrayList<>());
                            }
                            packagePoints.get(performId).add(path);
                        }
                    }
                }
                // Replaces packageTaoPiaoPoints only when the map was non-empty and no exception
                // was thrown.
                this.mRegionNewSeatEntity.regionSeatNew.packageTaoPiaoPoints = packagePoints;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once. The callback runs later on the main thread with either the filled instance
     * or an error.
     */
    public void seatDataFormat(ZWSeatDataFormatListnener callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("seatDataFormat.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo$ZWSeatDataFormatListnener;)V", new Object[]{this, callback});
            return;
        }
        // The handler is created here so its main looper is fixed before the background task
        // starts.
        final SeatDataHandler handler = new SeatDataHandler(callback);
        TaskExecutor.execute(new NamedTask("SEAT_DATA_FORMAT", this) {
            public static transient IpChange $ipChange;

            @Override
            public void doTask() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("c.()V", new Object[]{this});
                    return;
                }
                // Runs on the executor's thread. Exceptions thrown by collectSeatData are not
                // caught here, so no message is sent when one escapes.
                ZWSeatInfo seatInfo = ZWSeatInfo.this.collectSeatData();
                Message msg = handler.obtainMessage();
                msg.obj = seatInfo;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Delivers the collectSeatData result to the listener on the main looper: a null object means
     * error, any other value means success.
     */
    public static class SeatDataHandler extends Handler {
        public static transient IpChange $ipChange;
        private ZWSeatDataFormatListnener mCallback;

        public SeatDataHandler(ZWSeatDataFormatListnener callback) {
            // Bound to the main looper, whatever thread builds it.
            super(Looper.getMainLooper());
            this.mCallback = callback;
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            try {
                // A null callback makes the message a no-op. Exceptions thrown by the callback are
                // caught and printed.
                if (this.mCallback != null) {
                    ZWSeatInfo seatInfo = (ZWSeatInfo) msg.obj;
                    if (seatInfo == null) {
                        this.mCallback.onSeatDataFormatError();
                    } else {
                        this.mCallback.onSeatDataFormated(seatInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks run on the main thread through SeatDataHandler, and exactly one is called per
     * delivered message.
     */
    public interface ZWSeatDataFormatListnener {
        void onSeatDataFormatError();

        void onSeatDataFormated(ZWSeatInfo seatInfo);
    }

    /**
     * Returns the same entity passed in, with any fields the collect methods have filled.
     */
    public RegionNewSeatEntity getSeatData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RegionNewSeatEntity) ipChange.ipc$dispatch("getSeatData.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/RegionNewSeatEntity;", new Object[]{this});
        }
        return this.mRegionNewSeatEntity;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller affect this instance.
     */
    public Map<Long, List<SeatNew>> getPackageSeatData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getPackageSeatData.()Ljava/util/Map;", new Object[]{this});
        }
        return this.mPackageSeatMap;
    }
}
