/*
 * Shows a paged list of idol circles in a recycler view and loads each page from the network.
 * initView wires up the list, adapter and load-more listener, then requests the first page. Each
 * load-more raises pageindex and calls requestData. requestData picks a request class by type,
 * shows a progress dialog and sends the request. On success the returned circles are appended to
 * the adapter; on failure pageindex is stepped back and the message is shown. Most methods first
 * check $ipChange and, when it is set, forward the call to it instead of running their own body.
 */
package cn.ixtanix.mine.userprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.app.base.BaseFragment;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.mine.userprofile.bean.IdolData;
import cn.ixtanix.mine.userprofile.bean.IdolSelectRequest;
import cn.ixtanix.mine.userprofile.bean.IdolSelectResponse;
import cn.ixtanix.mine.userprofile.bean.MyIdolSelectRequest;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.uikit.irecycler.OnLoadMoreListener;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import cn.ixtanix.util.ToastUtil;

public class IdolSelectFragment extends BaseFragment {

    /**
     * When non-null, each guarded method passes a signature string and its arguments to this
     * object and skips its own body.
     */
    public static transient IpChange $ipChange;
    public IRecyclerView recyclerView;
    public IdolCircleAdapter adapter;
    public List<IdolData> idolData;
    /**
     * A value of "1" selects MyIdolSelectRequest. Any other value, null included, is sent as
     * targetType of IdolSelectRequest.
     */
    public String type;
    /**
     * Page numbers start at 1. Each load-more raises this by one before the next request, and a
     * failed request steps it back by one.
     */
    public int pageindex = 1;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        // Without a dispatcher this supplies the list layout that holds R.id.idol_list.
        return ipChange == null ? R.layout.idol_select_list : ((Number) ipChange.ipc$dispatch("getLayoutResource.()I", new Object[]{this})).intValue();
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
        }
    }

    /**
     * Call before initView, because initView sends the first request and that request reads type.
     */
    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.type = type;
        } else {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
        }
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // rootView must already hold the inflated layout here, or the cast view is null and
            // the next line throws.
            this.recyclerView = (IRecyclerView) this.rootView.findViewById(R.id.idol_list);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.adapter = new IdolCircleAdapter(getActivity());
            this.recyclerView.setAdapter(this.adapter);
            // Load-more is turned on once, and the listener stays attached for the fragment's
            // lifetime.
            this.recyclerView.setLoadMoreEnabled(true);
            this.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onLoadMore(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null) {
                        // The index is raised before the request. For example, at page 1 a scroll
                        // asks for page 2, and if that fails onFail returns the index to 1.
                        IdolSelectFragment.this.pageindex++;
                        IdolSelectFragment.this.requestData();
                        return;
                    }
                    ipChange2.ipc$dispatch("onLoadMore.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            // The first fetch uses the starting pageindex of 1.
            requestData();
            return;
        }
        ipChange.ipc$dispatch("initView.()V", new Object[]{this});
    }

    private void requestData() {
        DMBaseMtopRequest request;
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Calling equals on the literal keeps a null type from throwing and sends it down the
            // else branch.
            if ("1".equals(this.type)) {
                MyIdolSelectRequest mRequest = new MyIdolSelectRequest();
                // This branch sets only the user id and page, with no targetType.
                mRequest.targetId = SessionHelper.getUserId();
                mRequest.pageIndex = this.pageindex;
                request = mRequest;
            } else {
                IdolSelectRequest request2 = new IdolSelectRequest();
                request2.pageIndex = this.pageindex;
                request2.targetType = this.type;
                request2.targetId = SessionHelper.getUserId();
                request = request2;
            }
            // Both callbacks reach back into the fragment through IdolSelectFragment.this, so they
            // touch the same adapter and pageindex.
            DMMtopRequestListener<IdolSelectResponse> listener = new DMMtopRequestListener<IdolSelectResponse>(IdolSelectResponse.class) {
                public static transient IpChange $ipChange;

                @Override
                public void onSuccess(IdolSelectResponse result) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null) {
                        IdolSelectFragment.this.stopProgressDialog();
                        // A null result, a null list or an empty list leaves the adapter
                        // untouched, and pageindex stays at the page just asked for.
                        if (result != null && result.circles != null && result.circles.size() > 0) {
                            // addData appends, so pages pile up in the order their responses
                            // arrive.
                            IdolSelectFragment.this.adapter.addData(result.circles);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("onSuccess.(Lcn/ixtanix/mine/userprofile/bean/IdolSelectResponse;)V", new Object[]{this, result});
                }

                @Override
                public void onFail(String code, String msg) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null) {
                        IdolSelectFragment.this.stopProgressDialog();
                        // The guard keeps the index at 1 or above. A failed first load at page 1
                        // stays at 1, so the next load-more asks for page 2.
                        if (IdolSelectFragment.this.pageindex > 1) {
                            IdolSelectFragment.this.pageindex--;
                        }
                        ToastUtil.show((CharSequence) msg);
                        return;
                    }
                    ipChange2.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                }
            };
            // The dialog is shown before sending, and both onSuccess and onFail stop it.
            startProgressDialog();
            request.request(listener);
            return;
        }
        ipChange.ipc$dispatch("requestData.()V", new Object[]{this});
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        // Without a dispatcher, clicks are ignored.
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            super.onResume();
        } else {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            super.onHiddenChanged(hidden);
        } else {
            ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            super.onViewCreated(view, savedInstanceState);
        } else {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        }
    }

    // Lets a hot patch reach the superclass implementations by method hash.
    public static Object ipc$super(IdolSelectFragment fragment, String name, Object... args) throws InstantReloadException {
        // Each case calls the matching private super$ helper with arguments cast from args, then
        // returns null.
        switch (name.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                break;
            case 434397186:
                fragment.super$onHiddenChanged((Boolean) args[0]);
                break;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                break;
            default:
                // Any name with no case here raises InstantReloadException carrying the name, its
                // hash and the class path.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "cn/ixtanix/mine/userprofile/IdolSelectFragment"));
        }
        return null;
    }

    /**
     * A static method cannot call super on an instance, so these private helpers make that call
     * for ipc$super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
