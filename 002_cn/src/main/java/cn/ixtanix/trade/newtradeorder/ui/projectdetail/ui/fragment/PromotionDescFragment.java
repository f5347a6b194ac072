/*
 * Shows a sheet that explains promotions: a title, a vertical list of promotion entries with an
 * optional footer note, and a confirm button that reports to a listener. Callers build a Desc with
 * newDesc and pass it to instance together with the listener. Desc turns each SkuPerformPromotion
 * into an entry and appends the remark as a footer. Both values are kept in plain fields rather
 * than in the fragment's arguments. initView fills the views from them, and onActivityCreated uses
 * the desc's project id to set the page's tracking key builder.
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

import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformPromotion;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.PromotionDescAdapter;
import cn.ixtanix.trade.ut.ProjectDetailUT.ProjectDetailPageUTHelper;
import cn.ixtanix.trade.utils.SetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠说明页面
 */
public class PromotionDescFragment extends DamaiBaseMvpFragment {

    /**
     * Set only by instance. While it is null, initView leaves the title, the button text and the
     * list unset, and no tracking builder is set.
     */
    private Desc mDesc;

    private OnConfirmClickListener mListener;


    /**
     * Hands the desc and listener straight to fields instead of a Bundle, so they exist only on
     * the object returned here.
     */
    public static PromotionDescFragment instance(Desc desc, OnConfirmClickListener listener) {
        PromotionDescFragment fg = new PromotionDescFragment();
        fg.mListener = listener;
        fg.mDesc = desc;
        return fg;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_promotion_desc;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        TextView titleTv = (TextView) rootView.findViewById(R.id.fg_promotion_title);
        TextView confirm = (TextView) rootView.findViewById(R.id.fg_promotion_confirm);
        RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.fg_promotion_recycler);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button does nothing when no listener was given.
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
            }
        });
        Context context = getContext();
        // Needs both the desc and a context; getContext returns null while the fragment is not
        // attached.
        if (mDesc != null && context != null) {
            titleTv.setText(mDesc.title);
            confirm.setText(mDesc.confirmText);
            //recycler
            recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recycler.setAdapter(new PromotionDescAdapter(mDesc.items, context));
        }
    }

    @Override
    public void handleError(int modelType) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDesc != null)
            setDamaiUTKeyBuilder(ProjectDetailPageUTHelper.getPagePreferentialExplainBuilder(mDesc.projectId));
    }

    public static class Desc {
        public String title;
        /**
         * Package-private and filled only by newDesc; initView passes it to PromotionDescAdapter.
         */
        List<Item> items;
        public String confirmText;
        public final long projectId;

        public Desc(long projectId, String title, String confirmText) {
            this.projectId = projectId;
            this.title = title;
            this.confirmText = confirmText;
        }

        /**
         * For two promotions and a non-empty remark R, the result has three items: two TYPE_ITEM
         * entries in list order, then one TYPE_FOOT item whose text is the fixed label followed by
         * R. An empty data list yields only the footer, and an empty or null remark adds no
         * footer.
         */
        public static Desc newDesc(long projectId, List<SkuPerformPromotion> data, String promotionRemark) {
            Desc desc = new Desc(projectId, "优惠说明", "确定");
            desc.items = new ArrayList<>();
            if (!SetUtil.isEmpty(data)) {
                for (SkuPerformPromotion p : data) {
                    desc.items.add(new Item(p));
                }
            }

            if (!TextUtils.isEmpty(promotionRemark)) {
                desc.items.add(Item.foot(promotionRemark));
            }
            return desc;
        }
    }

    public static class Item {

        /**
         * Lets the list tell footer rows from entry rows. Every item starts as TYPE_ITEM, and only
         * foot() switches it to TYPE_FOOT.
         */
        public static final int TYPE_FOOT = 2;
        public static final int TYPE_ITEM = 1;

        public int type = TYPE_ITEM;
        public String tag;
        public String foot;
        public String content;

        public Item() {
        }

        /**
         * Copies only the tag and content of the promotion, so the entry keeps no link to the
         * source object.
         */
        public Item(SkuPerformPromotion pp) {
            tag = pp.tag;
            content = pp.content;
        }

        public static Item foot(String promotionRemark) {
            Item item = new Item();
            item.type = TYPE_FOOT;
            item.foot = "说明：" + promotionRemark;
            return item;
        }
    }


    /**
     * Implementers must supply onConfirmClick; onCloseClick has an empty default body.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick();

        /** The sheet's close; this version of the sheet closes through its confirm button only. */
        default void onCloseClick() {
        }
    }
}
