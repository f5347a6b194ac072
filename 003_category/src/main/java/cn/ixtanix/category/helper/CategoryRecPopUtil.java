/*
 * Drives a drop-down list of recommendation rows shown over a backdrop view, with two states
 * tracked in mState. showPopWindow works as a toggle: a call while the list is open closes it, and
 * otherwise it marks the selected row and shows both views. Tapping a row reports a click event
 * and closes the list. The title text and icon registered through setTextColor and setDMIconView
 * are highlighted when registered and restored when the list closes, which also drops the icon
 * reference. They must therefore be registered again before each opening.
 */
package cn.ixtanix.category.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.CategoryRec;
import cn.ixtanix.category.ut.CategoryUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import java.util.ArrayList;
import java.util.List;

public class CategoryRecPopUtil {
    /**
     * Filled once from resources in initView. The same list object is handed to the adapter, so
     * both read the same rows.
     */
    private List<CategoryRec> mDataList = new ArrayList<>();
    private RecommendAdapter mAdapter;
    private final int INIT = 0;
    private final int EXPEND = 1;
    /**
     * INIT while hidden and EXPEND while the list is visible; isShowing and the toggle in
     * showPopWindow both read it.
     */
    private int mState = INIT;
    private ListView mListView;
    private Context mContext;
    private View mTransView;
    private TextView mTvTitle;
    private String mCategoryName;
    private DMIconFontTextView mDMIconTitle;
    /**
     * Decides whether closing returns the title to grey. showPopWindow sets it and a row click
     * overwrites it.
     */
    private boolean resetTitleColor;

    public CategoryRecPopUtil(final Context context, ListView listView, View transView) {
        mContext = context;
        mListView = listView;
        mTransView = transView;
        initView();
    }

    private void initView() {
        // If the two resource arrays differ in length, getCategoryRecList adds nothing and the
        // list stays empty.
        mDataList.clear();
        CategoryUtil.getCategoryRecList(mDataList);
        mAdapter = new RecommendAdapter(LayoutInflater.from(mContext), mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // pos indexes mDataList directly, which matches the adapter because the adapter shows
            // the same list in order.
            final CategoryRec bean = mDataList.get(pos);
            if (bean != null) {
                //上报点击
                UTHelper.getInstance().reportClick(CategoryUTHelper.getInstance().getRecommendClickBuild(mCategoryName, bean.name, bean.id, pos));
                onItemClickUpdate(pos, bean.id, bean.name);
            }
        }
    };

    private int getPopStateValue() {
        return mState;
    }

    public boolean isShowing() {
        return mState != INIT;
    }

    /**
     * Kept so that closing can restore its color. A title kept highlighted is not released, so it
     * stays set until a later close clears it.
     */
    public void setTextColor(TextView view) {
        mTvTitle = view;
        view.setTextColor(mContext.getResources().getColor(R.color.main_color));
    }

    /**
     * Released on every close, so it has to be set again before the next opening.
     */
    public void setDMIconView(DMIconFontTextView view) {
        mDMIconTitle = view;
        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        view.setText(R.string.iconfont_shouqi8);
    }

    public void showPopWindow(int selectPos, String categoryName) {
        // For example, selectPos 3 gives false, so the title keeps the main color after closing.
        // With -1 no row matches in getView, so no row shows the select icon.
        resetTitleColor = selectPos == 0 || selectPos == -1;
        mCategoryName = categoryName;

        // The name and reset flag are stored before this check, so a closing call uses the values
        // from this call.
        if (getPopStateValue() == EXPEND) {
            onPopDismiss();
            return;
        }

        mState = EXPEND;
        mAdapter.setSelectPos(selectPos);
        // Redraws the visible rows so the select icon moves to the new position.
        mAdapter.notifyDataSetChanged();
        if (mTransView.getVisibility() != View.VISIBLE) {
            mTransView.setVisibility(View.VISIBLE);
        }
        if (mListView.getVisibility() != View.VISIBLE) {
            mListView.setVisibility(View.VISIBLE);
        }
    }

    public void onPopDismiss() {
        mState = INIT;
        mListView.setVisibility(View.GONE);
        mTransView.setVisibility(View.GONE);
        setPopDismissTitle();
    }

    private void setPopDismissTitle() {
        if (resetTitleColor && mTvTitle != null) {
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_888888));
            mTvTitle = null;
        }
        if (mDMIconTitle != null) {
            mDMIconTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_DDDDDD));
            mDMIconTitle.setText(R.string.iconfont_zhankai8);
            mDMIconTitle = null;
        }
    }

    /**
     * A click on row 0 lets the title turn grey. A click on any other row leaves it in the main
     * color.
     */
    public void onItemClickUpdate(int pos, int id, String content) {
        resetTitleColor = pos == 0;
        onPopDismiss();
    }

    class RecommendAdapter extends BaseAdapter {
        private List<CategoryRec> mData;
        private LayoutInflater mInflater;
        private int selectPos;

        public RecommendAdapter(LayoutInflater mInflater, List<CategoryRec> mPopDatas) {
            this.mData = mPopDatas;
            this.mInflater = mInflater;
        }

        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int pos) {
            return mData.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated and its holder is created only when no
            // convertView is passed in, and the holder is then read back from the tag.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_pop_time, null);
                holder.mContentTv = (TextView) convertView.findViewById(R.id.tv_pop_content);
                holder.mSelectIv = (DMIconFontTextView) convertView.findViewById(R.id.iv_pop_select);
                holder.mTopLine = convertView.findViewById(R.id.top_line);
                holder.mBottomLine = convertView.findViewById(R.id.bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the first row shows the top divider.
            holder.mTopLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            final CategoryRec bean = mData.get(position);
            if (bean != null) {
                holder.mContentTv.setText(bean.name);
                // For example, with selectPos 2 row 2 is drawn in the main color with its icon
                // visible. Every other row is grey with the icon INVISIBLE, so the icon still
                // takes its space.
                if (selectPos == position) {
                    holder.mContentTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                    holder.mSelectIv.setVisibility(View.VISIBLE);
                } else {
                    holder.mContentTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_888888));
                    holder.mSelectIv.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        public final class ViewHolder {
            public TextView mContentTv;
            public DMIconFontTextView mSelectIv;
            public View mBottomLine;
            public View mTopLine;
        }

    }
}
