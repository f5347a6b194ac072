/*
 * Shows a purchase selection panel for one item in which the user picks a date, then a perform,
 * then a price and quantity, and finally acts through a bottom button. initView reads the
 * arguments, builds the date, perform, price and bottom sub-views, and starts loading through
 * SkuModel. Three LiveData observers route the sku data, follow data and order price back into
 * updatePeform, updateDengji and updatePrice. The sku response drives a chain of callbacks, date
 * view to perform view to price view to bottom view, and each step binds the next one. The
 * selection lives in shared fields, and the bottom button's buyStatus chooses between buying, a
 * register request and seat choosing, each reported to an OnPerformChangedListener. When the
 * static $ipChange hook is set, most methods hand their call and arguments to it and skip their
 * own body.
 */
package cn.ixtanix.trade.sku.ui;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CreateOrderExParams;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.DateBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PromotionBean;
import cn.ixtanix.trade.sku.bean.SkuBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.trade.sku.model.SkuModel;
import cn.ixtanix.trade.sku.request.DengjiRequest;
import cn.ixtanix.trade.sku.request.SkuRequest;
import cn.ixtanix.trade.sku.request.SuanjiaItem;
import cn.ixtanix.trade.sku.request.SuanjiaRequest;
import cn.ixtanix.trade.sku.ui.view.SkuBottomView;
import cn.ixtanix.trade.sku.ui.view.SkuDateView;
import cn.ixtanix.trade.sku.ui.view.SkuPerformView;
import cn.ixtanix.trade.sku.ui.view.SkuPriceView;
import cn.ixtanix.trade.sku.widget.VerticalScrollView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import tb.SkuUtHelper;
import cn.ixtanix.util.ToastUtil;

/**
 * Fragment whose content comes from R.layout.fragment_project_sku_new; every selection field below
 * is written by sub-view callbacks and read when the bottom button is handled.
 */
public class NewSkuFragment extends DamaiBaseMvpFragment {
    /**
     * Static hook checked at the top of most methods; while it is non-null, the method forwards to
     * ipc$dispatch and does not run its own logic.
     */
    public static transient IpChange $ipChange;
    /**
     * Values for KEY_FROM; only FROM_PROJECTDETAIL is compared, to decide the perform view's
     * isHomeComein flag.
     */
    public static final String FROM_CHOOSE_SEAT = "from_choose_seat";
    public static final String FROM_PROJECTDETAIL = "from_projectdetail";
    /**
     * These values equal the literal first arguments that buyNow (1) and goSeat (2) pass to
     * performChanged.
     */
    public static final int GO_BY_TYPE = 1;
    public static final int GO_SEAT_TYPE = 2;
    /**
     * Argument keys written by the getInstance factories and read back in initBundle.
     */
    public static final String KEY_FROM = "mPageFrom";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_PERFORM_ID = "perform_id";
    public static final String KEY_PREVIEW = "from_preview";
    public static final String KEY_PRICE_ID = "price_id";
    public static final String KEY_PRIVILEGE_ID = "sku_privilege_id";
    /**
     * Same value as the default initBundle uses when no perform or price id was passed, and the
     * value that requestSku callers test mPerformId against.
     */
    public static final long NULL_SKUID = -1;
    private BasicInfoBean mBasicInfoBean;
    private String mBottomTip;
    private LinearLayout mErrorView;
    private boolean mIsPreview;
    private long mItemId;
    private SkuModel mModel;
    /**
     * Selection object shared per item id through SkuSelectManager; cacheLastSelectParams writes
     * the current choices into it, so a later panel for the same item gets them back from
     * getSelection.
     */
    private SkuSelection mNewSkuData;
    private OnPerformChangedListener mOnPerformChangedListener;
    private long mPerformId;
    private List<PerformSummaryBean> mPerformList;
    private long mPriceId;
    private String mPrivilegeId;
    private PromotionBean mPromotionBean;
    private VerticalScrollView mScrollView;
    /**
     * The current date, perform and price choice; a date change clears the perform and price, and
     * a perform change clears the price, so a stale price never stays paired with a new perform.
     */
    private DateBean mSelectedDate;
    private PerformBean mSelectedPerform;
    PriceBean mSelectedPerformPrice;
    /**
     * Last bottom info received from a view callback; goBottomBtn, updatePrice and updateDengji
     * all read it, and it is null until the first bind.
     */
    private SkuBottomInfo mSkuBottomInfo;
    private SkuBottomView mSkuBottomView;
    private SkuDateView mSkuDateView;
    private SkuPerformView mSkuPerformView;
    SkuPriceView mSkuPriceView;
    private View mSkuView;
    /**
     * Default origin, kept when the arguments carry no KEY_FROM.
     */
    private String mPageFrom = "from_projectdetail";
    /**
     * Request objects are created once and reused; each call overwrites the fields it sets before
     * handing the object to the model.
     */
    private SkuRequest mSkuRequest = new SkuRequest();
    private DengjiRequest mDengjiRequest = new DengjiRequest();
    private SuanjiaRequest mSuanjiaRequest = new SuanjiaRequest();
    /**
     * Flags passed into the date and perform views; requestSku sets them from the kind of request,
     * so the response is bound knowing whether a date or perform id was asked for.
     */
    private boolean mDateIdRequest = false;
    private boolean mPerformIdRequest = false;
    /**
     * Latest vertical scroll offset from the scroll listener; scrollUp compares against it so it
     * only scrolls down, never back up.
     */
    private int mScrollY = 0;
    /**
     * True until the first successful sku response; it decides whether a failed load shows the
     * full error page or only a toast.
     */
    private boolean mRequestFirst = true;

    /**
     * Callback to the host: onClose for either close control, performChanged when the user buys or
     * goes to seat choosing.
     */
    public interface OnPerformChangedListener {
        void onClose();

        /**
         * The int is 1 when sent from buyNow and 2 when sent from goSeat.
         */
        void performChanged(int i, BasicInfoBean basicInfoBean, PerformBean performBean, PriceBean priceBean, PromotionBean promotionBean);
    }

    /**
     * Factory for the entry without a preselected perform or price; no perform or price id is
     * stored, so initBundle falls back to -1 and the first request carries no data id.
     */
    public static NewSkuFragment getInstance(long itemId, boolean isPreview, String from, String privilegeId, OnPerformChangedListener listener) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            return (NewSkuFragment) $ipChange.ipc$dispatch("getInstance.(JZLjava/lang/String;Ljava/lang/String;Lcn/ixtanix/trade/sku/ui/NewSkuFragment$OnPerformChangedListener;)Lcn/ixtanix/trade/sku/ui/NewSkuFragment;", new Object[]{Long.valueOf(itemId), Boolean.valueOf(isPreview), from, privilegeId, listener});
        }
        NewSkuFragment fragment = new NewSkuFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FROM, from);
        bundle.putLong("item_id", itemId);
        // The privilege id is stored only when non-empty, so an absent value reads back as null in
        // initBundle.
        if (!TextUtils.isEmpty(privilegeId)) {
            bundle.putString(KEY_PRIVILEGE_ID, privilegeId);
        }
        bundle.putBoolean(KEY_PREVIEW, isPreview);
        fragment.setArguments(bundle);
        // The listener is kept in a field and not in the arguments bundle.
        fragment.setOnPerformChangedListener(listener);
        return fragment;
    }

    /**
     * Factory for reopening with a chosen perform and price; the preview flag is not stored, so
     * initBundle reads false, and a perform id other than -1 makes the first request ask by that
     * perform with dataType "2".
     */
    public static NewSkuFragment getInstance(long itemId, String from, String privilegeId, long perfomId, long priceId, OnPerformChangedListener listener) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            return (NewSkuFragment) $ipChange.ipc$dispatch("getInstance.(JLjava/lang/String;Ljava/lang/String;JJLcn/ixtanix/trade/sku/ui/NewSkuFragment$OnPerformChangedListener;)Lcn/ixtanix/trade/sku/ui/NewSkuFragment;", new Object[]{Long.valueOf(itemId), from, privilegeId, Long.valueOf(perfomId), Long.valueOf(priceId), listener});
        }
        NewSkuFragment fragment = new NewSkuFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FROM, from);
        bundle.putLong("item_id", itemId);
        if (!TextUtils.isEmpty(privilegeId)) {
            bundle.putString(KEY_PRIVILEGE_ID, privilegeId);
        }
        bundle.putLong(KEY_PERFORM_ID, perfomId);
        bundle.putLong(KEY_PRICE_ID, priceId);
        fragment.setArguments(bundle);
        fragment.setOnPerformChangedListener(listener);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        return $ipChange != null ? ((Number) $ipChange.ipc$dispatch("getLayoutResource.()I", new Object[]{this})).intValue() : R.layout.fragment_project_sku_new;
    }

    @Override
    public void initPresenter() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void initView() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Order matters: initLayout reads mItemId, mPageFrom, mIsPreview and mNewSkuData set by
        // initBundle, and initData's observers call into the views that initLayout creates.
        initBundle();
        initLayout();
        initData();
    }

    @Override
    public void onResume() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Each resume builds a fresh error page; removeAllViews below keeps only one inside
        // mErrorView, and its title row is hidden.
        ResponseErrorPage errorpage = new ResponseErrorPage(this.mActivity, null, null, null);
        errorpage.mTitleView.setVisibility(View.GONE);
        errorpage.setRefreshListener(new ResponseErrorPage.ErrorRefreshListener() {
            public static transient IpChange $ipChange;

            @Override
            public void handleError(int state) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(state)});
                } else if (NewSkuFragment.this.mPerformId != -1) {
                    NewSkuFragment.this.requestSku("" + NewSkuFragment.this.mPerformId, "2");
                } else {
                    NewSkuFragment.this.requestSku(null, null);
                }
            }
        });
        errorpage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.mErrorView.removeAllViews();
        this.mErrorView.addView(errorpage);
    }

    private void initBundle() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initBundle.()V", new Object[]{this});
            return;
        }
        Bundle bundle = getArguments();
        // Without arguments the fields keep their declared values, so mPerformId and mPriceId stay
        // 0 rather than -1.
        if (bundle != null) {
            this.mPageFrom = bundle.getString(KEY_FROM, "from_projectdetail");
            this.mItemId = bundle.getLong("item_id");
            this.mPrivilegeId = bundle.getString(KEY_PRIVILEGE_ID);
            this.mIsPreview = bundle.getBoolean(KEY_PREVIEW, false);
            this.mPerformId = bundle.getLong(KEY_PERFORM_ID, -1);
            this.mPriceId = bundle.getLong(KEY_PRICE_ID, -1);
        }
        // The shared selection is looked up by item id, so it has to follow the mItemId read just
        // above.
        this.mNewSkuData = SkuSelectManager.getInstance().getSelection(this.mItemId);
        // Reset so that a failure on this panel's first load shows the error page again.
        this.mRequestFirst = true;
        setDamaiUTKeyBuilder(SkuUtHelper.getInstance().getPageBuilder(this.mItemId));
    }

    private void initLayout() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initLayout.()V", new Object[]{this});
            return;
        }
        // The top close control only notifies the listener; closing the panel is left to the host.
        this.rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (NewSkuFragment.this.mOnPerformChangedListener != null) {
                    NewSkuFragment.this.mOnPerformChangedListener.onClose();
                }
            }
        });
        this.mSkuView = this.rootView.findViewById(R.id.layout_sku);
        this.mErrorView = (LinearLayout) this.rootView.findViewById(R.id.error_view);
        this.mScrollView = (VerticalScrollView) this.rootView.findViewById(R.id.preform_scrollview);
        // Only records the offset; scrollUp reads mScrollY later.
        this.mScrollView.setOnScrollListener(new VerticalScrollView.OnScrollListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onScroll(int scrollY) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("onScroll.(I)V", new Object[]{this, new Integer(scrollY)});
                } else {
                    NewSkuFragment.this.mScrollY = scrollY;
                }
            }
        });
        // Date view whose two callbacks differ: selectDate reloads, onDateChecked only records the
        // date without a request.
        this.mSkuDateView = new SkuDateView(this.rootView.findViewById(R.id.layout_date), this.mItemId) {
            public static transient IpChange $ipChange;

            @Override
            public void selectDate(DateBean dateBean) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/DateBean;)V", new Object[]{this, dateBean});
                    return;
                }
                NewSkuFragment.this.mSelectedDate = dateBean;
                // Perform and price belong to the previous date, so they are cleared and the price
                // tip is hidden before the reload.
                NewSkuFragment.this.mSelectedPerform = null;
                NewSkuFragment.this.mSelectedPerformPrice = null;
                NewSkuFragment.this.mSkuPriceView.hideTips();
                // Asks by date id with dataType "4"; requestSku then sets mDateIdRequest true and
                // mPerformIdRequest false.
                NewSkuFragment.this.requestSku(dateBean.dateId, "4");
            }

            @Override
            public void onDateChecked(DateBean dateBean) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("b.(Lcn/ixtanix/trade/sku/bean/DateBean;)V", new Object[]{this, dateBean});
                } else {
                    NewSkuFragment.this.mSelectedDate = dateBean;
                }
            }
        };
        // True only when the origin is exactly FROM_PROJECTDETAIL; a null origin gives false
        // without a null dereference.
        boolean isHomeComein = this.mPageFrom != null && this.mPageFrom.equals("from_projectdetail");
        this.mSkuPerformView = new SkuPerformView(this.rootView.findViewById(R.id.layout_perform), this.mItemId, isHomeComein) {
            public static transient IpChange $ipChange;

            @Override
            public void notifySelected(PerformSummaryBean summaryBean) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/PerformSummaryBean;)V", new Object[]{this, summaryBean});
                    return;
                }
                // The base behaviour runs first; then the old price is dropped, because prices
                // differ per perform.
                super.notifySelected(summaryBean);
                NewSkuFragment.this.mSelectedPerformPrice = null;
                NewSkuFragment.this.mSkuPriceView.hideTips();
                // A null summary clears the price but sends no request.
                if (summaryBean != null) {
                    // Reload by perform id with dataType "2", which makes requestSku set both
                    // request flags.
                    NewSkuFragment.this.requestSku("" + summaryBean.performId, "2");
                }
            }
        };
        // Seat-select mode for the price view is on only when the shared selection carries a seat
        // image URL, the same URL that showSeatPic opens.
        boolean isSeatSelect = !TextUtils.isEmpty(this.mNewSkuData.seatImageUrl);
        this.mSkuPriceView = new SkuPriceView(this.rootView.findViewById(R.id.layout_price), isSeatSelect, this.mItemId, this.mIsPreview) {
            public static transient IpChange $ipChange;

            @Override
            public void onPriceSelected(PriceBean price) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/PriceBean;)V", new Object[]{this, price});
                } else {
                    // Only records the price; the displayed total is recalculated through
                    // calculateTicketPrice when quantity changes.
                    NewSkuFragment.this.mSelectedPerformPrice = price;
                }
            }

            @Override
            public void showPromotion() {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("", new Object[]{this});
                } else {
                    // Computes the price with quantity 1 through the same request path as a
                    // quantity change.
                    NewSkuFragment.this.calculateTicketPrice(1);
                }
            }

            @Override
            public void onSeatClick() {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("", new Object[]{this});
                } else {
                    NewSkuFragment.this.showSeatPic();
                }
            }
        };
        this.mSkuBottomView = new SkuBottomView(this.rootView.findViewById(R.id.bottom_layout), this.mIsPreview, this.mScrollView) {
            public static transient IpChange $ipChange;

            @Override
            public void onQuantityChanged(int quantity) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("", new Object[]{this, new Integer(quantity)});
                } else {
                    // Every quantity change sends a price request; the answer comes back through
                    // the order price observer into updatePrice.
                    NewSkuFragment.this.calculateTicketPrice(quantity);
                }
            }

            @Override
            public void onCloseClick() {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("", new Object[]{this});
                } else if (NewSkuFragment.this.mOnPerformChangedListener != null) {
                    NewSkuFragment.this.mOnPerformChangedListener.onClose();
                }
            }

            @Override
            public void onBottomButtonClick() {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("", new Object[]{this});
                } else {
                    // What the button does depends on mSkuBottomInfo.buyStatus, see goBottomBtn.
                    NewSkuFragment.this.goBottomBtn();
                }
            }
        };
    }

    private void initData() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // The model is created before the observers are attached below, which read its LiveData.
        this.mModel = new SkuModel(this.mActivity);
        // The first load is posted 300 ms later through a Handler on the calling thread's looper;
        // with mPerformId -1 it requests with null id and type, which clears both request flags.
        new Handler().postDelayed(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                } else if (NewSkuFragment.this.mPerformId != -1) {
                    NewSkuFragment.this.requestSku("" + NewSkuFragment.this.mPerformId, "2");
                } else {
                    NewSkuFragment.this.requestSku(null, null);
                }
            }
        }, 300);
        // Observers are tied to this fragment's lifecycle; each one casts the raw value and
        // forwards it to the matching update method.
        this.mModel.getSkuBean().observe(this, new Observer() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(@Nullable Object obj) {
                handleSkuChanged((SkuBean) obj);
            }

            public void handleSkuChanged(@Nullable SkuBean bean) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/SkuBean;)V", new Object[]{this, bean});
                } else {
                    NewSkuFragment.this.updatePeform(bean);
                }
            }
        });
        // Follow data is the answer to dengjiReuqest and ends up in updateDengji.
        this.mModel.getFollowDataBean().observe(this, new Observer() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(@Nullable Object obj) {
                handleFollowDataChanged((FollowDataBean) obj);
            }

            public void handleFollowDataChanged(@Nullable FollowDataBean bean) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/search/bean/FollowDataBean;)V", new Object[]{this, bean});
                } else {
                    NewSkuFragment.this.updateDengji(bean);
                }
            }
        });
        // Order price is the answer to calculateTicketPrice and ends up in updatePrice.
        this.mModel.getOrderPrice().observe(this, new Observer() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(@Nullable Object obj) {
                handleOrderPriceChanged((OrderPrice) obj);
            }

            public void handleOrderPriceChanged(@Nullable OrderPrice orderPrice) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/bean/OrderPrice;)V", new Object[]{this, orderPrice});
                } else {
                    NewSkuFragment.this.updatePrice(orderPrice);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }

    @Override
    public void handleError(int id) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(id)});
        }
    }

    // dataType "2" requests by perform id, "4" by date id
    final void requestSku(String perform, String dataType) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("requestSku.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, perform, dataType});
            return;
        }
        // Flag trace: type "2" sets both flags true; "4" sets perform false and date true; any
        // other non-empty type sets perform false and leaves date unchanged; an empty type with a
        // non-empty id leaves both unchanged; an empty id clears both.
        if (!TextUtils.isEmpty(perform)) {
            if (!TextUtils.isEmpty(dataType)) {
                if ("2".equals(dataType)) {
                    this.mPerformIdRequest = true;
                    this.mDateIdRequest = true;
                } else {
                    this.mPerformIdRequest = false;
                }
                if ("4".equals(dataType)) {
                    this.mDateIdRequest = true;
                }
            }
        } else {
            this.mDateIdRequest = false;
            this.mPerformIdRequest = false;
        }
        // The dialog is stopped in updatePeform when the model publishes the response.
        startProgressDialog();
        this.mSkuRequest.itemId = "" + this.mItemId;
        // dataId and dataType are overwritten on every call, including with null, so the request
        // never carries over an old id.
        this.mSkuRequest.exParams.dataId = perform;
        this.mSkuRequest.exParams.dataType = dataType;
        // The privilege activity id is sent only when present and not "0"; otherwise the field
        // keeps whatever it already holds.
        if (!TextUtils.isEmpty(this.mPrivilegeId) && !"0".equals(this.mPrivilegeId)) {
            this.mSkuRequest.exParams.privilegeActId = this.mPrivilegeId;
        }
        this.mModel.skuRequest(this.mSkuRequest);
    }

    private void updatePeform(SkuBean bean) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updatePeform.(Lcn/ixtanix/trade/sku/bean/SkuBean;)V", new Object[]{this, bean});
            return;
        }
        // Stopped first so the dialog also closes on the failure paths below.
        stopProgressDialog();
        // A response without the calendar or perform part counts as a failure; on the first load
        // the whole panel is swapped for the error page with its retry, and on later loads the
        // current panel stays visible with a toast.
        if (bean == null || bean.performCalendar == null || bean.perform == null) {
            if (this.mRequestFirst) {
                this.mSkuView.setVisibility(View.GONE);
                this.mErrorView.setVisibility(View.VISIBLE);
            } else {
                this.mSkuView.setVisibility(View.VISIBLE);
                this.mErrorView.setVisibility(View.GONE);
                ToastUtil.show("服务器开小差了，请重新选择～");
            }
            // Every failed load is reported with the item id, whether or not it was the first.
            ProjectDetailXFlushUtil.reportError(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_SKU_LOAD_FAIL, String.valueOf(this.mItemId), "", "");
            return;
        }
        // From here on, failures only toast, since a valid panel is already shown.
        this.mRequestFirst = false;
        this.mSkuView.setVisibility(View.VISIBLE);
        this.mErrorView.setVisibility(View.GONE);
        this.mPromotionBean = bean.mktPromotion;
        this.mBasicInfoBean = bean.itemBasicInfo;
        // All three sections are hidden before rebinding; this class never sets them visible again
        // itself.
        this.mSkuDateView.getRootView().setVisibility(View.GONE);
        this.mSkuPerformView.getRootView().setVisibility(View.GONE);
        this.mSkuPriceView.getRootView().setVisibility(View.GONE);
        if (bean.itemAdditionalInfo != null) {
            // Without additional info the tip becomes an empty string rather than null.
            this.mBottomTip = bean.itemAdditionalInfo.unpaidNotice;
        } else {
            this.mBottomTip = "";
        }
        // Binding starts at the date view; the perform, price and bottom views are bound only from
        // inside its callbacks.
        this.mSkuDateView.setData(bean, this.mDateIdRequest, new SkuDateView.SkuDateCallback() {
            public static transient IpChange $ipChange;

            @Override
            public void showNext(List<PerformSummaryBean> performSummary, PerformBean autoPerform, String deliverId) {
                boolean seatSelect = true;
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("showNext.(Ljava/util/List;Lcn/ixtanix/trade/sku/bean/PerformBean;Ljava/lang/String;)V", new Object[]{this, performSummary, autoPerform, deliverId});
                    return;
                }
                // Kept so cacheLastSelectParams can store the perform list in the shared
                // selection.
                NewSkuFragment.this.mPerformList = performSummary;
                // Seat selection is enabled only when chooseService equals "PART_SUPPORT_CHOOSE";
                // a missing basic info or service value disables it.
                if (NewSkuFragment.this.mBasicInfoBean == null || NewSkuFragment.this.mBasicInfoBean.chooseService == null || !"PART_SUPPORT_CHOOSE".equals(NewSkuFragment.this.mBasicInfoBean.chooseService)) {
                    seatSelect = false;
                }
                // Receives the previous mSkuBottomInfo, which is null on the first bind.
                NewSkuFragment.this.mSkuPerformView.bindPerforms(NewSkuFragment.this.mSkuBottomInfo, performSummary, autoPerform, deliverId, NewSkuFragment.this.mPerformIdRequest, seatSelect, new SkuPerformView.SkuPerformCallback() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void showNextAndShowBottom(PerformBean autoPrice, List<PriceBean> prices, SkuBottomInfo bottomInfo) {
                        IpChange $ipChange3 = $ipChange;
                        if ($ipChange3 != null) {
                            $ipChange3.ipc$dispatch("showNextAndShowBottom.(Lcn/ixtanix/trade/sku/bean/PerformBean;Ljava/util/List;Lcn/ixtanix/trade/sku/bean/SkuBottomInfo;)V", new Object[]{this, autoPrice, prices, bottomInfo});
                            return;
                        }
                        // The perform chosen by the perform view becomes the current perform; the
                        // bottom binds below read it.
                        NewSkuFragment.this.mSelectedPerform = autoPrice;
                        // mPriceId is -1 unless the second factory passed a price id.
                        NewSkuFragment.this.mSkuPriceView.bindPrices(NewSkuFragment.this.mSkuBottomInfo, autoPrice, prices, NewSkuFragment.this.mPriceId, new SkuPriceView.SkuPriceCallback() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void showBottom(SkuBottomInfo bottomInfo2) {
                                IpChange $ipChange4 = $ipChange;
                                if ($ipChange4 != null) {
                                    $ipChange4.ipc$dispatch("showBottom.(Lcn/ixtanix/trade/sku/bean/SkuBottomInfo;)V", new Object[]{this, bottomInfo2});
                                    return;
                                }
                                // The price view can replace the bottom info; the new info is
                                // stored and the bottom view is rebound with the current perform
                                // and price.
                                NewSkuFragment.this.mSkuBottomInfo = bottomInfo2;
                                NewSkuFragment.this.mSkuBottomView.bindBottom(bottomInfo2, NewSkuFragment.this.mSelectedPerform, NewSkuFragment.this.mSelectedPerformPrice, NewSkuFragment.this.mItemId, true, NewSkuFragment.this.mBottomTip);
                            }
                        });
                        // The bottom info from the perform step is stored and bound after the
                        // price view was bound, then the view scrolls toward the price section.
                        NewSkuFragment.this.mSkuBottomInfo = bottomInfo;
                        NewSkuFragment.this.mSkuBottomView.bindBottom(bottomInfo, NewSkuFragment.this.mSelectedPerform, NewSkuFragment.this.mSelectedPerformPrice, NewSkuFragment.this.mItemId, true, NewSkuFragment.this.mBottomTip);
                        NewSkuFragment.this.scrollUp();
                    }
                });
                // Scrolls once the perform list is bound.
                NewSkuFragment.this.scrollUp();
            }

            @Override
            public void showBottom(SkuBottomInfo info) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("showBottom.(Lcn/ixtanix/trade/sku/bean/SkuBottomInfo;)V", new Object[]{this, info});
                    return;
                }
                // Path for a date response that directly yields bottom info; stored so goBottomBtn
                // and updatePrice use it.
                NewSkuFragment.this.mSkuBottomInfo = info;
                NewSkuFragment.this.mSkuBottomView.bindBottom(info, NewSkuFragment.this.mSelectedPerform, NewSkuFragment.this.mSelectedPerformPrice, NewSkuFragment.this.mItemId, true, NewSkuFragment.this.mBottomTip);
            }
        });
        // The promotion cache is updated only when the response carries a market promotion,
        // passing the current mSelectedPerform with the promotion relations string.
        if (bean.mktPromotion != null) {
            String skuList = bean.mktPromotion.skuPromotionRelations;
            SkuUtHelper.getInstance().cachePromotion(this.mSelectedPerform, skuList);
        }
    }

    /**
     * Scrolls only when a date is selected; the work runs 100 ms later on the scroll view and
     * skips if the activity is gone, checking isDestroyed only on API 17 and above where it
     * exists.
     */
    private void scrollUp() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("scrollUp.()V", new Object[]{this});
        } else if (this.mSelectedDate != null) {
            this.mScrollView.postDelayed(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 != null) {
                        $ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (NewSkuFragment.this.mActivity != null && !NewSkuFragment.this.mActivity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !NewSkuFragment.this.mActivity.isDestroyed())) {
                        // Screen height in dp; for example 1920 px at density 3.0 gives 640 dp.
                        int height = (int) (DensityUtil.getDisplayMetrics((Context) NewSkuFragment.this.mActivity).heightPixels / DensityUtil.getDisplayMetrics((Context) NewSkuFragment.this.mActivity).density);
                        if (NewSkuFragment.this.mSelectedPerform != null) {
                            // With a perform chosen the target is 980 dp minus the screen height,
                            // e.g. 980 - 640 = 340 dp, 1020 px at density 3; it scrolls only if
                            // the current offset is at or below that, so it never scrolls back up,
                            // and a screen taller than 980 dp gives a negative target and no
                            // scroll.
                            if (NewSkuFragment.this.mScrollY <= DensityUtil.dp2px(NewSkuFragment.this.mActivity, 980 - height)) {
                                NewSkuFragment.this.mScrollView.smoothScrollTo(0, DensityUtil.dp2px(NewSkuFragment.this.mActivity, 980 - height));
                            }
                        } else if (NewSkuFragment.this.mScrollY <= DensityUtil.dp2px(NewSkuFragment.this.mActivity, 870 - height)) {
                            NewSkuFragment.this.mScrollView.smoothScrollTo(0, DensityUtil.dp2px(NewSkuFragment.this.mActivity, 870 - height));
                        }
                    }
                }
            }, 100L);
        }
    }

    private void updatePrice(OrderPrice orderPrice) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updatePrice.(Lcn/ixtanix/trade/newtradeorder/bean/OrderPrice;)V", new Object[]{this, orderPrice});
            return;
        }
        // Closes the dialog started by calculateTicketPrice.
        stopProgressDialog();
        if (this.mSkuBottomInfo != null) {
            if (orderPrice != null) {
                // realAmount is taken as cents and converted to a decimal total, e.g. 38000
                // becomes 380.0.
                this.mSkuBottomInfo.allPrice = ((double) orderPrice.realAmount) / 100.0d;
                if (this.mSelectedPerformPrice != null) {
                    this.mSkuBottomInfo.originalPrice = this.mSelectedPerformPrice.dashPrice;
                }
                this.mSkuBottomInfo.promotionAmount = orderPrice.promotionAmount;
                this.mSkuBottomInfo.priceTip = orderPrice.promotionAmountTag;
            } else if (this.mSelectedPerformPrice != null) {
                this.mSkuBottomInfo.allPrice = 0.0d;
                this.mSkuBottomInfo.promotionAmount = -1;
            }
        }
        // The bottom is rebound even when mSkuBottomInfo is null, and with false as the fifth
        // argument, whereas the sku response paths pass true.
        this.mSkuBottomView.bindBottom(this.mSkuBottomInfo, this.mSelectedPerform, this.mSelectedPerformPrice, this.mItemId, false, this.mBottomTip);
    }

    /**
     * Handles the result of dengjiReuqest, as success when the status is 1 or no bottom info is
     * known, otherwise as failure.
     */
    private void updateDengji(FollowDataBean bean) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateDengji.(Lcn/ixtanix/commonbusiness/search/bean/FollowDataBean;)V", new Object[]{this, bean});
            return;
        }
        stopProgressDialog();
        // Evaluated as (bean non-null and status 1) or no bottom info, because && binds tighter
        // than ||.
        if (bean != null && bean.getStatus() == 1 || this.mSkuBottomInfo == null) {
            // If the permission dialog was already shown once, or notifications are enabled, only
            // the register toast layout is shown.
            if ("trade_push_dialog_show".equals(SessionHelper.getValue("trade_push_permission_preference")) || PermissionsHelper.isNotificationEnabled(this.mActivity)) {
                ToastUtil.showView(LayoutInflater.from(this.mActivity).inflate(R.layout.sku_goods_register_toast_layout, null), 0);
            } else if (this.mActivity != null) {
                // The preference is written before the dialog opens, so the permission dialog
                // appears at most once and later successes only show the toast.
                SessionHelper.putValue("trade_push_permission_preference", "trade_push_dialog_show");
                PermissionsHelper.showTipOpenPermMessage(this.mActivity, "", false, getResources().getString(R.string.trade_project_push), "", new DialogInterface.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IpChange $ipChange2 = $ipChange;
                        if ($ipChange2 != null) {
                            $ipChange2.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                            return;
                        }
                        // The positive button reports "1" and opens this app's system settings
                        // page through its package URI.
                        UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().setPushPermissonCustom("", "1"), "selectsuggestmessage", "message");
                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.parse("package:" + NewSkuFragment.this.mActivity.getPackageName()));
                        NewSkuFragment.this.startActivity(localIntent);
                    }
                }, "", new DialogInterface.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IpChange $ipChange2 = $ipChange;
                        if ($ipChange2 != null) {
                            $ipChange2.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                        } else {
                            // The negative button only reports "0".
                            UTHelper.getInstance().reportCustomUT(TradeOrderUTHelper.getInstance().setPushPermissonCustom("", "0"), "selectsuggestmessage", "message");
                        }
                    }
                });
            }
        } else {
            String toast = "";
            // The failure text depends on buyStatus: 2 and 3 match the register types sent by
            // goBottomBtn; any other status shows an empty toast.
            if (this.mSkuBottomInfo.buyStatus == 2) {
                toast = getString(R.string.damai_goodregesiter_out_stock_fail);
            } else if (this.mSkuBottomInfo.buyStatus == 3) {
                toast = getString(R.string.damai_kaishoudengji_fail);
            }
            ToastUtil.show(toast);
        }
    }

    public void setOnPerformChangedListener(OnPerformChangedListener listener) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setOnPerformChangedListener.(Lcn/ixtanix/trade/sku/ui/NewSkuFragment$OnPerformChangedListener;)V", new Object[]{this, listener});
        } else {
            this.mOnPerformChangedListener = listener;
        }
    }

    /**
     * Needs a selected price, otherwise nothing is sent and no dialog starts; the answer returns
     * through the order price observer into updatePrice.
     */
    private void calculateTicketPrice(int quantity) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("calculateTicketPrice.(I)V", new Object[]{this, new Integer(quantity)});
        } else if (this.mSelectedPerformPrice != null) {
            startProgressDialog();
            // dashPrice is converted to whole cents with rounding, e.g. 380.5 becomes 38050.
            int itemSinglePrice = (int) Math.round(this.mSelectedPerformPrice.dashPrice * 100.0d);
            // The list is cleared first, so each request carries exactly one item: the current sku
            // with the given quantity.
            this.mSuanjiaRequest.itemsJson.clear();
            SuanjiaItem orderItem = new SuanjiaItem();
            orderItem.itemId = this.mItemId;
            orderItem.orginalPriceCent = itemSinglePrice;
            orderItem.quantity = quantity;
            orderItem.skuId = this.mSelectedPerformPrice.skuId;
            this.mSuanjiaRequest.itemsJson.add(orderItem);
            this.mModel.suanjiaRequest(this.mSuanjiaRequest);
        }
    }

    /**
     * Sends a register request for the selected price's sku; goBottomBtn passes 8 for buyStatus 2
     * and 10 for buyStatus 3, and the answer reaches updateDengji.
     */
    private void dengjiReuqest(int targetType) {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("", new Object[]{this, new Integer(targetType)});
        } else if (this.mSelectedPerformPrice != null) {
            startProgressDialog();
            this.mDengjiRequest.targetId = this.mSelectedPerformPrice.skuId;
            this.mDengjiRequest.targetType = targetType;
            this.mModel.dengjiRequest(this.mDengjiRequest);
        }
    }

    /**
     * Nothing happens until bottom info exists; the selection is cached before every action,
     * including unknown statuses.
     */
    private void goBottomBtn() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("goBottomBtn.()V", new Object[]{this});
        } else if (this.mSkuBottomInfo != null) {
            cacheLastSelectParams();
            // buyStatus 1 buys, 2 and 3 send register requests of different target types, 4 goes
            // to seat choosing, and any other value does nothing.
            switch (this.mSkuBottomInfo.buyStatus) {
                case 1:
                    buyNow();
                    return;
                case 2:
                    dengjiReuqest(8);
                    return;
                case 3:
                    dengjiReuqest(10);
                    return;
                case 4:
                    goSeat();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Writes into the shared selection only when no perform is chosen or the perform's
     * chooseSeatType is 1; other performs leave the earlier cached selection untouched.
     */
    private void cacheLastSelectParams() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("cacheLastSelectParams.()V", new Object[]{this});
        } else if ((this.mSelectedPerform == null || this.mSelectedPerform.chooseSeatType == 1) && this.mNewSkuData != null) {
            this.mNewSkuData.selectedDate = this.mSelectedDate;
            this.mNewSkuData.performBean = this.mSelectedPerform;
            this.mNewSkuData.price = this.mSelectedPerformPrice;
            this.mNewSkuData.performList = this.mPerformList;
            this.mNewSkuData.basicInfoBean = this.mBasicInfoBean;
            this.mNewSkuData.promotionBean = this.mPromotionBean;
        }
    }

    /**
     * A perform is always required; a perform with chooseSeatType 1 and a price skips the quantity
     * check.
     */
    private void buyNow() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("buyNow.()V", new Object[]{this});
        } else if (this.mSelectedPerform == null) {
            ToastUtil.show(this.mActivity.getString(R.string.project_perform_choose_time));
        } else {
            if (this.mSelectedPerformPrice == null || this.mSelectedPerform.chooseSeatType != 1) {
                // Otherwise a price is required and the quantity may not exceed the perform's
                // limitQuantity; with a limit of 6, a quantity of 7 shows a toast and stops.
                if (this.mSelectedPerformPrice == null) {
                    ToastUtil.show(getString(R.string.project_perform_choose_price));
                    return;
                }
                int maxBuyCount = this.mSelectedPerform.limitQuantity;
                if (this.mSkuBottomView.getQuantity() > maxBuyCount) {
                    ToastUtil.show("" + maxBuyCount + "");
                    return;
                }
            }
            // The listener gets type 1 before navigating to the purchase page.
            if (this.mOnPerformChangedListener != null) {
                this.mOnPerformChangedListener.performChanged(1, this.mBasicInfoBean, this.mSelectedPerform, this.mSelectedPerformPrice, this.mPromotionBean);
            }
            Bundle bundle = new Bundle();
            // The price is non-null here, since every path with a null price returned above;
            // buyParam joins item id, quantity and sku id with underscores, e.g. 1001_2_555.
            bundle.putString("buyParam", this.mItemId + "_" + this.mSkuBottomView.getQuantity() + "_" + this.mSelectedPerformPrice.skuId);
            bundle.putBoolean("buyNow", true);
            bundle.putLong("", this.mItemId);
            CreateOrderExParams exParams = new CreateOrderExParams();
            exParams.setChannel("damai_app");
            exParams.setSeatInfo("");
            exParams.setAtomSplit("" + this.mNewSkuData.atomSplit);
            // The extra order params are serialized to JSON with fastjson and passed along as a
            // string.
            bundle.putString("exParams", JSON.toJSONString(exParams));
            DMNav.from(this.mActivity).withExtras(bundle).toUri(NavUri.page("purchase"));
        }
    }

    /**
     * Needs a chosen perform; the listener gets type 2 only when basic info exists and the perform
     * has at least one sku, but the confirm report is sent either way.
     */
    private void goSeat() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("", new Object[]{this});
        } else if (this.mSelectedPerform == null) {
            ToastUtil.show(this.mActivity.getString(R.string.project_perform_choose_time));
        } else {
            if (this.mOnPerformChangedListener != null && this.mBasicInfoBean != null && ListUtil.getSize(this.mSelectedPerform.skuList) != 0) {
                this.mOnPerformChangedListener.performChanged(2, this.mBasicInfoBean, this.mSelectedPerform, this.mSelectedPerformPrice, this.mPromotionBean);
            }
            confirmUtReport();
        }
    }

    private void confirmUtReport() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("confirmUtReport.()V", new Object[]{this});
            return;
        }
        // The report label is the date id followed by "+&+", then the perform begin time with the
        // perform name in brackets; either part is left out when its selection is null.
        SimpleDateFormat dateformat1 = new SimpleDateFormat("", Locale.CHINA);
        dateformat1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        StringBuffer tempSb = new StringBuffer();
        if (this.mSelectedDate != null) {
            tempSb.append(this.mSelectedDate.dateId + "+&+");
        }
        if (this.mSelectedPerform != null) {
            tempSb.append(this.mSelectedPerform.performBeginDTStr + " (" + this.mSelectedPerform.performName + ")");
        }
        UTHelper.getInstance().reportCustomProject(SkuUtHelper.getInstance().getConfirmBuilder(this.mItemId, tempSb.toString()));
    }

    /**
     * Opens the seat image full screen only when the shared selection has a non-empty seat image
     * URL.
     */
    private void showSeatPic() {
        IpChange $ipChange = NewSkuFragment.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showSeatPic.()V", new Object[]{this});
        } else if (this.mNewSkuData != null && !TextUtils.isEmpty(this.mNewSkuData.seatImageUrl)) {
            Intent intent = new Intent(this.mActivity, ZoomImageActivity.class);
            intent.putExtra("imageurl", this.mNewSkuData.seatImageUrl);
            intent.putExtra("page_background_color", "");
            startActivity(intent);
        }
    }

    /**
     * Maps a method name to its superclass call by the name's hash; only the onResume entry is
     * known, and any other name throws InstantReloadException carrying the name and its hash.
     */
    public static Object ipc$super(NewSkuFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "cn/ixtanix/trade/sku/ui/NewSkuFragment"));
        }
    }

    /**
     * Lets ipc$super run Fragment's onResume without going through this class's override.
     */
    private void super$onResume() {
        super.onResume();
    }
}
