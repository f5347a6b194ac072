/*
 * Turns a parsed seat entity into display-ready seat data on a background task. It colours and
 * prices each seat from the performance's price list, groups seats that share a package id, and
 * builds one outline Path per package group, filed by stand id. seatDataFormat runs
 * collectSeatData on PriorityExecutor and posts the result to a main-looper Handler, which calls
 * the listener's success method with the info, or its error method when the result is null. Seats,
 * the entity and the package map are changed in place and then shared through the getters.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import cn.ixtanix.common.util.PriorityExecutor;
import cn.ixtanix.common.util.PriorityTask;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionTopListModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.utils.SetUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZWSeatInfo {
    private long                       mPerformId;
    private RegionNewSeatEntity        mRegionNewSeatEntity;
    /**
     * Keyed by packageCombinedId; each list holds one package's seats in seatNewMap order.
     * collectSeatData fills it and the path builders read it.
     */
    private Map<Long, List<SeatNew>>   mPackageSeatMap;

    public ZWSeatInfo(long performId, RegionNewSeatEntity regionNewSeatEntity) {
        this.mPerformId = performId;
        this.mRegionNewSeatEntity = regionNewSeatEntity;
        mPackageSeatMap = new HashMap<>();
    }

    /**
     * Runs on the PriorityExecutor thread. It returns null only when seatNewMap is null, which the
     * handler reports as a format error; otherwise it changes the seats in place and returns this.
     */
    private ZWSeatInfo collectSeatData() {
        if (this.mRegionNewSeatEntity.regionSeatNew.seatNewMap == null) {
            return null;
        }

        LongSparseArray<SeatPrice> regionPriceMap = null;
        List<RegionTopListModel> regionTopListModelList = null;
        // With no region data, regionPriceMap and the top list stay null, so pricing and colouring
        // are skipped, but package grouping still runs.
        RegionData regionData = new DMRegionManager().getRegionData(mPerformId);
        if (regionData != null) {
            regionTopListModelList = new DMRegionManager().getRegionTopListModelList(regionData);
            regionPriceMap = new LongSparseArray<>();
            if (regionData.regionPriceList != null && !regionData.regionPriceList.isEmpty()){
                for (SeatPrice seatPrice : regionData.regionPriceList) {
                    // If two prices share a priceLevelId, the later one in the list wins.
                    regionPriceMap.put(seatPrice.priceLevelId, seatPrice);
                }
            }
        }

        int mapLen = this.mRegionNewSeatEntity.regionSeatNew.seatNewMap.size();
        for (int i = 0; i < mapLen; i++) {
            List<SeatNew> seatNewList = this.mRegionNewSeatEntity.regionSeatNew.seatNewMap.valueAt(i);
            if (seatNewList != null) {
                int listLen = seatNewList.size();
                for (int j = 0; j < listLen; j++) {
                    SeatNew seatNew = seatNewList.get(j);
                    // 套票
                    if (seatNew.packageCombinedId != 0) {
                        // Creates the list lazily when the id is absent or is mapped to null.
                        if (!this.mPackageSeatMap.containsKey(seatNew.packageCombinedId) || this.mPackageSeatMap.get(seatNew.packageCombinedId) == null) {
                            List<SeatNew> mTaoPiaoList = new ArrayList<>();
                            this.mPackageSeatMap.put(seatNew.packageCombinedId, mTaoPiaoList);
                        }
                        this.mPackageSeatMap.get(seatNew.packageCombinedId).add(seatNew);
                        // This continue also skips the colour block below, so a package seat gets
                        // no colour when the top list is null.
                        if (regionTopListModelList == null) {
                            continue;
                        }
                        for (int k = 0; k < regionTopListModelList.size(); k++) {
                            // Both sides are turned into strings, so a numeric id of 42 matches a
                            // tpId whose text is 42. The first match wins.
                            if (("" + seatNew.packagedPriceIndexId).equals("" + regionTopListModelList.get((k)).getTpId())) {
                                seatNew.seatTaoPiaoValue = regionTopListModelList.get((k)).getTpPrice();
                                break;
                            }
                        }
                    }

                    // 座位颜色
                    if (regionPriceMap != null) {
                        boolean isTaoPiaoTransfer = false;
                        SeatPrice seatPrice;
                        // Packaged seats look up their price by packagedPriceIndexId and take
                        // singlePriceValue; other seats use priceLevel and priceValue.
                        if (seatNew.isPackaged) {
                            seatPrice = regionPriceMap.get(seatNew.packagedPriceIndexId);
                            isTaoPiaoTransfer = true;
                        } else {
                            seatPrice = regionPriceMap.get(seatNew.priceLevel);
                        }
                        // A seat keeps its earlier colour and value when the price is missing, has
                        // empty colour text, or is disabled.
                        if (seatPrice != null && !TextUtils.isEmpty(seatPrice.priceColor) && seatPrice.priceEnable) {
                            seatNew.seatColor = seatPrice.priceColorValue;
                            seatNew.seatValue = isTaoPiaoTransfer ? seatPrice.singlePriceValue : seatPrice.priceValue;
                            seatNew.valid4TaoPiao = isTaoPiaoTransfer;
                        }
                    }
                }
            }
        }
        // Runs only after every seat is grouped, because the outlines need each package's full
        // seat list.
        this.schedulePackageSeatLocation(this.mPackageSeatMap);
        return this;
    }

    private void schedulePackageSeatLocation(Map<Long, List<SeatNew>> packageSeatMap) {
        // Path.op, used by the richer outline, needs API 19 (KitKat), so older devices get the
        // polyline variant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.schedulePackageSeatLocation2(packageSeatMap);
        } else {
            this.schedulePackageSeatLocation4(packageSeatMap);
        }
    }

    /**
     * For each group of at least two seats, sorts a copy, draws a circle of radius 12 at each seat
     * and a bar joining each pair of consecutive distinct seats, and unions them all into one
     * Path. Any exception leaves packageTaoPiaoPoints unchanged.
     */
    private void schedulePackageSeatLocation4(Map<Long, List<SeatNew>> packageSeatMap) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || packageSeatMap == null || packageSeatMap.size() == 0) {
                return;
            }
            HashMap<String, List<Path>> taoPiaoPoints = new HashMap<>();
            int radius = 12;
            Set<Map.Entry<Long, List<SeatNew>>> entries = packageSeatMap.entrySet();
            TaoPiaoSeatComparator comparator = new TaoPiaoSeatComparator();
            for (Map.Entry<Long, List<SeatNew>> seatEntry : entries) {
                List<SeatNew> pSeats = seatEntry.getValue();
                if (!SetUtil.isEmpty(pSeats) && pSeats.size() >= 2) {
                    // Sorting a copy leaves the list in mPackageSeatMap in its original order.
                    List<SeatNew> tempSeats = new ArrayList<>(pSeats);
                    Collections.sort(tempSeats, comparator);
                    Path total = new Path();
                    SeatNew previousSeat = null;
                    String kaiTai = null;
                    for (int i = 0; i < tempSeats.size(); i++) {
                        SeatNew curSeat = tempSeats.get(i);
                        kaiTai = curSeat.kanTaiId;
                        int cx = curSeat.x;
                        int cy = curSeat.y;
                        Path circle = new Path();
                        circle.addCircle(cx, cy, radius, Path.Direction.CW);
                        // The first seat only seeds the outline. A seat at the same point as the
                        // previous one adds nothing, and previousSeat stays put.
                        if (i == 0) {
                            total.op(circle, Path.Op.UNION);
                            previousSeat = curSeat;
                            continue;
                        } else if (curSeat.x == previousSeat.x && curSeat.y == previousSeat.y) {
                            // 当前坐标和上一个坐标相同
                            continue;
                        }
                        int lastX = previousSeat.x;
                        int lastY = previousSeat.y;
                        Path rectPath = new Path();
                        int dx = cx - lastX;
                        int dy = cy - lastY;
                        // The bar is centred at the midpoint, is as long as the distance between
                        // seats and is 2 * radius tall, laid flat and then rotated. For example,
                        // previous (0,0) and current (30,40) give centre (15,20), rw 25 and the
                        // rect (-10, 8, 40, 32).
                        float rx = lastX + dx / 2.f;
                        float ry = lastY + dy / 2.f;
                        float rw = (float) (Math.sqrt(dx * dx + dy * dy) / 2);
                        int left = (int) (rx - rw);
                        int top = (int) (ry - radius);
                        int right = (int) (rx + rw);
                        float bottom = ry + radius;
                        RectF rectF = new RectF(left, top, right, bottom);
                        //当前元素
                        Path temp = new Path();
                        temp.addRect(rectF, Path.Direction.CW);
                        Matrix matrix = new Matrix();
                        if (curSeat.x == previousSeat.x) {// 对齐 两个节点x坐标相等 旋转90度
                            matrix.postRotate(90f, rx, ry);
                        } else if (curSeat.y == previousSeat.y) {// 对齐 两个节点的y坐标相等 旋转 0度
                            matrix.postRotate(0f, rx, ry);
                        } else {
                            // 计算矩形的倾斜角
                            double degrees = 0;
                            // Law of cosines with sides dx, dy and 2 * rw; since 2 * rw is the
                            // distance, d reduces to dx / distance. In the example, d = (900 +
                            // 2500 - 1600) / 3000 = 0.6, so the angle is about 53.13 degrees. The
                            // sort keeps dx at zero or above, and dx of zero is handled by the
                            // branch above.
                            double d = (dx * dx + 2.f * rw * (2.f * rw) - dy * dy) / (dx * 2 * 2 * rw);
                            try {
                                degrees = Math.acos(d) / Math.PI * 180;
                                // The angle is made negative when the current seat is above the
                                // previous one.
                                if (curSeat.y < previousSeat.y) {
                                    degrees = -degrees;
                                }
                            } catch (Exception e) {
                            }
                            matrix.postRotate((float) degrees, rx, ry);
                        }
                        rectPath.addPath(temp, matrix);
                        total.op(rectPath, Path.Op.UNION);
                        // The circle is added after the bar so each seat's round end is covered.
                        total.op(circle, Path.Op.UNION);

                        previousSeat = curSeat;
                    }
                    // The group is filed under its last seat's stand id. A group whose last seat
                    // has an empty stand id is dropped.
                    if (!TextUtils.isEmpty(kaiTai)) {
                        if (taoPiaoPoints.get(kaiTai) == null) {
                            taoPiaoPoints.put(kaiTai, new ArrayList<>());
                        }
                        taoPiaoPoints.get(kaiTai).add(total);
                    }
                }
            }
            // Replaces the whole map, even with an empty one when no group qualified.
            this.mRegionNewSeatEntity.regionSeatNew.packageTaoPiaoPoints = taoPiaoPoints;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Pre-KitKat fallback. It sorts each package list in mPackageSeatMap in place by x only and
     * draws an open polyline through the seat centres, not a filled outline.
     */
    private void schedulePackageSeatLocation2(Map<Long, List<SeatNew>> packageSeatMap) {
        try {
            if (packageSeatMap == null || packageSeatMap.size() == 0) {
                return;
            }
            HashMap<String, List<Path>> taoPiaoPoints = new HashMap<>();
            Set<Map.Entry<Long, List<SeatNew>>> entries = packageSeatMap.entrySet();
            for (Map.Entry<Long, List<SeatNew>> seatEntry : entries) {
                List<SeatNew> pSeats = seatEntry.getValue();
                if (!SetUtil.isEmpty(pSeats) && pSeats.size() >= 2) {
                    Collections.sort(pSeats, new Comparator<SeatNew>() {
                        @Override
                        public int compare(SeatNew o1, SeatNew o2) {
                            return o1.x - o2.x;
                        }
                    });
                    Path path = new Path();
                    String kaiTai = null;
                    for (int i = 0; i < pSeats.size(); i++) {
                        SeatNew s = pSeats.get(i);
                        kaiTai = s.kanTaiId;
                        if (i == 0) {
                            path.moveTo(s.x, s.y);
                        } else {
                            path.lineTo(s.x, s.y);
                        }
                    }
                    if (!TextUtils.isEmpty(kaiTai)) {
                        if (taoPiaoPoints.get(kaiTai) == null) {
                            taoPiaoPoints.put(kaiTai, new ArrayList<>());
                        }
                        List<Path> paths = taoPiaoPoints.get(kaiTai);
                        paths.add(path);
                    }
                }
            }
            this.mRegionNewSeatEntity.regionSeatNew.packageTaoPiaoPoints = taoPiaoPoints;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The Handler is built here but bound to the main looper, so the listener runs on the UI
     * thread whatever thread calls this.
     */
    public void seatDataFormat(ZWSeatDataFormatListnener callback) {
        SeatDataHandler seatDataHandler = new SeatDataHandler(callback);
        PriorityExecutor.execute(new PriorityTask("SEAT_DATA_FORMAT", this) {
            @Override
            public void doTask() {
                ZWSeatInfo seatInfo = collectSeatData();
                Message msg = seatDataHandler.obtainMessage();
                msg.obj = seatInfo;
                seatDataHandler.sendMessage(msg);
            }
        });
    }

    public RegionNewSeatEntity getSeatData() {
        return mRegionNewSeatEntity;
    }

    public Map<Long, List<SeatNew>> getPackageSeatData() {
        return mPackageSeatMap;
    }

    public interface ZWSeatDataFormatListnener {
        public void onSeatDataFormated(ZWSeatInfo zwSeatInfo);
        public void onSeatDataFormatError();
    }

    public static class SeatDataHandler extends Handler {
        private ZWSeatDataFormatListnener mCallback;
        SeatDataHandler(ZWSeatDataFormatListnener callback) {
            // The main looper is used, not the caller's, so formatting results always arrive on
            // the UI thread.
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Exceptions thrown by the listener are caught and printed, not passed on.
            try {
                if (this.mCallback != null) {
                    ZWSeatInfo seatInfo = (ZWSeatInfo) msg.obj;
                    if (seatInfo == null) {
                        mCallback.onSeatDataFormatError();
                    } else {
                        mCallback.onSeatDataFormated(seatInfo);
                    }
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    /**
     * Sorts by x ascending, and by y descending when x is equal. For example, (5,9) sorts before
     * (5,3) because compare gives 9 - 3 = 6 > 0.
     */
    public static class TaoPiaoSeatComparator implements Comparator<SeatNew> {

        @Override
        public int compare(SeatNew o1, SeatNew o2) {
            int dx = o1.x - o2.x;
            if (dx == 0) {
                dx = o2.y - o1.y;
            }
            return dx;
        }
    }
}
