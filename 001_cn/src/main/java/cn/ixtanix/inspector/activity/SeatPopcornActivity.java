/*
 * Test screen that either shows a seat test fragment or, when given a query in the launching URI,
 * loads a project detail and its sku and then opens the seat page. initView reads the query
 * parameter. With no query it adds SeatTestFragment to the container; with one, debug builds split
 * it into an item id and an optional perform id, while other builds show a toast and finish.
 * tryOpenSeatPage starts both requests with one shared SeatDataListener, which holds each result
 * and calls openSeatPage once both have arrived. openSeatPage hands the data to SeatPrepare, whose
 * callbacks drive the progress dialog and finish this activity when the seat page opens.
 */
package cn.ixtanix.inspector.activity;

import android.content.Intent;
import android.net.Uri;

import cn.ixtanix.R;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.app.base.BaseActivity;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.seatbiz.seat.qilin.bean.ClickedPerform;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.prepare.SeatPrepare;
import cn.ixtanix.trade.sku.bean.SkuBean;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean.TradeInfo;
import cn.ixtanix.trade.sku.request.SkuRequest;
import cn.ixtanix.trade.popcorn.bean.DetailWrap;
import cn.ixtanix.inspector.fragment.OpenSeatFragment;
import cn.ixtanix.inspector.fragment.SeatTestFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticItemBaseBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.request.ProjectItemDetailRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class SeatPopcornActivity extends BaseActivity {
    public static transient IpChange $ipChange;
    /**
     * Item id parsed in tryOpenSeatPage and later given to SeatPrepare, so it must be set before
     * openSeatPage runs.
     */
    private long mItemId;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        }
        return R.layout.test_seat_activity_seat_popcorn;
    }

    @Override
    public void initPresenter() {
        // No presenter is set up; the method does nothing unless the hook is present.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // With a null intent nothing happens: no fragment is added and nothing is loaded.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            // A missing data URI is handled the same way as a URI without a query parameter.
            String query = uri == null ? null : uri.getQueryParameter("query");
            if (query == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.test_seat_fg_container, new SeatTestFragment()).commitAllowingStateLoss();
            } else {
                if (AppConfig.isDebug()) {
                    // Splitting on underscores: "123_456" gives item 123 and perform 456, and
                    // "123" gives item 123 with no perform. "123_456_789" has three parts, so its
                    // perform id is null.
                    String[] split = query.split("_");
                    String itemId = split[0];
                    String performId = split.length == 2 ? split[1] : null;
                    tryOpenSeatPage(itemId, performId);
                } else {
                    // Outside debug builds the query is refused: a toast is shown and the activity
                    // closes.
                    ToastUtil.show((CharSequence) "release不可直接进选座");
                    finish();
                }
            }
        }
    }

    private void tryOpenSeatPage(String itemId, String performId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("tryOpenSeatPage.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, itemId, performId});
            return;
        }
        try {
            // A non-numeric item id throws here, before the dialog or any request starts. The
            // catch below then shows the exception message and closes the screen.
            mItemId = Long.parseLong(itemId);

            startProgressDialog();

            // One listener receives both responses, so it can hold whichever arrives first until
            // the other one completes; the two requests may finish in either order.
            SeatDataListener listener = new SeatDataListener();
            loadProject(itemId, listener);
            loadSku(itemId, performId, listener);

        } catch (Exception e) {
            ToastUtil.show((CharSequence) e.getMessage());
            finish();
        }
    }

    private void loadProject(String itemId, OpenSeatFragment.OnListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadProject.(Ljava/lang/String;Lcn/ixtanix/inspector/fragment/OpenSeatFragment$OnListener;)V", new Object[]{this, itemId, listener});
            return;
        }
        ProjectItemDetailRequest request = new ProjectItemDetailRequest();
        request.itemId = itemId;
        // Success and failure are passed unchanged to the shared listener, which decides when to
        // open the seat page.
        request.request(new DMMtopResultRequestListener<DetailWrap>(DetailWrap.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(DetailWrap responseBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/inspector/bean/DetailWrap;)V", new Object[]{this, responseBean});
                } else {
                    listener.onSuccess(responseBean);
                }
            }

            @Override
            public void onFail(String errType, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errType, errorMsg});
                } else {
                    listener.onFail(errType, errorMsg);
                }
            }
        });
    }

    private void loadSku(String itemId, String performId, OpenSeatFragment.OnListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSku.(Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/inspector/fragment/OpenSeatFragment$OnListener;)V", new Object[]{this, itemId, performId, listener});
            return;
        }
        SkuRequest request = new SkuRequest();
        request.itemId = itemId;
        // Without a perform id only the item id is sent. With one, it goes into exParams as
        // dataId, with dataType set to "2".
        if (performId != null) {
            request.exParams.dataId = performId;
            request.exParams.dataType = "2";
        }

        request.request(new DMMtopResultRequestListener<SkuBean>(SkuBean.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(SkuBean responseBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;)V", new Object[]{this, responseBean});
                } else {
                    listener.onSuccess(responseBean);
                }
            }

            @Override
            public void onFail(String errType, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errType, errorMsg});
                } else {
                    listener.onFail(errType, errorMsg);
                }
            }
        });
    }

    @Override
    public void dealHeaderClick(int v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealHeaderClick.(I)V", new Object[]{this, new Integer(v)});
        }
    }

    @Override
    public String setTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("setTitle.()Ljava/lang/String;", new Object[]{this});
        }
        // No title string is supplied; null is returned unless the hook provides one.
        return null;
    }

    private void openSeatPage(DetailWrap projectDetail, SkuBean sku) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openSeatPage.(Lcn/ixtanix/inspector/bean/DetailWrap;Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;)V", new Object[]{this, projectDetail, sku});
            return;
        }
        // mItemId already holds the id parsed in tryOpenSeatPage; the project detail is used only
        // for its city id and atom split.
        SeatPrepare prepare = new SeatPrepare(this, mItemId);
        // Every link in this chain (component map, item, static data, item base) must be non-null
        // for the city id and atom split to be read.
        ProjectStaticItemBaseBean itemBase = projectDetail.detailViewComponentMap.item.getStaticData().getItemBase();
        int cityId = itemBase.getNationalStandardCityId();
        int atomSplit = itemBase.getAtomSplit();

        // The perform selection is built from the sku alone: position 0, the sku's basic item info
        // and perform, two null arguments and a fresh TradeInfo.
        ClickedPerform clickedPerform = new ClickedPerform(0, sku.itemBasicInfo, sku.perform, null, null, new TradeInfo());
        // SeatPrepare reports back through this listener. showLoading toggles this activity's
        // progress dialog, and onSeatPageOpened finishes this activity so it closes once the seat
        // page is open.
        prepare.prepare(clickedPerform, cityId, null, atomSplit, new SeatPrepare.OnSeatPrepareListener() {
            public static transient IpChange $ipChange;

            @Override
            public void showLoading(boolean show) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("showLoading.(Z)V", new Object[]{this, new Boolean(show)});
                } else if (show) {
                    startProgressDialog();
                } else {
                    stopProgressDialog();
                }
            }

            @Override
            public void onSeatPageOpened() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSeatPageOpened.()V", new Object[]{this});
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Collects the project detail and the sku; opens the seat page once both have arrived.
     */
    public class SeatDataListener implements OpenSeatFragment.OnListener {
        public static transient IpChange $ipChange;
        /**
         * Each result stays null until its response arrives; openSeatPageIfReady needs both to be
         * non-null.
         */
        private DetailWrap detail;
        private SkuBean sku;
        /**
         * Failure details are kept here after they have been shown in the toast.
         */
        private String errorCode;
        private String errorMessage;

        @Override
        public void onSuccess(DetailWrap detail) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/inspector/bean/DetailWrap;)V", new Object[]{this, detail});
                return;
            }
            this.detail = detail;
            openSeatPageIfReady();
        }

        @Override
        public void onSuccess(SkuBean sku) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;)V", new Object[]{this, sku});
                return;
            }
            this.sku = sku;
            openSeatPageIfReady();
        }

        private void openSeatPageIfReady() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            // Only the success that completes the pair gets past this check. If the sku arrives
            // first, detail is still null and nothing happens until onSuccess(DetailWrap) stores
            // it.
            if (detail != null && sku != null) {
                // Closes the dialog started in tryOpenSeatPage before SeatPrepare takes over,
                // which may show loading again through showLoading.
                stopProgressDialog();
                openSeatPage(detail, sku);
            }
        }

        @Override
        public void onFail(String errorCode, String errorMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                return;
            }
            // A failure from either request closes the dialog and shows the code and message. The
            // failed result is never stored, so openSeatPageIfReady cannot pass later and the
            // activity stays open with the toast shown.
            stopProgressDialog();

            ToastUtil.show((CharSequence) ("code=" + errorCode + " msg=" + errorMsg));
            this.errorCode = errorCode;
            this.errorMessage = errorMsg;
        }
    }
}
