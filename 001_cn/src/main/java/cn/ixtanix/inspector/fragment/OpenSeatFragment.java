/*
 * Takes an item id, fetches the item's project detail and its SKU data, and once both have arrived
 * prepares the seat page for that item. onClick sends both requests at once with one shared
 * LoadResultListener. Each request's callback feeds that listener, which keeps whichever result
 * comes first and calls openSeatActivity only when it holds both. openSeatActivity reads the city
 * id and split value from the detail, writes the perform and basic info into the SKU selection for
 * the item, and hands them to SeatPrepare, whose loading callbacks drive the fragment's progress
 * dialog. A failure of either request shows its message as a toast.
 */
package cn.ixtanix.inspector.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.common.app.base.BaseFragment;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.commonbusiness.seatbiz.seat.qilin.bean.ClickedPerform;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.prepare.SeatPrepare;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.SkuBean;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean.TradeInfo;
import cn.ixtanix.trade.sku.request.SkuRequest;
import cn.ixtanix.trade.sku.ui.SkuSelectManager;
import cn.ixtanix.trade.sku.ui.SkuSelection;
import cn.ixtanix.trade.popcorn.bean.DetailWrap;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticItemBaseBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.request.ProjectItemDetailRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class OpenSeatFragment extends BaseFragment implements View.OnClickListener {
    /**
     * When this static is set, each method passes its signature string and arguments to it and
     * skips its own body; the nested classes below carry their own copy of this field and the same
     * check.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Both views are looked up in initView and read in onClick, so initView must run before any
     * click is handled.
     */
    private View mSubmit;
    private EditText mInput;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResource.()I", new Object[]{this})).intValue();
        }
        return R.layout.test_seat_fragment_open_seat;
    }

    @Override
    public void initPresenter() {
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
        // These ids must exist in the layout from getLayoutResource; if submit_btn is missing,
        // findViewById returns null and setOnClickListener throws.
        this.mInput = (EditText) this.rootView.findViewById(R.id.item_id_input);
        this.mSubmit = this.rootView.findViewById(R.id.submit_btn);
        this.mSubmit.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (view.getId() == R.id.submit_btn) {
            String itemId = this.mInput.getText().toString();
            if (!TextUtils.isEmpty(itemId)) {
                // Each click makes a fresh listener, so results from an earlier click still
                // complete and open the seat page on their own.
                LoadResultListener loadResultListener = new LoadResultListener(itemId);
                // The two requests are issued without waiting for each other; LoadResultListener
                // does not depend on which one answers first.
                loadProject(itemId, loadResultListener);
                loadSku(itemId, loadResultListener);
            }
        }
    }

    /**
     * Sends a project detail request for itemId and forwards its outcome unchanged to onListener:
     * success through the DetailWrap overload, failure with the error code and message.
     */
    private void loadProject(String itemId, OnListener onListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadProject.(Ljava/lang/String;Lcn/ixtanix/inspector/fragment/OpenSeatFragment$OnListener;)V", new Object[]{this, itemId, onListener});
            return;
        }
        ProjectItemDetailRequest projectItemDetailRequest = new ProjectItemDetailRequest();
        projectItemDetailRequest.itemId = itemId;
        projectItemDetailRequest.request(new DMMtopResultRequestListener<DetailWrap>(DetailWrap.class) {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onSuccess(DetailWrap detailWrap) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/inspector/bean/DetailWrap;)V", new Object[]{this, detailWrap});
                } else {
                    onListener.onSuccess(detailWrap);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                } else {
                    onListener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Same pattern as loadProject for the SKU request; success reaches onListener through the
     * SkuBean overload.
     */
    private void loadSku(String itemId, OnListener onListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSku.(Ljava/lang/String;Lcn/ixtanix/inspector/fragment/OpenSeatFragment$OnListener;)V", new Object[]{this, itemId, onListener});
            return;
        }
        SkuRequest skuRequest = new SkuRequest();
        skuRequest.itemId = itemId;
        skuRequest.request(new DMMtopResultRequestListener<SkuBean>(SkuBean.class) {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onSuccess(SkuBean skuBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;)V", new Object[]{this, skuBean});
                } else {
                    onListener.onSuccess(skuBean);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                } else {
                    onListener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Called only from openSeatIfReady, so detailWrap and skuBean are both non-null; the chain
     * detailViewComponentMap.item.getStaticData().getItemBase() must also be non-null at each
     * step, or this throws NullPointerException.
     */
    private void openSeatActivity(String itemId, DetailWrap detailWrap, SkuBean skuBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openSeatActivity.(Ljava/lang/String;Lcn/ixtanix/inspector/bean/DetailWrap;Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;)V", new Object[]{this, itemId, detailWrap, skuBean});
            return;
        }
        // itemId must parse as a long: "610012" becomes 610012L, while text such as "abc" throws
        // NumberFormatException here, after both requests have already succeeded.
        SeatPrepare seatPrepare = new SeatPrepare(getActivity(), Long.parseLong(itemId));
        ProjectStaticItemBaseBean itemBase = detailWrap.detailViewComponentMap.item.getStaticData().getItemBase();
        int atomSplit = itemBase.getAtomSplit();
        int nationalStandardCityId = itemBase.getNationalStandardCityId();
        BasicInfoBean basicInfoBean = skuBean.itemBasicInfo;
        PerformBean performBean = skuBean.perform;
        // The selection comes from the SkuSelectManager singleton for this numeric id, and the
        // perform and basic info are written into it before prepare is called.
        SkuSelection uiState = SkuSelectManager.getInstance().getSelection(Long.parseLong(itemId));
        uiState.performBean = performBean;
        uiState.basicInfoBean = basicInfoBean;
        // Passes the SKU's basic info and perform with a new TradeInfo, the city id and split
        // value taken from the detail, and a listener; the remaining arguments are null.
        seatPrepare.prepare(new ClickedPerform(0, basicInfoBean, performBean, null, null, new TradeInfo()), nationalStandardCityId, null, atomSplit, new SeatPrepare.OnSeatPrepareListener() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override // cn.ixtanix.commonbusiness.seatbiz.seat.qilin.loader.prepare.SeatPrepare.OnSeatPrepareListener
            public void showLoading(boolean show) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("showLoading.(Z)V", new Object[]{this, Boolean.valueOf(show)});
                } else if (show) {
                    OpenSeatFragment.this.startProgressDialog();
                } else {
                    OpenSeatFragment.this.stopProgressDialog();
                }
            }

            @Override // cn.ixtanix.commonbusiness.seatbiz.seat.qilin.loader.prepare.SeatPrepare.OnSeatPrepareListener
            public void onSeatPageOpened() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSeatPageOpened.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * Two onSuccess overloads, one per result type, let a single listener tell the detail result
     * from the SKU result by parameter type; onFail is shared, so it cannot tell which request
     * failed.
     */
    public interface OnListener {
        void onFail(String errorCode, String errorMsg);

        void onSuccess(DetailWrap detailWrap);

        void onSuccess(SkuBean skuBean);
    }

    /**
     * Collects the two results for one itemId. Each success stores its result and checks
     * readiness, so the seat page opens on whichever result arrives second. If a request fails,
     * its field stays null and this listener never opens the page.
     */
    public class LoadResultListener implements OnListener {
        public static transient /* synthetic */ IpChange $ipChange;
        /**
         * Both results stay null until their request succeeds.
         */
        private SkuBean sku;
        private String itemId;
        private DetailWrap detail;


        public LoadResultListener(String itemId) {

            this.itemId = itemId;
        }

        @Override // cn.ixtanix.inspector.fragment.OpenSeatFragment.OnListener
        public void onSuccess(DetailWrap detailWrap) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/inspector/bean/DetailWrap;)V", new Object[]{this, detailWrap});
                return;
            }
            this.detail = detailWrap;
            openSeatIfReady();
        }

        @Override // cn.ixtanix.inspector.fragment.OpenSeatFragment.OnListener
        public void onSuccess(SkuBean skuBean) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBean;)V", new Object[]{this, skuBean});
                return;
            }
            this.sku = skuBean;
            openSeatIfReady();
        }

        @Override // cn.ixtanix.inspector.fragment.OpenSeatFragment.OnListener
        public void onFail(String errorCode, String errorMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
            } else if (OpenSeatFragment.this.getActivity() != null) {
                Toast.makeText(OpenSeatFragment.this.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Example: the detail arrives first, sku is still null, and nothing happens; the SKU then
         * arrives, both fields are set, and openSeatActivity runs once.
         */
        private void openSeatIfReady() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else if (this.detail != null && this.sku != null) {
                OpenSeatFragment.this.openSeatActivity(this.itemId, this.detail, this.sku);
            }
        }
    }
}
