/*
 * Takes an item ID typed into a text field and opens the seat selection page for it. A submit
 * click starts two requests at once, project detail through loadProject and sku through loadSku,
 * and both report to one DataJoiner created for that click. The joiner keeps each result as it
 * arrives. Once it holds both, it calls openSeatActivity, which copies fields from the two
 * responses into a SeatPrepare call and into the shared SkuSelection for the item. A failure from
 * either request shows a toast. Methods first hand the call to $ipChange when it is set.
 */
package cn.ixtanix.trade.popcorn.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.common.app.base.BaseFragment;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDetailDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticItemBaseBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.request.ProjectItemDetailRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.prepare.SeatPrepare;
import cn.ixtanix.trade.popcorn.bean.DetailWrap;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.SkuBean;
import cn.ixtanix.trade.sku.request.SkuRequest;
import cn.ixtanix.trade.sku.ui.SkuSelectManager;
import cn.ixtanix.trade.sku.ui.SkuSelection;

import com.android.alibaba.ip.runtime.IpChange;

public class OpenSeatFragment extends BaseFragment implements View.OnClickListener {

    public static transient IpChange $ipChange;
    /**
     * Both views are looked up in initView, which must run before any click reaches onClick.
     */
    private EditText mInput;
    private View mSubmit;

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
        mInput = (EditText) rootView.findViewById(R.id.item_id_input);
        mSubmit = rootView.findViewById(R.id.submit_btn);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (v.getId() == R.id.submit_btn) {
            // Only an empty field is rejected; the text is not trimmed, so spaces alone still
            // start the requests.
            String itemId = mInput.getText().toString();
            if (!TextUtils.isEmpty(itemId)) {
                // A fresh joiner per click keeps the results of separate submits apart. Clicking
                // again before an answer starts a second, independent pair of requests.
                DataJoiner dataJoiner = new DataJoiner(itemId);
                loadProject(itemId, dataJoiner);
                // Both requests are in flight together and may answer in either order, which is
                // why the joiner waits for both instead of chaining them.
                loadSku(itemId, dataJoiner);
            }
        }
    }

    private void loadProject(String itemId, OnListener onListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadProject.(Ljava/lang/String;Lcn/ixtanix/trade/popcorn/fragment/OpenSeatFragment$OnListener;)V", new Object[]{this, itemId, onListener});
            return;
        }
        ProjectItemDetailRequest projectItemDetailRequest = new ProjectItemDetailRequest();
        projectItemDetailRequest.itemId = itemId;
        // The listener is given DetailWrap.class as the type to build the response as. Both of its
        // callbacks only forward to onListener.
        projectItemDetailRequest.request(new DMMtopResultRequestListener<DetailWrap>(DetailWrap.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(DetailWrap detailWrap) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/popcorn/bean/DetailWrap;)V", new Object[]{this, detailWrap});
                } else {
                    onListener.onSuccess(detailWrap);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                } else {
                    // Project and sku failures reach the same onFail, so the joiner cannot tell
                    // which request failed.
                    onListener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    private void loadSku(String itemId, OnListener onListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSku.(Ljava/lang/String;Lcn/ixtanix/trade/popcorn/fragment/OpenSeatFragment$OnListener;)V", new Object[]{this, itemId, onListener});
            return;
        }
        SkuRequest skuRequest = new SkuRequest();
        skuRequest.itemId = itemId;
        // Same pattern as loadProject, but the response type is SkuBean, so the joiner's SkuBean
        // overload of onSuccess receives it.
        skuRequest.request(new DMMtopResultRequestListener<SkuBean>(SkuBean.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(SkuBean skuBean) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/sku/bean/SkuBean;)V", new Object[]{this, skuBean});
                } else {
                    onListener.onSuccess(skuBean);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                } else {
                    onListener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    private void openSeatActivity(String itemId, DetailWrap detailWrap, SkuBean skuBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openSeatActivity.(Ljava/lang/String;Lcn/ixtanix/trade/popcorn/bean/DetailWrap;Lcn/ixtanix/trade/sku/bean/SkuBean;)V", new Object[]{this, itemId, detailWrap, skuBean});
            return;
        }
        // itemId is parsed as a long here and again for the SkuSelection lookup.
        SeatPrepare seatPrepare = new SeatPrepare(getActivity(), Long.parseLong(itemId));
        // The chain reads detailViewComponentMap.item, its static data and its item base without
        // null checks, so the detail response must carry all of them.
        ProjectDetailDataBean projectDetailDataBean = detailWrap.detailViewComponentMap.item;
        ProjectStaticItemBaseBean itemBase = projectDetailDataBean.getStaticData().getItemBase();
        int atomSplit = itemBase.getAtomSplit();
        int nationalStandardCityId = itemBase.getNationalStandardCityId();
        BasicInfoBean basicInfoBean = skuBean.itemBasicInfo;
        PerformBean performBean = skuBean.perform;
        // The SkuSelection kept for this item ID gets the perform and basic info beans before the
        // seat page is opened.
        SkuSelection skuSelection = SkuSelectManager.getInstance().getSelection(Long.parseLong(itemId));
        skuSelection.performBean = performBean;
        skuSelection.basicInfoBean = basicInfoBean;
        // City ID and atomSplit come from the detail response, and perform and basic info come
        // from the sku response; the two other slots are passed as null.
        seatPrepare.openSeatActivity(basicInfoBean, performBean, null, nationalStandardCityId, null, atomSplit, new SeatPrepare.OnSeatPrepareListener() {
            public static transient IpChange $ipChange;

            @Override
            public void showLoading(boolean show) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("showLoading.(Z)V", new Object[]{this, new Boolean(show)});
                } else if (show) {
                    OpenSeatFragment.this.startProgressDialog();
                } else {
                    OpenSeatFragment.this.stopProgressDialog();
                }
            }

            @Override
            public void onSeatPageOpened() {
                // Nothing is done locally when the seat page reports that it has opened.
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSeatPageOpened.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * Collects the two results of one submit. Either onSuccess stores its result in a field and
     * calls tryOpenSeat; itemId is kept only to pass on to openSeatActivity.
     */
    public class DataJoiner implements OnListener {

        public static transient IpChange $ipChange;
        private DetailWrap detailWrap;
        private String itemId;
        private SkuBean sku;

        public DataJoiner(String itemId) {
            this.itemId = itemId;
        }

        public void onSuccess(DetailWrap wrap) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/popcorn/bean/DetailWrap;)V", new Object[]{this, wrap});
                return;
            }
            this.detailWrap = wrap;
            tryOpenSeat();
        }

        public void onSuccess(SkuBean skuBean) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/sku/bean/SkuBean;)V", new Object[]{this, skuBean});
                return;
            }
            this.sku = skuBean;
            tryOpenSeat();
        }

        /**
         * Only a toast is shown, and only while the fragment has an activity. The failed result's
         * field stays null, so tryOpenSeat never passes its check for this joiner even if the
         * other request succeeds.
         */
        public void onFail(String errorCode, String errorMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
            } else if (OpenSeatFragment.this.getActivity() != null) {
                Toast.makeText(OpenSeatFragment.this.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }

        // Opens the seat page once both the project detail and the sku have arrived
        private void tryOpenSeat() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else if (this.detailWrap != null && this.sku != null) {
                OpenSeatFragment.this.openSeatActivity(this.itemId, this.detailWrap, this.sku);
            }
        }
    }

    /**
     * One callback type serves both requests: onSuccess is overloaded by result type, and onFail
     * is shared.
     */
    public interface OnListener {
        void onFail(String errorCode, String errorMsg);

        void onSuccess(DetailWrap detailWrap);

        void onSuccess(SkuBean skuBean);
    }
}
