/*
 * Lets a user pick a date, a perform and a price for one item, then buy, register interest, or go
 * on to seat choosing. Arguments are read into fields, four sub-views (date, perform, price,
 * bottom bar) are built with overridden callbacks, and sku data either comes in the arguments or
 * is requested through SkuModel after a short delay. Replies arrive through three LiveData
 * observers: sku data rebinds the chain date → perform → price → bottom bar, order price updates
 * the totals, and follow data drives the registration result dialogs. The chosen date, perform and
 * price live in fields that every callback shares. Changing the date clears the perform and price,
 * and changing the perform clears the price, before a new request goes out. Outcomes leave through
 * OnPerformChangedListener, the shared SkuSelection and navigation.
 */
package cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ui;

import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.common.app.AppInfo;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PicInfo;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CreateOrderExParams;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.DateBean;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean.DialogBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PromotionBean;
import cn.ixtanix.trade.sku.bean.SkuBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean.TradeInfo;
import cn.ixtanix.trade.sku.model.SkuModel;
import cn.ixtanix.trade.sku.request.DengjiRequest;
import cn.ixtanix.trade.sku.request.SkuRequest;
import cn.ixtanix.trade.sku.request.SuanjiaItem;
import cn.ixtanix.trade.sku.request.SuanjiaRequest;
import cn.ixtanix.trade.sku.ui.view.SkuBottomView;
import cn.ixtanix.trade.sku.ui.SkuSelectManager;
import cn.ixtanix.trade.sku.ui.SkuSelection;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ui.view.SkuDateView;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ui.view.SkuPerformView;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ui.view.SkuPriceView;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ut.SkuUtTracker;
import cn.ixtanix.trade.sku.widget.VerticalScrollView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush.ProjectDetailXFlushUtil;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tb.NavUriPaths;
import tb.TipDialogBuilder;
import tb.UtParams;

public class NewSkuFragment extends DamaiBaseMvpFragment {
    /**
     * Static hook checked first by nearly every method below; when it is non-null the call is
     * passed to ipc$dispatch with a method signature string and the arguments (the instance first
     * for instance methods), and the body below is skipped or, in methods with an empty body, has
     * nothing more to do.
     */
    public static transient IpChange $ipChange;
    /**
     * Values for the page-origin argument; initBundle falls back to FROM_PROJECTDETAIL, and only
     * that value makes initLayout pass true as the perform view's isProjectDetail flag.
     */
    public static final String FROM_CHOOSE_SEAT = "from_choose_seat";
    public static final String FROM_PROJECTDETAIL = "from_projectdetail";
    /**
     * First argument of OnPerformChangedListener.performChanged: buyNow passes GO_BY_TYPE and
     * goSeat passes GO_SEAT_TYPE.
     */
    public static final int GO_BY_TYPE = 1;
    public static final int GO_SEAT_TYPE = 2;
    /**
     * Bundle keys shared by both getInstance factories and initBundle; the factories write the
     * item, perform and price ids with literals equal to KEY_ITEM_ID, KEY_PERFORM_ID and
     * KEY_PRICE_ID, so these names must keep their current values.
     */
    public static final String KEY_FROM = "mPageFrom";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_PERFORM_ID = "perform_id";
    public static final String KEY_PREVIEW = "from_preview";
    public static final String KEY_PRICE_ID = "price_id";
    public static final String KEY_PRIVILEGE_ID = "sku_privilege_id";
    public static final String KEY_SKU_BEAN = "sku_bean";
    /**
     * Holds -1, the same value initBundle uses as the default perform and price id and that
     * onResume and initData compare mPerformId against to choose between a perform-id request and
     * an unfiltered one.
     */
    public static final long NULL_SKUID = -1;
    private BasicInfoBean mBasicInfoBean;
    private String mBottomTip;
    /**
     * One request object reused for every registration call; dengjiReuqest overwrites targetId and
     * targetType before each send.
     */
    private DengjiRequest mDengjiRequest = new DengjiRequest();
    private DialogBean mDialogBean;
    private LinearLayout mErrorView;
    private boolean mIsPreview;
    private long mItemId;
    private SkuModel mModel;
    private SkuSelection mNewSkuData;
    private OnPerformChangedListener mOnPerformChangedListener;
    private long mPerformId;
    private List<PerformSummaryBean> mPerformList;
    private long mPriceId;
    private String mPrivilegeId;
    private PromotionBean mPromotionBean;
    /**
     * True until the first sku reply passes validation in updatePeform; while true a bad reply
     * swaps in the full error page, afterwards it only shows a toast and keeps the current
     * selection on screen.
     */
    private boolean mRequestFirst = true;
    private VerticalScrollView mScrollView;
    /**
     * Last vertical offset reported by the scroll view's listener; scrollUp reads it to avoid
     * scrolling back up when the user is already further down.
     */
    private int mScrollY = 0;
    private DateBean mSelectedDate;
    /**
     * Package-visible so the anonymous sub-view classes can write it; set by the price view
     * callback, cleared when a date or perform is picked, and read by pricing, registration,
     * buying and caching.
     */
    PriceBean mSelectedPerformPrice;
    private PerformBean mSelectedPerform;
    /**
     * Reused for every sku request; requestSku overwrites itemId, dataId and dataType each time,
     * but privilegeActId is written only when a usable privilege id exists.
     */
    private SkuRequest mSkuRequest = new SkuRequest();
    private SkuBean mSkuBean;
    private SkuBottomInfo mSkuBottomInfo;
    private SkuBottomView mSkuBottomView;
    private SkuDateView mSkuDateView;
    private SkuPerformView mSkuPerformView;
    SkuPriceView mSkuPriceView;
    private View mSkuView;
    /**
     * Reused for each price calculation; calculateTicketPrice clears its item list before adding
     * the single current item.
     */
    private SuanjiaRequest mSuanjiaRequest = new SuanjiaRequest();
    private TradeInfo mTradeInfo;
    /**
     * Defaults to the project-detail origin; initBundle replaces it from the arguments when they
     * exist.
     */
    private String mPageFrom = FROM_PROJECTDETAIL;
    /**
     * Set by requestSku from the request type and passed to the date and perform views' bind calls
     * on the next reply.
     */
    private boolean mDateIdRequest = false;
    private boolean mPerformIdRequest = false;

    /**
     * Implemented by the host: onClose fires from the top close button and the bottom bar's close
     * action, and performChanged reports the final choice with GO_BY_TYPE or GO_SEAT_TYPE.
     */
    public interface OnPerformChangedListener {
        void onClose();

        void performChanged(int i, BasicInfoBean basicInfoBean, PerformBean performBean, PriceBean priceBean, PromotionBean promotionBean, TradeInfo tradeInfo);
    }

    /**
     * Builds a fragment that already holds sku data: the bean is stored serialized under
     * KEY_SKU_BEAN, so initData binds it at once instead of requesting; no perform or price id is
     * stored, so both read back as -1.
     */
    public static NewSkuFragment getInstance(SkuBean bean, long item_id, boolean isPreview, String pageFrom, String privilegeId, OnPerformChangedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NewSkuFragment) ipChange.ipc$dispatch("getInstance.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;JZLjava/lang/String;Ljava/lang/String;Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/NewSkuFragment$OnPerformChangedListener;)Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/NewSkuFragment;", new Object[]{bean, new Long(item_id), new Boolean(isPreview), pageFrom, privilegeId, listener});
        }
        NewSkuFragment fragment = new NewSkuFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FROM, pageFrom);
        bundle.putLong("item_id", item_id);
        // An empty or null privilege id is left out, so initBundle reads it back as null and
        // requestSku sends no privilege id.
        if (!TextUtils.isEmpty(privilegeId)) {
            bundle.putString(KEY_PRIVILEGE_ID, privilegeId);
        }
        bundle.putBoolean(KEY_PREVIEW, isPreview);
        // A null bean is left out, which makes initData fall back to a delayed network request.
        if (bean != null) {
            bundle.putSerializable(KEY_SKU_BEAN, bean);
        }
        // The listener is not put in the bundle, so it is set directly on the instance and is gone
        // if the system rebuilds the fragment from its arguments.
        fragment.setArguments(bundle);
        fragment.setOnPerformChangedListener(listener);
        return fragment;
    }

    /**
     * Builds a fragment without sku data but with a perform id and price id; initData then
     * requests sku for that perform (type "2") unless the id is -1, and the price id is handed to
     * the price view to preselect a price.
     */
    public static NewSkuFragment getInstance(long item_id, String pageFrom, String privilegeId, long performId, long priceId, OnPerformChangedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NewSkuFragment) ipChange.ipc$dispatch("getInstance.(JLjava/lang/String;Ljava/lang/String;JJLcn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/NewSkuFragment$OnPerformChangedListener;)Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/NewSkuFragment;", new Object[]{new Long(item_id), pageFrom, privilegeId, new Long(performId), new Long(priceId), listener});
        }
        NewSkuFragment fragment = new NewSkuFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FROM, pageFrom);
        bundle.putLong("item_id", item_id);
        if (!TextUtils.isEmpty(privilegeId)) {
            bundle.putString(KEY_PRIVILEGE_ID, privilegeId);
        }
        bundle.putLong("perform_id", performId);
        bundle.putLong("price_id", priceId);
        fragment.setArguments(bundle);
        fragment.setOnPerformChangedListener(listener);
        return fragment;
    }

    /**
     * Layout inflated by the base class into rootView, which initLayout searches for the sub-view
     * containers.
     */
    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResource.()I", new Object[]{this})).intValue();
        }
        return R.layout.fragment_project_sku_new;
    }

    /**
     * The order matters: initBundle fills mItemId, mPageFrom, mIsPreview and mNewSkuData that
     * initLayout passes to the sub-views, and initData may call updatePeform at once, which needs
     * the views initLayout creates.
     */
    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        initBundle();
        initLayout();
        initData();
    }

    /**
     * Nothing to set up beyond the hook check; data loading goes through SkuModel in initData.
     */
    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    /**
     * Clicks are handled by the listeners set in initLayout, so this override does nothing beyond
     * the hook check.
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // The error page needs mActivity and mErrorView, so this relies on initView having run
        // before the first resume.
        super.onResume();
        // A new error page is built on every resume and replaces any earlier one in mErrorView.
        // Its title is hidden and it fills the container.
        ResponseErrorPage errorPage = new ResponseErrorPage(this.mActivity, null, null, null);
        errorPage.mTitleView.setVisibility(View.GONE);
        // Retry from the error page uses the same rule as the first load in initData: request by
        // perform id with type "2" when one was given, otherwise request with no id and no type.
        errorPage.setRefreshListener(new ResponseErrorPage.ErrorRefreshListener() {
            public static transient IpChange $ipChange;

            @Override
            public void handleError(int errorCode) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(errorCode)});
                } else if (NewSkuFragment.this.mPerformId != -1) {
                    NewSkuFragment.this.requestSku("" + NewSkuFragment.this.mPerformId, "2");
                } else {
                    NewSkuFragment.this.requestSku(null, null);
                }
            }
        });
        errorPage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.mErrorView.removeAllViews();
        this.mErrorView.addView(errorPage);
    }

    private void initBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initBundle.()V", new Object[]{this});
            return;
        }
        // Without arguments every field keeps its initializer, so mPageFrom stays
        // FROM_PROJECTDETAIL and mSkuBean stays null.
        Bundle data = getArguments();
        if (data != null) {
            this.mPageFrom = data.getString(KEY_FROM, FROM_PROJECTDETAIL);
            this.mItemId = data.getLong("item_id");
            this.mPrivilegeId = data.getString(KEY_PRIVILEGE_ID);
            this.mIsPreview = data.getBoolean(KEY_PREVIEW, false);
            this.mPerformId = data.getLong("perform_id", -1);
            this.mPriceId = data.getLong("price_id", -1);
            // A missing bean reads back as null here, which initData treats as "request from the
            // network".
            this.mSkuBean = (SkuBean) data.getSerializable(KEY_SKU_BEAN);
        }
        // Selection state is shared per item id through SkuSelectManager; initLayout reads
        // seatImageUrl and skuExtra from it, and cacheLastSelectParams writes the user's choices
        // back into the same object.
        this.mNewSkuData = SkuSelectManager.getInstance().getSelection(this.mItemId);
        // Reset so the first sku reply after a (re)initialisation decides between the error page
        // and the toast.
        this.mRequestFirst = true;
        setDamaiUTKeyBuilder(SkuUtTracker.getInstance().getPageUtBuilder(this.mItemId));
    }

    /**
     * Wires the close button and scroll tracking, then builds the date, perform, price and
     * bottom-bar views as anonymous subclasses whose overrides send user actions back into this
     * fragment's fields and methods.
     */
    private void initLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initLayout.()V", new Object[]{this});
            return;
        }
        // The top close button only notifies the host; the fragment does not remove itself.
        this.rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (NewSkuFragment.this.mOnPerformChangedListener != null) {
                    NewSkuFragment.this.mOnPerformChangedListener.onClose();
                }
            }
        });
        this.mSkuView = this.rootView.findViewById(R.id.layout_sku);
        this.mErrorView = (LinearLayout) this.rootView.findViewById(R.id.error_view);
        this.mScrollView = (VerticalScrollView) this.rootView.findViewById(R.id.preform_scrollview);
        this.mScrollView.setOnScrollListener(new VerticalScrollView.OnScrollListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onScroll(int l) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onScroll.(I)V", new Object[]{this, new Integer(l)});
                    return;
                }
                NewSkuFragment.this.mScrollY = l;
            }
        });
        // Picking a date drops the chosen perform and price, hides the price tips and requests sku
        // by date id with type "4"; highlighting only records the date without a request.
        this.mSkuDateView = new SkuDateView(this.rootView.findViewById(R.id.layout_date), this.mItemId) {
            public static transient IpChange $ipChange;

            @Override
            public void selectDate(DateBean dateBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/DateBean;)V", new Object[]{this, dateBean});
                    return;
                }
                // mSelectedDate being non-null is what lets scrollUp run later.
                NewSkuFragment.this.mSelectedDate = dateBean;
                NewSkuFragment.this.mSelectedPerform = null;
                NewSkuFragment.this.mSelectedPerformPrice = null;
                NewSkuFragment.this.mSkuPriceView.hideTips();
                NewSkuFragment.this.requestSku(dateBean.dateId, "4");
            }

            @Override
            public void highlightDate(DateBean dateBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/DateBean;)V", new Object[]{this, dateBean});
                    return;
                }
                NewSkuFragment.this.mSelectedDate = dateBean;
            }
        };
        // Null-safe check; any origin other than FROM_PROJECTDETAIL, including FROM_CHOOSE_SEAT,
        // gives false.
        boolean isProjectDetail = this.mPageFrom != null && this.mPageFrom.equals(FROM_PROJECTDETAIL);
        this.mSkuPerformView = new SkuPerformView(this.rootView.findViewById(R.id.layout_perform), getActivity(), this.mItemId, isProjectDetail) {
            public static transient IpChange $ipChange;

            @Override
            public void onPerformSelected(PerformSummaryBean performSummaryBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/PerformSummaryBean;)V", new Object[]{this, performSummaryBean});
                    return;
                }
                // The base handling runs first, then the old price is dropped and a fresh sku
                // request with type "2" is sent; a null summary clears the price but sends no
                // request.
                super.onPerformSelected(performSummaryBean);
                NewSkuFragment.this.mSelectedPerformPrice = null;
                NewSkuFragment.this.mSkuPriceView.hideTips();
                if (performSummaryBean != null) {
                    NewSkuFragment.this.requestSku("" + performSummaryBean.performId, "2");
                }
            }
        };
        // mNewSkuData is dereferenced here, so initBundle must have set it before this point.
        this.mSkuPriceView = new SkuPriceView(this.rootView.findViewById(R.id.layout_price), this.mNewSkuData.seatImageUrl, this.mNewSkuData.skuExtra, this.mItemId, this.mIsPreview) {
            public static transient IpChange $ipChange;

            @Override
            public void setSelectedPrice(PriceBean bean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/PriceBean;)V", new Object[]{this, bean});
                    return;
                }
                // Only records the choice; no price request is sent from here.
                NewSkuFragment.this.mSelectedPerformPrice = bean;
            }

            @Override
            public void showPromotion() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else {
                    // Price calculation is triggered with a quantity of 1 here, independent of the
                    // quantity shown in the bottom bar.
                    NewSkuFragment.this.calculateTicketPrice(1);
                }
            }

            @Override
            public void onSeatImgClicked() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                } else {
                    NewSkuFragment.this.showSeatPic();
                }
            }
        };
        // The bottom bar gets the scroll view and the preview flag; its quantity changes send a
        // new price calculation for that count.
        this.mSkuBottomView = new SkuBottomView(this.rootView.findViewById(R.id.bottom_layout), this.mIsPreview, this.mScrollView) {
            public static transient IpChange $ipChange;

            @Override
            public void onQuantityChanged(int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(count)});
                    return;
                }
                NewSkuFragment.this.calculateTicketPrice(count);
            }

            @Override
            public void onCloseClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else if (NewSkuFragment.this.mOnPerformChangedListener != null) {
                    NewSkuFragment.this.mOnPerformChangedListener.onClose();
                }
            }

            @Override
            public void onBottomButtonClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                } else {
                    // The main button's meaning depends on mSkuBottomInfo.buyStatus, resolved in
                    // goBottomBtn.
                    NewSkuFragment.this.goBottomBtn();
                }
            }
        };
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // The model must exist before the delayed request below runs and before the observers are
        // attached.
        this.mModel = new SkuModel(this.mActivity);
        // Without a prebuilt bean, the first request is posted 300 ms later; with one,
        // updatePeform binds it at once, and that call also stops a progress dialog even though
        // none was started.
        if (this.mSkuBean == null) {
            new Handler().postDelayed(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (NewSkuFragment.this.mPerformId != -1) {
                        // Same choice as the error-page retry: a known perform id gives a type "2"
                        // request, otherwise both id and type are null.
                        NewSkuFragment.this.requestSku("" + NewSkuFragment.this.mPerformId, "2");
                    } else {
                        NewSkuFragment.this.requestSku(null, null);
                    }
                }
            }, 300);
        } else {
            updatePeform(this.mSkuBean);
        }
        // Observers use the fragment as lifecycle owner; each LiveData feeds one method: sku data
        // to updatePeform, follow data to updateDengji and order price to updatePrice.
        this.mModel.getSkuBean().observe(this, new Observer() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(@Nullable Object obj) {
                handleSku((SkuBean) obj);
            }

            public void handleSku(@Nullable SkuBean skuBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;)V", new Object[]{this, skuBean});
                    return;
                }
                NewSkuFragment.this.updatePeform(skuBean);
            }
        });
        this.mModel.getFollowDataBean().observe(this, new Observer() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(@Nullable Object obj) {
                handleFollow((FollowDataBean) obj);
            }

            public void handleFollow(@Nullable FollowDataBean followDataBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/search/bean/FollowDataBean;)V", new Object[]{this, followDataBean});
                    return;
                }
                NewSkuFragment.this.updateDengji(followDataBean);
            }
        });
        this.mModel.getOrderPrice().observe(this, new Observer() {
            public static transient IpChange $ipChange;

            public void handlePrice(@Nullable OrderPrice price) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/common/bean/OrderPrice;)V", new Object[]{this, price});
                    return;
                }
                NewSkuFragment.this.updatePrice(price);
            }

            @Override
            public void onChanged(@Nullable Object obj) {
                handlePrice((OrderPrice) obj);
            }
        });
    }

    // type "2" requests by perform id, type "4" by date id
    final void requestSku(String performOrDateId, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestSku.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, performOrDateId, type});
            return;
        }
        // Trace of the flags: an empty id clears both; type "2" sets both; type "4" clears the
        // perform flag and sets the date flag; a non-empty id with an empty type leaves both as
        // they were.
        if (TextUtils.isEmpty(performOrDateId)) {
            this.mDateIdRequest = false;
            this.mPerformIdRequest = false;
        } else if (!TextUtils.isEmpty(type)) {
            if ("2".equals(type)) {
                this.mPerformIdRequest = true;
                this.mDateIdRequest = true;
            } else {
                this.mPerformIdRequest = false;
            }
            if ("4".equals(type)) {
                this.mDateIdRequest = true;
            }
        }
        // The progress dialog started here is stopped by updatePeform when the reply arrives
        // through the sku observer.
        startProgressDialog();
        // Item id is sent as a decimal string, for example 1001 becomes "1001".
        this.mSkuRequest.itemId = "" + this.mItemId;
        this.mSkuRequest.exParams.dataId = performOrDateId;
        this.mSkuRequest.exParams.dataType = type;
        // A privilege id of "0" is treated like an absent one and is not sent.
        if (!TextUtils.isEmpty(this.mPrivilegeId) && !"0".equals(this.mPrivilegeId)) {
            this.mSkuRequest.exParams.privilegeActId = this.mPrivilegeId;
        }
        this.mModel.skuRequest(this.mSkuRequest);
    }

    /**
     * Binds a sku reply: it validates the data, stores promotion, basic info, dialog texts, trade
     * info and bottom tip, then starts the bind chain from the date view; its callbacks go on to
     * the perform view, the price view and the bottom bar.
     */
    private void updatePeform(SkuBean skuBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePeform.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;)V", new Object[]{this, skuBean});
            return;
        }
        // Stopped first so that both the failure and success paths dismiss the dialog started by
        // requestSku.
        stopProgressDialog();
        // A reply is usable only when the bean, its performCalendar and its perform are all
        // non-null.
        if (skuBean == null || skuBean.performCalendar == null || skuBean.perform == null) {
            // On the first load there is nothing to fall back on, so the sku layout is replaced by
            // the error page; later failures keep the last good layout and show a toast.
            if (this.mRequestFirst) {
                this.mSkuView.setVisibility(View.GONE);
                this.mErrorView.setVisibility(View.VISIBLE);
            } else {
                this.mSkuView.setVisibility(View.VISIBLE);
                this.mErrorView.setVisibility(View.GONE);
                ToastUtil.showToast("服务器开小差了，请重新选择～");
            }
            // Failures of either kind are reported with the item id before returning.
            ProjectDetailXFlushUtil.reportPopLayerError(ProjectDetailXFlushUtil.PopLayerErrorType.TYPE_SKU_LOAD_FAIL, String.valueOf(this.mItemId), "", "");
            return;
        }
        // From now on failures only toast, since a good layout is on screen.
        this.mRequestFirst = false;
        this.mSkuView.setVisibility(View.VISIBLE);
        this.mErrorView.setVisibility(View.GONE);
        this.mPromotionBean = skuBean.mktPromotion;
        this.mBasicInfoBean = skuBean.itemBasicInfo;
        this.mDialogBean = skuBean.skuRelatedText;
        // All three sections are hidden before the new data is bound.
        this.mSkuDateView.getView().setVisibility(View.GONE);
        this.mSkuPerformView.getView().setVisibility(View.GONE);
        this.mSkuPriceView.getRootView().setVisibility(View.GONE);
        // Trade info from an earlier reply is kept when this reply carries none.
        if (skuBean.tradeinfo != null) {
            this.mTradeInfo = skuBean.tradeinfo;
        }
        // The bottom tip falls back to an empty string so bindBottom never gets a stale tip from
        // an earlier reply.
        if (skuBean.itemAdditionalInfo != null) {
            this.mBottomTip = skuBean.itemAdditionalInfo.unpaidNotice;
        } else {
            this.mBottomTip = "";
        }
        // The date view gets the date-request flag set by requestSku; its showNext callback starts
        // the perform step, and its showBottom callback updates only the bottom bar.
        this.mSkuDateView.bind(skuBean, this.mDateIdRequest, new SkuDateView.SkuDateCallback() {
            public static transient IpChange $ipChange;

            @Override
            public void showNext(List<PerformSummaryBean> list, PerformBean selectedPerform, String titleTip) {
                boolean supported = true;
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("showNext.(Ljava/util/List;Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/PerformBean;Ljava/lang/String;)V", new Object[]{this, list, selectedPerform, titleTip});
                    return;
                }
                // Stored so cacheLastSelectParams can save the list offered for the chosen date.
                NewSkuFragment.this.mPerformList = list;
                // True only when basic info exists and its chooseService equals
                // "PART_SUPPORT_CHOOSE"; any other value, or missing data, gives false.
                boolean isSupportChoose = NewSkuFragment.this.mBasicInfoBean != null && NewSkuFragment.this.mBasicInfoBean.chooseService != null && "PART_SUPPORT_CHOOSE".equals(NewSkuFragment.this.mBasicInfoBean.chooseService) ? supported : false;
                NewSkuFragment.this.mSkuPerformView.bind(NewSkuFragment.this.mSkuBottomInfo, list, selectedPerform, titleTip, NewSkuFragment.this.mPerformIdRequest, isSupportChoose, new SkuPerformView.SkuPerformCallback() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void showNextAndShowBottom(PerformBean performBean, List<PriceBean> skuBeanList, SkuBottomInfo skuBottomInfo) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("showNextAndShowBottom.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/PerformBean;Ljava/util/List;Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBottomInfo;)V", new Object[]{this, performBean, skuBeanList, skuBottomInfo});
                            return;
                        }
                        // The perform chosen in the perform view becomes the current one before
                        // the price view is bound, so showBottom below reads it.
                        NewSkuFragment.this.mSelectedPerform = performBean;
                        // mPriceId (-1 when none was given) is handed to the price view to
                        // preselect a price; choosing a price reports back through showBottom.
                        NewSkuFragment.this.mSkuPriceView.bind(NewSkuFragment.this.mSkuBottomInfo, performBean, skuBeanList, NewSkuFragment.this.mPriceId, new SkuPriceView.SkuPriceCallback() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void showBottom(SkuBottomInfo skuBottomInfo) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("showBottom.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBottomInfo;)V", new Object[]{this, skuBottomInfo});
                                    return;
                                }
                                NewSkuFragment.this.mSkuBottomInfo = skuBottomInfo;
                                NewSkuFragment.this.mSkuBottomView.bindBottom(skuBottomInfo, NewSkuFragment.this.mSelectedPerform, NewSkuFragment.this.mSelectedPerformPrice, NewSkuFragment.this.mItemId, true, NewSkuFragment.this.mBottomTip);
                            }
                        });
                        // The bottom bar is bound straight away with the perform view's info, and
                        // again from the price view's showBottom once a price is picked.
                        NewSkuFragment.this.mSkuBottomInfo = skuBottomInfo;
                        NewSkuFragment.this.mSkuBottomView.bindBottom(skuBottomInfo, NewSkuFragment.this.mSelectedPerform, NewSkuFragment.this.mSelectedPerformPrice, NewSkuFragment.this.mItemId, true, NewSkuFragment.this.mBottomTip);
                        // Scrolls after the price section is bound; scrollUp does nothing unless a
                        // date is selected.
                        NewSkuFragment.this.scrollUp();
                    }
                });
                // Also scrolls after the perform section is bound.
                NewSkuFragment.this.scrollUp();
            }

            @Override
            public void showBottom(SkuBottomInfo skuBottomInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("showBottom.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBottomInfo;)V", new Object[]{this, skuBottomInfo});
                    return;
                }
                NewSkuFragment.this.mSkuBottomInfo = skuBottomInfo;
                // Bound with true as the fifth argument, as in the other bind-chain callbacks,
                // while updatePrice passes false.
                NewSkuFragment.this.mSkuBottomView.bindBottom(skuBottomInfo, NewSkuFragment.this.mSelectedPerform, NewSkuFragment.this.mSelectedPerformPrice, NewSkuFragment.this.mItemId, true, NewSkuFragment.this.mBottomTip);
            }
        });
        // Promotion tracking uses mSelectedPerform as it stands after binding, which may be null
        // after a date change.
        if (skuBean.mktPromotion != null) {
            SkuUtTracker.getInstance().trackPromotion(this.mSelectedPerform, skuBean.mktPromotion.skuPromotionRelations);
        }
    }

    /**
     * Scrolls down to reveal the next section, 100 ms after it is bound, only when a date is
     * selected. Example: 1920 px height at density 3 gives baseLine 640 dp; with a perform
     * selected maxMove is 980 − 640 = 340 dp, about 1020 px, so if mScrollY ≤ 1020 it scrolls to
     * 1020.
     */
    private void scrollUp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("scrollUp.()V", new Object[]{this});
        } else if (this.mSelectedDate != null) {
            this.mScrollView.postDelayed(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    int maxMove;
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (NewSkuFragment.this.mActivity != null && !NewSkuFragment.this.mActivity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !NewSkuFragment.this.mActivity.isDestroyed())) {
                        // Screen height in dp, integer-truncated, used as the reference subtracted
                        // from the fixed offsets below.
                        int baseLine = (int) (DensityUtil.getDisplayMetrics(NewSkuFragment.this.mActivity).heightPixels / DensityUtil.getDisplayMetrics(NewSkuFragment.this.mActivity).density);
                        if (NewSkuFragment.this.mSelectedPerform != null) {
                            maxMove = 980 - baseLine;
                        } else {
                            maxMove = 870 - baseLine;
                        }
                        // A negative maxMove converts to a negative pixel value; since mScrollY is
                        // not below zero, the scroll is then skipped.
                        if (NewSkuFragment.this.mScrollY <= DensityUtil.dipToPx(NewSkuFragment.this.mActivity, maxMove)) {
                            NewSkuFragment.this.mScrollView.smoothScrollTo(0, DensityUtil.dipToPx(NewSkuFragment.this.mActivity, maxMove));
                        }
                    }
                }
            }, 100);
        }
    }

    /**
     * Applies a price calculation result to the bottom info and rebinds the bottom bar; it also
     * ends the progress dialog started by calculateTicketPrice.
     */
    private void updatePrice(OrderPrice orderPrice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePrice.(Lcn/ixtanix/commonbusiness/seatbiz/common/bean/OrderPrice;)V", new Object[]{this, orderPrice});
            return;
        }
        stopProgressDialog();
        if (this.mSkuBottomInfo != null) {
            if (orderPrice != null) {
                // realAmount is a cent amount, so it is divided by 100; for example 25600 becomes
                // 256.0.
                this.mSkuBottomInfo.allPrice = ((double) orderPrice.realAmount) / 100.0d;
                if (this.mSelectedPerformPrice != null) {
                    // The original price shown is the selected price's dashPrice, the same value
                    // calculateTicketPrice sent in cents.
                    this.mSkuBottomInfo.originalPrice = this.mSelectedPerformPrice.dashPrice;
                }
                this.mSkuBottomInfo.promotionAmount = orderPrice.promotionAmount;
                this.mSkuBottomInfo.priceTip = orderPrice.promotionAmountTag;
            } else if (this.mSelectedPerformPrice != null) {
                this.mSkuBottomInfo.allPrice = 0.0d;
                this.mSkuBottomInfo.promotionAmount = -1;
            }
        }
        this.mSkuBottomView.bindBottom(this.mSkuBottomInfo, this.mSelectedPerform, this.mSelectedPerformPrice, this.mItemId, false, this.mBottomTip);
    }

    /**
     * Shows the outcome of a registration request: a failure toast, a success dialog when
     * notifications are on, or a dialog offering to open the app's notification settings.
     */
    private void updateDengji(FollowDataBean dataBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateDengji.(Lcn/ixtanix/commonbusiness/search/bean/FollowDataBean;)V", new Object[]{this, dataBean});
            return;
        }
        stopProgressDialog();
        // Failure is a null bean or any status other than 1; the toast text depends on buyStatus 2
        // or 3, and other statuses toast an empty string. With null bottom info, failures go on to
        // the checks below.
        if ((dataBean == null || dataBean.getStatus() != 1) && this.mSkuBottomInfo != null) {
            String tip = "";
            if (this.mSkuBottomInfo.buyStatus == 2) {
                tip = getString(R.string.damai_goodregesiter_out_stock_fail);
            } else if (this.mSkuBottomInfo.buyStatus == 3) {
                tip = getString(R.string.damai_kaishoudengji_fail);
            }
            ToastUtil.showToast(tip);
        } else if (PermissionsHelper.isNotificationEnabled(this.mActivity)) {
            String message = "";
            // The success message is looked up in registerToastMap by buyStatus as a string, for
            // example status 2 uses key "2"; if any link is missing or no entry exists, no dialog
            // appears.
            if (!(this.mSkuBottomInfo == null || this.mDialogBean == null || this.mDialogBean.registerToastMap == null)) {
                Object messageObject = this.mDialogBean.registerToastMap.get("" + this.mSkuBottomInfo.buyStatus);
                if (messageObject != null) {
                    message = messageObject.toString();
                    new TipDialogBuilder(this.mActivity).setTitle("提交成功").setMessage(message).setColoredNegativeButton("知道了", getResources().getColor(R.color.color_ff2d79), (DialogInterface.OnClickListener) null).show();
                }
            }
        } else {
            // Positive button opens the system app-details settings for this package; negative
            // just closes.
            new TipDialogBuilder(this.mActivity).setTitle("未开启推送通知").setMessage("「设置」-「状态栏与通知」—「通知管理」").setNegativeButton("取消", (DialogInterface.OnClickListener) null).setPositiveButton("立即开启", getResources().getColor(R.color.color_ff2d79), new DialogInterface.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                    } else if (!NewSkuFragment.this.mActivity.isFinishing() && NewSkuFragment.this.isAdded()) {
                        AppInfo.putValue("trade_push_permission_preference", "trade_push_dialog_show");
                        UserTrackManager.getInstance().trackClickEvent(UtParams.getInstance().add("pdt_dtl", "1"), "selectsuggestmessage", "message");
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + NewSkuFragment.this.mActivity.getPackageName()));
                        NewSkuFragment.this.startActivity(intent);
                    }
                }
            }).show();
        }
    }

    /**
     * Must be called before the user can act, since close, buy and seat actions only notify a
     * non-null listener; the factories call it.
     */
    public void setOnPerformChangedListener(OnPerformChangedListener onPerformChangedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnPerformChangedListener.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/NewSkuFragment$OnPerformChangedListener;)V", new Object[]{this, onPerformChangedListener});
            return;
        }
        this.mOnPerformChangedListener = onPerformChangedListener;
    }

    /**
     * Sends a price calculation for the selected price and given count; without a selected price
     * it does nothing and no progress dialog starts.
     */
    private void calculateTicketPrice(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("calculateTicketPrice.(I)V", new Object[]{this, new Integer(count)});
        } else if (this.mSelectedPerformPrice != null) {
            startProgressDialog();
            // dashPrice is converted to cents and rounded to the nearest cent. For example, 128.5
            // becomes 12850. The request always carries exactly one item.
            int unitPrice = (int) Math.round(this.mSelectedPerformPrice.dashPrice * 100.0d);
            // Cleared first so only the current item is sent even though the request object is
            // reused.
            this.mSuanjiaRequest.itemsJson.clear();
            SuanjiaItem item = new SuanjiaItem();
            item.itemId = this.mItemId;
            item.orginalPriceCent = unitPrice;
            item.quantity = count;
            item.skuId = this.mSelectedPerformPrice.skuId;
            this.mSuanjiaRequest.itemsJson.add(item);
            this.mModel.suanjiaRequest(this.mSuanjiaRequest);
        }
    }

    /**
     * Sends a registration request for the selected price's sku id, using the target type from the
     * bottom info; it needs both a selected price and bottom info, otherwise nothing is sent.
     */
    private void dengjiReuqest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dengjiReuqest.()V", new Object[]{this});
        } else if (this.mSelectedPerformPrice != null && this.mSkuBottomInfo != null) {
            // A failure to show the progress dialog is ignored so the request is still sent.
            try {
                startProgressDialog();
            } catch (Exception e) {
            }
            this.mDengjiRequest.targetId = this.mSelectedPerformPrice.skuId;
            this.mDengjiRequest.targetType = this.mSkuBottomInfo.followRelationTargetType;
            this.mModel.dengjiRequest(this.mDengjiRequest);
        }
    }

    /**
     * Saves the current choices, then picks the action from buyStatus: 1 buys, 2 and 3 register, 4
     * goes to seat choosing, and any other value does nothing. Without bottom info nothing
     * happens.
     */
    private void goBottomBtn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("goBottomBtn.()V", new Object[]{this});
        } else if (this.mSkuBottomInfo != null) {
            cacheLastSelectParams();
            switch (this.mSkuBottomInfo.buyStatus) {
                case 1:
                    buyNow();
                    return;
                case 2:
                    dengjiReuqest();
                    return;
                case 3:
                    dengjiReuqest();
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
     * Writes the current date, perform, price, perform list, basic info and promotion into the
     * shared selection, but only when no perform is chosen or the chosen perform has
     * chooseSeatType 1.
     */
    private void cacheLastSelectParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cacheLastSelectParams.()V", new Object[]{this});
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
     * Checks run in order: a perform is required, then a price, then the quantity limit; only when
     * all pass does it notify the listener and open the order-confirm page.
     */
    private void buyNow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("buyNow.()V", new Object[]{this});
        } else if (this.mSelectedPerform == null) {
            ToastUtil.showToast(this.mActivity.getString(R.string.project_perform_choose_time));
        } else if (this.mSelectedPerformPrice == null) {
            ToastUtil.showToast(getString(R.string.project_perform_choose_price));
        } else {
            int perLimit = this.mSelectedPerform.limitQuantity;
            // Example: a limitQuantity of 4 and a quantity of 5 shows the limit toast and stops
            // before the listener is told.
            if (this.mSkuBottomView.getQuantity() > perLimit) {
                ToastUtil.showToast("购买数量超出限制,每单限购" + perLimit + "件商品");
                return;
            }
            // The listener hears of the purchase before navigation and even
            // if navigation is skipped.
            if (this.mOnPerformChangedListener != null) {
                this.mOnPerformChangedListener.performChanged(GO_BY_TYPE, this.mBasicInfoBean, this.mSelectedPerform, this.mSelectedPerformPrice, this.mPromotionBean, this.mTradeInfo);
            }
            Bundle params = new Bundle();
            // Packs item id, quantity and sku id joined by underscores; for example item 1001,
            // quantity 2 and sku 5005 give "1001_2_5005".
            params.putString("buyParam", this.mItemId + "_" + this.mSkuBottomView.getQuantity() + "_" + this.mSelectedPerformPrice.skuId);
            params.putBoolean("buyNow", true);
            params.putLong("dm_itemId", this.mItemId);
            // Extra order parameters are sent as a JSON string with a fixed channel, an empty seat
            // info and atomSplit from the shared selection.
            CreateOrderExParams createOrderExParams = new CreateOrderExParams();
            createOrderExParams.setChannel("damai_app");
            createOrderExParams.setSeatInfo("");
            createOrderExParams.setAtomSplit("" + this.mNewSkuData.atomSplit);
            params.putString("exParams", JSON.toJSONString(createOrderExParams));
            // Navigation is skipped when the activity is gone or finishing, but the listener has
            // already been notified by then.
            if (this.mActivity != null && !this.mActivity.isFinishing()) {
                DMNav.from(this.mActivity).withExtras(params).toUri(NavUri.fromPath(NavUriPaths.ORDER_CONFIRM));
            }
        }
    }

    /**
     * Without a chosen perform it toasts and stops; otherwise it may notify the listener and then
     * records the confirm event.
     */
    private void goSeat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("goSeat.()V", new Object[]{this});
        } else if (this.mSelectedPerform == null) {
            ToastUtil.showToast(this.mActivity.getString(R.string.project_perform_choose_time));
        } else {
            // GO_SEAT_TYPE is sent only with basic info present and a non-empty sku
            // list, and the selected price may still be null. The tracking report is sent either
            // way.
            if (!(this.mOnPerformChangedListener == null || this.mBasicInfoBean == null || ListUtil.size(this.mSelectedPerform.skuList) == 0)) {
                this.mOnPerformChangedListener.performChanged(GO_SEAT_TYPE, this.mBasicInfoBean, this.mSelectedPerform, this.mSelectedPerformPrice, this.mPromotionBean, this.mTradeInfo);
            }
            confirmUtReport();
        }
    }

    private void confirmUtReport() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("confirmUtReport.()V", new Object[]{this});
            return;
        }
        // Formatter set to the GMT+08:00 time zone.
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        timeSdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Builds the tracking label, for example "D1+&+" followed by the perform's begin string
        // and its name in parentheses; either part is left out when its selection is null.
        StringBuffer performSb = new StringBuffer();
        if (this.mSelectedDate != null) {
            performSb.append(this.mSelectedDate.dateId + "+&+");
        }
        if (this.mSelectedPerform != null) {
            performSb.append(this.mSelectedPerform.performBeginDTStr + " (" + this.mSelectedPerform.performName + ")");
        }
        UserTrackManager.getInstance().trackEvent(SkuUtTracker.getInstance().getConfirmClickBuilder(this.mItemId, performSb.toString()));
    }

    /**
     * Opens the picture browser with one picture, the shared selection's seat image, at position
     * 0; it does nothing without an active activity or a non-empty image URL.
     */
    private void showSeatPic() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSeatPic.()V", new Object[]{this});
        } else if (this.mActivity != null && !this.mActivity.isFinishing() && this.mNewSkuData != null && !TextUtils.isEmpty(this.mNewSkuData.seatImageUrl)) {
            ArrayList imgs = new ArrayList();
            PicInfo info = new PicInfo();
            info.setPicUrl(this.mNewSkuData.seatImageUrl);
            imgs.add(info);
            Bundle bundle = new Bundle();
            bundle.putString("projectId", String.valueOf(this.mItemId));
            bundle.putParcelableArrayList("pic_info", imgs);
            bundle.putInt("position", 0);
            DMNav.from(this.mActivity).withExtras(bundle).toUri(NavUriPaths.picBrowsePath());
        }
    }

    /**
     * Error codes from the base class are not handled here beyond the hook check; load failures
     * are handled in updatePeform instead.
     */
    @Override
    public void handleError(int what) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(what)});
        }
    }

    /**
     * Lets hook code call the superclass version of an overridden method by signature; only the
     * signature matched by this hash is handled, calling super.onResume, and any other signature
     * throws InstantReloadException naming the signature, its hash and this class.
     */
    public static Object ipc$super(NewSkuFragment fragment, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "cn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/NewSkuFragment"));
        }
    }

    /**
     * Gives ipc$super a way to reach the base onResume, since super calls cannot be made from a
     * static method.
     */
    private void super$onResume() {
        super.onResume();
    }
}
