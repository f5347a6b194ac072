/*
 * Shows a horizontal strip of category tags that the user toggles on and off, and keeps the chosen
 * labels in one set used by the adapter and the public methods. The set is loaded from
 * preferences, by category name and tab flag, when the holder is built. Each change rewrites those
 * preferences and posts the comma-joined labels on RxBus under FIND_PAGE_LABEL_CHANGED. handleView
 * only swaps the tag list. Whether a tag looks selected is decided at bind time by whether its
 * label is in the set.
 */
package cn.ixtanix.category.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.baseview.AutoAdjustRecyclerView;
import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryDataHolder;
import cn.ixtanix.category.bean.CategoryTag;
import cn.ixtanix.common.util.DensityUtil;

import cn.ixtanix.common.app.baserx.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryTagViewHolder extends RecyclerView.ViewHolder {

    /**
     * getLabelContent reuses this one builder for every join instead of making a new one per call.
     */
    private StringBuilder mBuilder = new StringBuilder();
    /**
     * This set, not CategoryTag.isSelected, is what counts, because each bind overwrites
     * isSelected from it. A HashSet holds each label once and keeps no order, so the order of
     * labels in the joined string is not fixed.
     */
    private Set<String> mSelectedTagDataList = new HashSet<>();
    /**
     * The adapter holds this same list instance, which is why handleView refills it in place
     * instead of replacing it.
     */
    private List<CategoryTag> mCategoryTagDataList = new ArrayList<>();

    private AutoAdjustRecyclerView mRecyclerView;
    private LabelAdapter mLabelAdapter;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean mFromTab;
    private String mCategoryName;
    /**
     * Labels are joined with and split on this comma, so a label that contains a comma comes back
     * as separate labels after a reload.
     */
    private final String mSymbol = ",";


    public CategoryTagViewHolder(Context context, LayoutInflater inflater, String name, boolean fromTab) {
        super(inflater.inflate(R.layout.category_list_tag, null));

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,50));
        itemView.setLayoutParams(layoutParams);

        this.mContext = context;
        this.mInflater = inflater;
        this.mFromTab = fromTab;
        mCategoryName = name;

        initView(itemView);
        initTagData();
    }


    private void initView(View view) {
        mRecyclerView = (AutoAdjustRecyclerView) view.findViewById(R.id.rv_category_tag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setPxPerMillsec(0.3f);

        mLabelAdapter = new LabelAdapter(mRecyclerView, mCategoryTagDataList);
        mRecyclerView.setAdapter(mLabelAdapter);
    }

    private void initTagData() {
        mSelectedTagDataList.clear();
        // A stored "rock,jazz" gives {rock, jazz}, and "rock" gives {rock}. String.split drops
        // trailing empty pieces, so "rock," also gives {rock}. An empty string leaves the set
        // empty.
        String word = DamaiShareperfence.getCategoryLabel(mCategoryName, mFromTab);
        if (word.contains(mSymbol)) {
            String[] arrElemen = word.split(mSymbol);
            if (arrElemen != null && arrElemen.length > 0) {
                List<String> list = Arrays.asList(arrElemen);
                mSelectedTagDataList.addAll(new ArrayList<String>(list));
            }
        } else {
            if (!word.equals("")) {
                mSelectedTagDataList.add(word);
            }
        }
    }

    public void handleView(CategoryDataHolder dataHolder) {
        List<CategoryTag> tags = dataHolder.tags;
        // A null tag list leaves the current strip unchanged.
        if (tags != null) {
            mCategoryTagDataList.clear();
            mCategoryTagDataList.addAll(tags);
            mLabelAdapter.notifyDataSetChanged();
        }
    }


    public class LabelAdapter extends RecyclerView.Adapter<ViewHolder> {
        private AutoAdjustRecyclerView mAutoAdjustRecyclerView = null;
        private List<CategoryTag> mData;


        public LabelAdapter(AutoAdjustRecyclerView autoAdjustRecyclerView, List<CategoryTag> data) {
            mAutoAdjustRecyclerView = autoAdjustRecyclerView;
            mData = data;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        private View.OnClickListener OnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the adapter position set in onBindViewHolder. The range check ignores
                // clicks from a view bound before the list shrank.
                int tag = (int) v.getTag();
                if (tag >= 0 && tag < mData.size()) {
                    CategoryTag dm = mData.get(tag);
                    if (dm != null) {
                        // The click flips both the flag and the set membership, then reports the
                        // category, label and position. It redraws so that binding re-derives
                        // selection, asks the recycler view to adjust around the clicked position,
                        // and finally persists and broadcasts the labels through getLabelContent.
                        if (!dm.isSelected) {
                            dm.isSelected = true;
                            mSelectedTagDataList.add(dm.label);
                        } else {
                            dm.isSelected = false;
                            mSelectedTagDataList.remove(dm.label);
                        }
                        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryLabelClickBuild(mCategoryName, dm.label, tag));
                        mLabelAdapter.notifyDataSetChanged();
                        mAutoAdjustRecyclerView.checkAutoAdjust(tag);
                        RxBus.getInstance().post("FIND_PAGE_LABEL_CHANGED", getLabelContent());
                    }
                }
            }
        };


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.category_list_tag_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mLabelTv = (TextView) view.findViewById(R.id.tv_tag_label);
            viewHolder.mTagHighLight = (ImageView) view.findViewById(R.id.iv_highlight);
            viewHolder.mTagSelectIv = (ImageView) view.findViewById(R.id.iv_tag_select);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            CategoryTag tag = mData.get(i);
            if (tag != null) {
                viewHolder.mLabelTv.setText(tag.label);
                viewHolder.mTagHighLight.setVisibility(tag.isHighLight() ? View.VISIBLE : View.GONE);
                viewHolder.mLabelTv.setBackgroundResource(R.drawable.bg_corner_4_white);
                viewHolder.mTagSelectIv.setVisibility(View.GONE);
                // Selection is cleared and then set only when the label is in the set. This is how
                // tags restored from preferences appear selected before any click.
                tag.isSelected = false;
                if (mSelectedTagDataList.contains(tag.label)) {
                    viewHolder.mLabelTv.setBackgroundResource(R.drawable.bg_corner_4_red);
                    viewHolder.mTagSelectIv.setVisibility(View.VISIBLE);
                    tag.isSelected = true;
                }
                // The position is stored on the label view so the shared click listener can tell
                // which tag was tapped.
                viewHolder.mLabelTv.setTag(i);
                viewHolder.mLabelTv.setOnClickListener(OnItemClickListener);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mLabelTv;
        ImageView mTagHighLight;
        ImageView mTagSelectIv;

        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * This only empties the set. Nothing is persisted, posted or redrawn until the next bind or
     * selection change.
     */
    public void clearSelectedTagData() {
        if (mSelectedTagDataList != null) {
            mSelectedTagDataList.clear();
        }
    }

    public View getTagView() {
        return itemView;
    }

    /**
     * A label that is already selected is ignored, with no redraw and no post.
     */
    public void addSelectTagLabel(String label) {
        if (!mSelectedTagDataList.contains(label)) {
            mSelectedTagDataList.add(label);
            if (mLabelAdapter != null) {
                mLabelAdapter.notifyDataSetChanged();
            }
            RxBus.getInstance().post("FIND_PAGE_LABEL_CHANGED", getLabelContent());
        }
    }

    /**
     * For {rock, jazz} the builder holds "rock,jazz," and the trailing comma is dropped, while an
     * empty set yields "". The method also writes the result to preferences before returning, so
     * every caller both saves and receives it.
     */
    private String getLabelContent() {
        mBuilder.delete(0, mBuilder.length());
        for (String word : mSelectedTagDataList) {
            mBuilder.append(word).append(mSymbol);
        }
        if (mBuilder.length() > 0) {
            mBuilder.delete(mBuilder.length() - 1, mBuilder.length());
        }
        DamaiShareperfence.setCategoryLabel(mCategoryName, mBuilder.toString(), mFromTab);
        return mBuilder.toString();
    }


}
