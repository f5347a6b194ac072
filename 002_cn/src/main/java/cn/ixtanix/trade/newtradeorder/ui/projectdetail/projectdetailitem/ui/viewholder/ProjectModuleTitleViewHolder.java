/*
 * Renders one section header row in the project detail list and sends taps on its "more" area back
 * to a listener. The constructor inflates the row, finds the views, builds the click listener and
 * then attaches it; attaching first would register null. handleView stores the section bean that
 * the click listener later reads. It then picks text size and vertical padding from the bean's
 * level and type, and fills in the title and the optional "more" text. Level 0 rows report their
 * section type on tap and level 1 rows their subtitle type; rows with any other level are neither
 * styled nor reported.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.SectionTitleBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnProjectSectionTitleListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

public class ProjectModuleTitleViewHolder extends RecyclerView.ViewHolder {
    private OnProjectSectionTitleListener mOnProjectSectionTitleListener;
    private TextView tvTitle;
    private RelativeLayout rvTitleMore;
    private TextView tvTitleMore;
    private Context mContext;
    /**
     * Static, so all instances share it, and each construction recomputes it as 24dp in pixels for
     * that context's density, e.g. 72px at density 3.
     */
    private static int sPadding;
    private View.OnClickListener mOnMoreBtnClickListener;
    /**
     * Set by handleView and read by the click listener; it stays null until a bind supplies a
     * section title, so taps before then do nothing.
     */
    private SectionTitleBean  mSectionTitleBean;

    public ProjectModuleTitleViewHolder(Context context, ViewGroup parent,OnProjectSectionTitleListener mOnProjectSectionTitleListener) {
        super(LayoutInflater.from(context)
                .inflate(R.layout.project_sub_title_layout, parent, false));
        mContext=context;
        sPadding = DensityUtil.dip2px(mContext, 24);
        this.mOnProjectSectionTitleListener=mOnProjectSectionTitleListener;
        initViews();
        initListeners();
        setupListeners();
    }

    private void initViews(){
        tvTitle = (TextView) itemView.findViewById(R.id.project_sub_title_tv);
        rvTitleMore = (RelativeLayout) itemView.findViewById(R.id.project_sub_title_more_rv);
        tvTitleMore = (TextView) itemView.findViewById(R.id.project_sub_title_more);
    }

    private void initListeners() {
        mOnMoreBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnProjectSectionTitleListener != null && mSectionTitleBean != null) {
                    int mSectionTitleLevel = mSectionTitleBean.getSectionTitleLevel();
                    // level 0: main title, level 1: sub title
                    if (mSectionTitleLevel == 0) {
                        int sectionType = mSectionTitleBean.getSectionType();
                        mOnProjectSectionTitleListener.onMainMoreClick(sectionType);
                    } else if (mSectionTitleLevel == 1) {
                        int subTitleType=mSectionTitleBean.getSubTitleType();
                        mOnProjectSectionTitleListener.onSubMoreClick(subTitleType);
                    }
                }
            }
        };
    }

    private void setupListeners() {
        rvTitleMore.setOnClickListener(mOnMoreBtnClickListener);
    }

    public void handleView(ProjectDataHolder dataHolderBean) {
        if (dataHolderBean != null) {
            // Assigned even when the holder returns null, which leaves the click listener nothing
            // to report; a null holder keeps the previous bean.
            mSectionTitleBean = dataHolderBean.getSectionTitle();
            if (mSectionTitleBean != null) {
                int mSectionTitleLevel = mSectionTitleBean.getSectionTitleLevel();
                SpannableString sectionTitle = mSectionTitleBean.getSectionTitle();
                boolean moreVisible = mSectionTitleBean.hasMoreVisible();
                String moreContent = mSectionTitleBean.getMoreContent();
                int sectionType = mSectionTitleBean.getSectionType();
                // Main titles use 22dp text and 24dp top padding; bottom padding is 21dp for
                // section type 2, 14dp for type 4 and 24dp for any other type.
                if (mSectionTitleLevel == 0) {
                    if (sectionType == 2) {
                        setMainTitlePadding(sPadding, DensityUtil.dip2px(mContext, 21));
                    } else if (sectionType == 4) {
                        setMainTitlePadding(sPadding, DensityUtil.dip2px(mContext, 14));
                    } else {
                        setMainTitlePadding(sPadding, sPadding);
                    }
                    setSectionTitle(sectionTitle, moreVisible, moreContent);
                } else if (mSectionTitleLevel == 1) {
                    int subTitleType=mSectionTitleBean.getSubTitleType();
                    setItemPaddingByType(subTitleType);
                    setSectionTitle(sectionTitle, moreVisible, moreContent);
                }
            }
        }
    }


    private void setSectionTitle(SpannableString content, boolean moreVisible, String moreContent) {
        tvTitle.setText(TextUtils.isEmpty(content) ? "" : content);
        if (moreVisible) {
            rvTitleMore.setVisibility(View.VISIBLE);
            tvTitleMore.setText(TextUtils.isEmpty(moreContent) ? "" : moreContent);
        } else {
            // GONE rather than INVISIBLE, so the hidden "more" area takes no space and cannot
            // receive taps.
            rvTitleMore.setVisibility(View.GONE);
        }
    }

    private void setMainTitlePadding(int top, int bottom) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        // Only top and bottom change; the left and right padding from the layout are kept.
        itemView.setPadding(itemView.getPaddingLeft(), top, itemView.getPaddingRight(),
                bottom);
    }

    private void setItemPaddingByType(int subTitleType) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Subtitle type 0 gets no top padding and 24dp below; type 1 gets 24dp on both sides; any
        // other type keeps whatever padding the row had from its previous bind.
        if (subTitleType == 0) {
            itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), sPadding);
        } else if (subTitleType == 1) {
            itemView.setPadding(itemView.getPaddingLeft(), sPadding, itemView.getPaddingRight(), sPadding);
        }
    }
}
