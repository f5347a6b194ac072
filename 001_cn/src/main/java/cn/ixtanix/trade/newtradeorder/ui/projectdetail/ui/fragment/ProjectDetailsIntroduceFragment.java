/*
 * Shows a titled list of either promotions or ticket tags inside a parent screen. The choice comes
 * from an integer type in the fragment arguments. initView reads the type and project id, builds
 * the matching adapter from a serializable list in the same bundle, and wires a completion button
 * that reports the type to a listener. The listener is taken from the parent fragment in onAttach
 * and can be replaced through setOnCompleteClickListener. onActivityCreated uses the stored type
 * and id to choose what is passed to setDamaiUTKeyBuilder.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTicketTag;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.PromotionAdapter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.TicketTagAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.sa;

public class ProjectDetailsIntroduceFragment extends DamaiBaseMvpFragment {
    /**
     * Bundle keys read in initView; callers must store both lists under them as Serializable
     * values.
     */
    public static final String ARGUMENT_KEY_PROMOTIONS = "promotions";
    public static final String ARGUMENT_KEY_SUPPORT_TAGS = "tags";
    public static final String ARGUMENT_KEY_TYPE = "type";
    public static final String ARGUMENT_KEY_ID = "projectId";
    /**
     * Values of the type argument; initView sets a title and adapter only for 1 and 2, so type 3
     * leaves the list without an adapter.
     */
    public static final int TYPE_PROMOTIONS = 1;
    public static final int TYPE_SUPPORT_TAGS = 2;
    public static final int TYPE_PURCHASE_NOTICE = 3;
    /**
     * Patch hook: when it is non-null, each guarded method below passes its signature string and
     * arguments to it and returns that result instead of running its own body.
     */
    public static transient IpChange $ipChange;
    private TextView introduceTitle;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Holds 0 until initView runs; onActivityCreated and the completion button both read it
     * afterwards.
     */
    private int type;
    private long projectId;
    private List<ProjectDetailsTicketTag> ticketTags;
    private List<ProjectExtendInfoBean.PromotionsBean> projPromotionses;
    private TextView mTvComplete;
    private OnCompleteClickListener mOnCompleteClickListener;

    @Override
    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        // The parent must implement OnCompleteClickListener or this cast throws
        // ClassCastException; with no parent the listener stays null until a setter call.
        if (getParentFragment() != null) {
            this.mOnCompleteClickListener = (OnCompleteClickListener) getParentFragment();
        }
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResource.()I", new Object[]{this})).intValue();
        }
        return R.layout.project_details_introduce_fragment;
    }

    @Override
    public void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("initPresenter.()V", new Object[]{this});
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        this.introduceTitle = (TextView) this.rootView.findViewById(R.id.introduce_title);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.introduce_list);
        this.mTvComplete = (TextView) this.rootView.findViewById(R.id.trade_project_purchase_notice_complete_tv);
        // Arguments must be set before the view is built, because a null bundle would throw on the
        // next line.
        Bundle arguments = getArguments();
        this.type = arguments.getInt(ARGUMENT_KEY_TYPE, -1);
        this.projectId = arguments.getLong(ARGUMENT_KEY_ID, 0L);
        // A missing type, which reads as -1, returns before the button, layout manager and adapter
        // are wired, so the list shows nothing and the button does nothing.
        if (this.type == -1) {
            return;
        }
        // Example: type 2 sets the ticket title, reads the list under "tags" and wraps it in a
        // TicketTagAdapter, and the "promotions" entry is ignored.
        int i = this.type;
        if (i == 1) {
            this.introduceTitle.setText("优惠说明");
            this.projPromotionses = (List) arguments.getSerializable(ARGUMENT_KEY_PROMOTIONS);
            this.adapter = new PromotionAdapter(getActivity(), this.projPromotionses);
        } else if (i == 2) {
            this.introduceTitle.setText("票务说明");
            this.ticketTags = (List) arguments.getSerializable(ARGUMENT_KEY_SUPPORT_TAGS);
            this.adapter = new TicketTagAdapter(getActivity(), this.ticketTags);
        }
        this.mTvComplete.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (ProjectDetailsIntroduceFragment.this.mOnCompleteClickListener != null) {
                    ProjectDetailsIntroduceFragment.this.mOnCompleteClickListener.onCompleteClick(ProjectDetailsIntroduceFragment.this.type);
                }
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);
        // The adapter is still null for type 3 or any other unmatched value, so setAdapter
        // receives null and the refresh is skipped.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the listener that onAttach took from the parent; if this is called before attach
     * and a parent exists, onAttach overwrites it.
     */
    public void setOnCompleteClickListener(OnCompleteClickListener onCompleteClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnCompleteClickListener.(Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/OnCompleteClickListener;)V", new Object[]{this, onCompleteClickListener});
        } else {
            this.mOnCompleteClickListener = onCompleteClickListener;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Types 2 and 1 pass the project id to different sa methods, and any other type sets no
        // key builder.
        if (this.type == 2) {
            setDamaiUTKeyBuilder(sa.a(this.projectId));
        } else if (this.type == 1) {
            setDamaiUTKeyBuilder(sa.c(this.projectId));
        }
    }

    /**
     * This only runs patched code; with no patch it does nothing, like initPresenter and
     * handleError.
     */
    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
    }

    @Override
    public void handleError(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(i)});
    }

    // Gives patch code access to the superclass implementations, keyed by method signature hash.
    public static Object ipc$super(ProjectDetailsIntroduceFragment fragment, String s, Object... os)
            throws InstantReloadException {
        // Both helpers return void, so a matching key returns null, and any other key throws
        // InstantReloadException naming this class.
        switch (s.hashCode()) {
            case -1589549411:
                fragment.super$onAttach((Context) os[0]);
                break;
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) os[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "cn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/ProjectDetailsIntroduceFragment"));
        }
        return null;
    }

    /**
     * Private bridges let the static ipc$super reach the superclass versions, since a static
     * method cannot use super.
     */
    private void super$onAttach(Context p0) {
        super.onAttach(p0);
    }

    private void super$onActivityCreated(Bundle p0) {
        super.onActivityCreated(p0);
    }
}
