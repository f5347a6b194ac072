/*
 * Shows a promotion description sheet with a title, a list of promotion rows, an optional trailing
 * note and a close button that reports to a listener. Callers build the data with
 * PromotionDesc.create from a project id, a list of SkuPerformPromotion and an optional note, then
 * hand it with the listener to instance(). Both are kept only in instance fields, not in the
 * arguments bundle. initView and onActivityCreated read them directly and show nothing when the
 * data is null. PromotionDescItem.type tells the adapter apart from ordinary rows (1) and the
 * footer note (2).
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformPromotion;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.PromotionDescAdapter;
import cn.ixtanix.trade.utils.ListUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import tb.sa;

public class PromotionDescFragment extends DamaiBaseMvpFragment {
    public static transient IpChange $ipChange;
    /**
     * Set only by instance(). A fragment made through the no-argument constructor, as the
     * framework does when it re-creates fragments, has null here and a null listener, so it shows
     * an empty sheet and close clicks do nothing.
     */
    private PromotionDesc mDesc;
    private OnConfirmClickListener mListener;

    /**
     * Typical use: instance(PromotionDesc.create(id, promotions, note), listener), then add the
     * returned fragment to a container.
     */
    public static PromotionDescFragment instance(PromotionDesc promotionDesc, OnConfirmClickListener onConfirmClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PromotionDescFragment) ipChange.ipc$dispatch("instance.(Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/PromotionDescFragment$a;Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/PromotionDescFragment$OnConfirmClickListener;)Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/PromotionDescFragment;", new Object[]{promotionDesc, onConfirmClickListener});
        }
        PromotionDescFragment promotionDescFragment = new PromotionDescFragment();
        promotionDescFragment.mListener = onConfirmClickListener;
        promotionDescFragment.mDesc = promotionDesc;
        return promotionDescFragment;
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResource.()I", new Object[]{this})).intValue();
        }
        return R.layout.fragment_promotion_desc;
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
        TextView textView = (TextView) this.rootView.findViewById(R.id.fg_promotion_title);
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.fg_promotion_recycler);
        // The close button is wired before the null checks below, so it is attached even when
        // there is no data or context.
        this.rootView.findViewById(R.id.desc_close).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (PromotionDescFragment.this.mListener != null) {
                    PromotionDescFragment.this.mListener.onCloseClick();
                }
            }
        });
        Context context = getContext();
        // getContext() is null once the fragment is detached; then the title and list keep
        // whatever the layout defines.
        if (this.mDesc == null || context == null) {
            return;
        }
        textView.setText(this.mDesc.title);
        // Orientation 1 is LinearLayoutManager.VERTICAL, with the items not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setAdapter(new PromotionDescAdapter(this.mDesc.items, context));
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onActivityCreated(bundle);
        // With no description, no key builder is set; otherwise the same sa method as type 1 in
        // ProjectDetailsIntroduceFragment is used.
        PromotionDesc promotionDesc = this.mDesc;
        if (promotionDesc != null) {
            setDamaiUTKeyBuilder(sa.c(promotionDesc.projectId));
        }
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
    public static Object ipc$super(PromotionDescFragment fragment, String s, Object... os) throws InstantReloadException {
        // Only onActivityCreated is bridged here, and any other key throws InstantReloadException.
        switch (s.hashCode()) {
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "cn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/PromotionDescFragment"));
        }
    }

    private void super$onActivityCreated(Bundle p0) {
        super.onActivityCreated(p0);
    }

    /**
     * projectId is fixed at construction, while title, confirmText and items are public fields
     * that callers may change.
     */
    public static class PromotionDesc {
        public static transient IpChange $ipChange;
        public List<PromotionDescItem> items;
        public final long projectId;
        public String title;
        public String confirmText;

        /**
         * Leaves items null; only create() fills it with a list.
         */
        public PromotionDesc(long j, String str, String confirmText) {
            this.projectId = j;
            this.title = str;
            this.confirmText = confirmText;
        }

        /**
         * Example: two promotions and the note "x" give three items, two type-1 rows carrying tag
         * and content, then one type-2 footer. An empty list adds no rows and a null or empty note
         * adds no footer. With neither, items is an empty list, not null. The title and confirm
         * text are fixed strings.
         */
        public static PromotionDesc create(long j, List<SkuPerformPromotion> list, String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (PromotionDesc) ipChange.ipc$dispatch("a.(JLjava/util/List;Ljava/lang/String;)Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/PromotionDescFragment$a;", new Object[]{new Long(j), list, str});
            }
            PromotionDesc promotionDesc = new PromotionDesc(j, "优惠说明", "确定");
            promotionDesc.items = new ArrayList();
            if (!ListUtils.isEmpty(list)) {
                for (SkuPerformPromotion skuPerformPromotion : list) {
                    promotionDesc.items.add(new PromotionDescItem(skuPerformPromotion));
                }
            }
            if (!TextUtils.isEmpty(str)) {
                promotionDesc.items.add(PromotionDescItem.ofDescription(str));
            }
            return promotionDesc;
        }
    }

    /**
     * TYPE_ITEM rows use tag and content, and the single TYPE_FOOT entry uses text only.
     */
    public static class PromotionDescItem {
        public static final int TYPE_FOOT = 2;
        public static final int TYPE_ITEM = 1;
        public static transient IpChange $ipChange;
        public String content;
        public String tag;
        public String text;
        public int type;

        /**
         * Defaults to the row type; only ofDescription switches an item to the footer type.
         */
        public PromotionDescItem() {
            this.type = 1;
        }

        /**
         * Copies tag and content and leaves text null; the argument must not be null.
         */
        public PromotionDescItem(SkuPerformPromotion skuPerformPromotion) {
            this.type = 1;
            this.tag = skuPerformPromotion.tag;
            this.content = skuPerformPromotion.content;
        }

        /**
         * The footer's text is the note with a fixed label in front, and its tag and content stay
         * null.
         */
        public static PromotionDescItem ofDescription(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (PromotionDescItem) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/PromotionDescFragment$b;", new Object[]{str});
            }
            PromotionDescItem promotionDescItem = new PromotionDescItem();
            promotionDescItem.type = 2;
            promotionDescItem.text = "说明：" + str;
            return promotionDescItem;
        }
    }

    /**
     * onCloseClick is fired by the close button wired in initView.
     */
    public interface OnConfirmClickListener {
        void onCloseClick();

        void onConfirmClick();
    }
}
