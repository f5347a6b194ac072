package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.view.MotionEvent;
import android.view.View;

import cn.ixtanix.trade.newtradeorder.helper.IconProvider;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.status.SeatStatusManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.support.SeatDataMixture;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionSeatRequestChecker;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionStateChecker;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.SeatStatusLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.OnSeatSelectStatusChangeListener;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The seat map of a whole ZW venue. In venue mode it shows the venue map (SVG pictures or a
 * bitmap) fitted to the view; a tap zooms into seat mode around the tap, where the seats of all
 * regions are drawn in their price colours and a tap on a seat chooses it or takes it off.
 * Dragging moves the map. A chosen price greys the seats of the other prices.
 */
public class DMRegionSeatView extends View {
    /** Seat mode is this many times the venue fit. */
    private static final float SEAT_ZOOM = 4f;
    /** Size of a seat in map units. */
    private static final float SEAT_SIZE = 10f;
    private static final int TAP_SLOP = 12;
    /** Draws each stand's bounds over the map (a debug build's switch). */
    public static boolean isDebug;

    private final SeatStatusManager mSeatStatusManager;
    private final RegionData mRegionData;
    private final SeatImageHelper mSeatImageHelper = SeatImageHelper.getInstance();
    private RegionNewSeatEntity mSeatEntity;
    private Picture mRegionPicture;
    private PictureDrawable mRegionInitialPicture;
    private Picture mVenueLayerPicture;
    private Bitmap mImageBitmap;
    private boolean mSvgData;
    private float mSvgScale = 1f;
    private boolean mTaoBaoProject;
    private SeatPrice mSelectPrice;
    private List<List<PointLocation>> mSvgRegionLocations;
    private SeatStatusLoader mSeatStatusLoader;
    private IconProvider mIconProvider;
    private Map<String, RectF> mRegionBounds;
    private RegionSeatRequestChecker mSeatRequestChecker;
    private RegionStateChecker mRegionStateChecker;

    private boolean mSeatMode;
    private float mScale = 1f;
    private float mTransX;
    private float mTransY;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    private OnSeatSelectStatusChangeListener mOnSeatSelectStatusChangeListener;
    private OnSeatViewAttachListener mOnSeatViewAttachListener;
    private OnOverViewStateChangeListener mOverViewChangeListener;
    private OnVenueModeChangerListener mVenueModeChangeListener;

    public interface OnSeatViewAttachListener {
        void onSeatViewAttached(DMRegionSeatView seatView);
    }

    /** A listener takes either form; the view calls the one with fromSeatArea. */
    public interface OnOverViewStateChangeListener {
        default void onShowBack2Venue(boolean isSmallVenue, boolean isShowBack, Bitmap overView, int w, int h) {
        }

        default void onShowBack2Venue(boolean isSmallVenue, boolean isShowBack, boolean fromSeatArea, Bitmap overView, int w, int h) {
            onShowBack2Venue(isSmallVenue, isShowBack, overView, w, h);
        }
    }

    public interface OnVenueModeChangerListener {
        void onVenue(boolean isVenueMode);
    }

    public DMRegionSeatView(Context context, SeatStatusManager seatStatusManager, RegionData regionData) {
        super(context);
        this.mSeatStatusManager = seatStatusManager;
        this.mRegionData = regionData;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /** The seat page of a session picked on the sku panel: seat states come in its seat list. */
    public DMRegionSeatView(Context context, RegionData regionData, boolean taoBaoProject, IconProvider iconProvider) {
        this(context, (SeatStatusManager) null, regionData);
        this.mTaoBaoProject = taoBaoProject;
        this.mIconProvider = iconProvider;
    }

    public void setRegionBounds(Map<String, RectF> regionBounds) {
        this.mRegionBounds = regionBounds;
    }

    /** Seats of a stand whose states haven't come in can't be chosen. */
    public void setSeatRequestChecker(RegionSeatRequestChecker checker) {
        this.mSeatRequestChecker = checker;
    }

    /** Stands with no seat on sale are greyed. */
    public void setRegionStateChecker(RegionStateChecker checker) {
        this.mRegionStateChecker = checker;
    }

    public void setSeatData(RegionNewSeatEntity seatEntity) {
        this.mSeatEntity = seatEntity;
        invalidate();
    }

    public void setRegionPictureData(Picture picture) {
        this.mRegionPicture = picture;
    }

    public void setRegionInitialPictureData(PictureDrawable pictureDrawable) {
        this.mRegionInitialPicture = pictureDrawable;
    }

    public void setSVGVenueLayerPicture(Picture picture) {
        this.mVenueLayerPicture = picture;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.mImageBitmap = bitmap;
    }

    public void setSvgData(boolean svgData) {
        this.mSvgData = svgData;
    }

    /** Values of zero or below count as 1. */
    public void setSvgScale(float svgScale) {
        this.mSvgScale = svgScale <= 0 ? 1 : svgScale;
    }

    public void setSvgRegionLocations(List<List<PointLocation>> locations) {
        this.mSvgRegionLocations = locations;
    }

    public void setTaoBaoProject(boolean taoBaoProject) {
        this.mTaoBaoProject = taoBaoProject;
    }

    public void setRegionGroupSeatRequestStatus(SeatStatusLoader seatStatusLoader) {
        this.mSeatStatusLoader = seatStatusLoader;
    }

    /** With a price chosen, only its seats keep their colour; null shows every price. */
    public void setSelectPrice(SeatPrice price) {
        this.mSelectPrice = price;
        invalidate();
    }

    public void setOnSeatSelectStatusChangeListener(OnSeatSelectStatusChangeListener listener) {
        this.mOnSeatSelectStatusChangeListener = listener;
    }

    public void setOnSeatViewAttachListener(OnSeatViewAttachListener listener) {
        this.mOnSeatViewAttachListener = listener;
    }

    public void setOverViewChangeListener(OnOverViewStateChangeListener listener) {
        this.mOverViewChangeListener = listener;
    }

    public void setVenueModeChangeListener(OnVenueModeChangerListener listener) {
        this.mVenueModeChangeListener = listener;
    }

    /** Takes the seat states the status manager holds now. */
    public void updateSeatState() {
        if (mSeatStatusManager == null) {
            invalidate();
            return;
        }
        SeatDataMixture.mixAllSeatStatusData(mRegionData, mSeatStatusManager, mSeatEntity);
        invalidate();
    }

    public void reDrawOverView() {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnSeatViewAttachListener != null) {
            mOnSeatViewAttachListener.onSeatViewAttached(this);
        }
    }

    /** Width and height of the map in map units. */
    private RectF contentBounds() {
        RectF bounds = new RectF();
        if (mRegionInitialPicture != null && mRegionInitialPicture.getPicture() != null) {
            Picture p = mRegionInitialPicture.getPicture();
            bounds.set(0, 0, p.getWidth() * mSvgScale, p.getHeight() * mSvgScale);
        } else if (mRegionPicture != null) {
            bounds.set(0, 0, mRegionPicture.getWidth() * mSvgScale, mRegionPicture.getHeight() * mSvgScale);
        } else if (mImageBitmap != null) {
            bounds.set(0, 0, mImageBitmap.getWidth(), mImageBitmap.getHeight());
        }
        for (SeatNew seat : allSeats()) {
            bounds.union(seat.x + SEAT_SIZE, seat.y + SEAT_SIZE);
        }
        return bounds;
    }

    private float fitScale() {
        RectF bounds = contentBounds();
        if (bounds.width() <= 0 || bounds.height() <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        return Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
    }

    private List<SeatNew> allSeats() {
        List<SeatNew> seats = new ArrayList<>();
        if (mSeatEntity != null && mSeatEntity.regionSeatNew != null && mSeatEntity.regionSeatNew.seatNewMap != null) {
            for (int i = 0; i < mSeatEntity.regionSeatNew.seatNewMap.size(); i++) {
                List<SeatNew> list = mSeatEntity.regionSeatNew.seatNewMap.valueAt(i);
                if (list != null) {
                    seats.addAll(list);
                }
            }
        }
        return seats;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mSeatMode) {
            mScale = fitScale();
            mTransX = 0;
            mTransY = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.translate(mTransX, mTransY);
        canvas.scale(mScale, mScale);
        if (mSvgData) {
            canvas.save();
            canvas.scale(mSvgScale, mSvgScale);
            Picture venue = mRegionPicture != null ? mRegionPicture
                    : mRegionInitialPicture != null ? mRegionInitialPicture.getPicture() : null;
            if (venue != null) {
                canvas.drawPicture(venue);
            }
            if (mVenueLayerPicture != null) {
                canvas.drawPicture(mVenueLayerPicture);
            }
            canvas.restore();
        } else if (mImageBitmap != null) {
            canvas.drawBitmap(mImageBitmap, 0, 0, null);
        }
        if (mRegionBounds != null && (mRegionStateChecker != null || isDebug)) {
            Paint paint = new Paint();
            for (Map.Entry<String, RectF> region : mRegionBounds.entrySet()) {
                if (mRegionStateChecker != null && !mRegionStateChecker.isHasValidSeat(region.getKey())) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.argb(160, 221, 221, 221));
                    canvas.drawRect(region.getValue(), paint);
                }
                if (isDebug) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.RED);
                    canvas.drawRect(region.getValue(), paint);
                }
            }
        }
        if (mSeatMode) {
            RectF rect = new RectF();
            for (SeatNew seat : allSeats()) {
                rect.set(seat.x - SEAT_SIZE / 2, seat.y - SEAT_SIZE / 2, seat.x + SEAT_SIZE / 2, seat.y + SEAT_SIZE / 2);
                canvas.drawBitmap(seatBitmap(seat), null, rect, null);
            }
        }
        canvas.restore();
    }

    private boolean statesIn(SeatNew seat) {
        return mSeatRequestChecker == null || mSeatRequestChecker.isRegionSeatRequestFinished(seat.kanTaiId);
    }

    private Bitmap seatBitmap(SeatNew seat) {
        boolean otherPrice = mSelectPrice != null && seat.priceLevel != mSelectPrice.priceLevelId
                && seat.packagedPriceIndexId != mSelectPrice.priceLevelId;
        if (seat.isSelected) {
            return mSeatImageHelper.getSeatBitmapByType(seat.seatColor, seat.angle, "seat_selected");
        }
        if (seat.state != SeatStatusManager.SEAT_STATUS_AVAILABLE || seat.seatColor == 0 || otherPrice || !statesIn(seat)) {
            return mSeatImageHelper.getSeatBitmapByType(-1, seat.angle, "seat_no_selected");
        }
        if (mIconProvider != null && seat.packageCombinedId == 0) {
            return mIconProvider.getSeatBitmap(seat.seatColor, seat.angle, 255, false);
        }
        return mSeatImageHelper.getSeatBitmapByType(seat.seatColor, seat.angle, seat.packageCombinedId != 0 ? "taopiao" : "seat");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mTransX += event.getX() - mLastX;
                mTransY += event.getY() - mLastY;
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < TAP_SLOP && Math.abs(event.getY() - mDownY) < TAP_SLOP) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        float mapX = (x - mTransX) / mScale;
        float mapY = (y - mTransY) / mScale;
        if (!mSeatMode) {
            zoomTo(mapX, mapY);
            return;
        }
        if (mOnSeatSelectStatusChangeListener == null) {
            return;
        }
        for (SeatNew seat : allSeats()) {
            if (Math.abs(seat.x - mapX) <= SEAT_SIZE / 2 && Math.abs(seat.y - mapY) <= SEAT_SIZE / 2) {
                if (seat.isSelected) {
                    mOnSeatSelectStatusChangeListener.onRemoveSelectedSeat(seat);
                } else if (seat.state == SeatStatusManager.SEAT_STATUS_AVAILABLE && statesIn(seat)) {
                    mOnSeatSelectStatusChangeListener.onSelectedSeat(seat);
                }
                invalidate();
                return;
            }
        }
    }

    /** Seat mode, centred on the map point. */
    private void zoomTo(float mapX, float mapY) {
        mScale = fitScale() * SEAT_ZOOM;
        mTransX = getWidth() / 2f - mapX * mScale;
        mTransY = getHeight() / 2f - mapY * mScale;
        setSeatMode(true);
    }

    public void zoom2SeatMode() {
        RectF bounds = contentBounds();
        zoomTo(bounds.centerX(), bounds.centerY());
    }

    public void zoom2VenueMode() {
        mScale = fitScale();
        mTransX = 0;
        mTransY = 0;
        setSeatMode(false);
    }

    /** Seat mode around the first seat of the price; the venue when none has it. */
    public void zoomWhenSeatPriceChanged(SeatPrice price) {
        if (price != null) {
            for (SeatNew seat : allSeats()) {
                if (seat.priceLevel == price.priceLevelId || seat.packagedPriceIndexId == price.priceLevelId) {
                    zoomTo(seat.x, seat.y);
                    return;
                }
            }
        }
        zoom2VenueMode();
    }

    private void setSeatMode(boolean seatMode) {
        mSeatMode = seatMode;
        if (mVenueModeChangeListener != null) {
            mVenueModeChangeListener.onVenue(!seatMode);
        }
        if (mOverViewChangeListener != null) {
            mOverViewChangeListener.onShowBack2Venue(false, seatMode, false, null, 0, 0);
        }
        invalidate();
    }

    /** Ids of the regions with a seat inside the view now. */
    public List<String> getCurrentRegionIdsInScreen() {
        List<String> ids = new ArrayList<>();
        if (mSeatEntity == null || mSeatEntity.regionSeatNew == null || mSeatEntity.regionSeatNew.seatNewMap == null) {
            return ids;
        }
        RectF screen = new RectF((-mTransX) / mScale, (-mTransY) / mScale,
                (getWidth() - mTransX) / mScale, (getHeight() - mTransY) / mScale);
        for (int i = 0; i < mSeatEntity.regionSeatNew.seatNewMap.size(); i++) {
            List<SeatNew> seats = mSeatEntity.regionSeatNew.seatNewMap.valueAt(i);
            if (seats == null) {
                continue;
            }
            for (SeatNew seat : seats) {
                if (screen.contains(seat.x, seat.y)) {
                    ids.add(mSeatEntity.regionSeatNew.seatNewMap.keyAt(i));
                    break;
                }
            }
        }
        return ids;
    }
}
