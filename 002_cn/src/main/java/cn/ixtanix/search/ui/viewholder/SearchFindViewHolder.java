/*
 * Shows discovery keywords as a flow of chips, each with an optional colored reason label, and
 * passes taps to a SearchListener. handleView rebuilds the chips from hotWords, skipping null or
 * empty keywords, tags each chip with its word object and attaches a click listener through
 * onClick. The listener is read at tap time, so setTextClickListener may be called before or after
 * binding.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.search.bean.SearchFindWord;
import cn.ixtanix.search.bean.SearchFindWordList;
import cn.ixtanix.search.helper.SearchListener;
import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

public class SearchFindViewHolder extends RecyclerView.ViewHolder {
    private FlowLayout mFlowLayout;
    private SearchListener mSearchListener;
    private int mWidth;
    private Context mContext;
    private LayoutInflater mInflater;


    public SearchFindViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_find, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mContext = context;
        mInflater = inflater;
        mWidth = (DevicesUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 30)) / 2;
        mFlowLayout = (FlowLayout) itemView.findViewById(R.id.fl_search_find);
    }

    public void setTextClickListener(SearchListener mSearchListener) {
        this.mSearchListener = mSearchListener;
    }

    public void handleView(SearchFindWordList mSearchFindWordList) {
        // A null list keeps the old chips; hotWords itself must not be null, since its size is
        // read directly.
        if (mSearchFindWordList == null)
            return;
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mSearchFindWordList.hotWords.size(); i++) {
            SearchFindWord searchFindWord = mSearchFindWordList.hotWords.get(i);
            // Skipped entries add no chip but still use up an index.
            if (searchFindWord == null || TextUtils.isEmpty(searchFindWord.keyword)) {
                continue;
            }
            View view = mInflater.inflate(R.layout.layout_text, null);
            LinearLayout mKeyWordLayout = (LinearLayout) view.findViewById(R.id.ll_label);
            TextView mKeyNameTv = (TextView) view.findViewById(R.id.tv_keyname);
            TextView mLabelTv = (TextView) view.findViewById(R.id.tv_label);
            mFlowLayout.addView(view);
            // pos is the index within hotWords, counting skipped entries, e.g. if entry 0 is null
            // the first chip gets pos 1; the word object itself is changed.
            searchFindWord.pos = i;
            // The listener gets the whole word object back from this tag.
            mKeyWordLayout.setTag(searchFindWord);//保存标签的属性
            mKeyNameTv.setText(searchFindWord.keyword);
            // Operated words get a highlight color, all others black.
            if(searchFindWord.isOperate()){
                mKeyNameTv.setTextColor(Color.parseColor("#ff2d79"));
            }else {
                mKeyNameTv.setTextColor(Color.parseColor("#000000"));
            }
            loadReason(searchFindWord.getLabelType(), searchFindWord.reason, mLabelTv);
            // Only attaches the tap listener to the chip; nothing is clicked now.
            onClick(mKeyWordLayout);//点击事件

        }
    }

    /**
     * Label types 1, 2 and 3 show the reason text, each on its own background, and any other type
     * hides the label. An empty reason or missing view returns before the switch, so the label
     * keeps the visibility it has in the layout.
     */
    private void loadReason(int tagClassfy, String tagWord, TextView mLabelTv) {
        if (TextUtils.isEmpty(tagWord) || mLabelTv == null) {
            return;
        }
        switch (tagClassfy) {
            case 1: {
                mLabelTv.setText(tagWord);
                mLabelTv.setBackgroundResource(R.drawable.bg_border_corner_0c);
                mLabelTv.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                mLabelTv.setText(tagWord);
                mLabelTv.setBackgroundResource(R.drawable.bg_border_corner_ec);
                mLabelTv.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                mLabelTv.setText(tagWord);
                mLabelTv.setBackgroundResource(R.drawable.bg_border_corner_a2);
                mLabelTv.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                mLabelTv.setVisibility(View.GONE);
                break;
            }
        }
    }

    private void onClick(View view) {
        if(view!=null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mSearchListener != null) {
                        mSearchListener.onSearchFindTextClick(v);
                    }
                }
            });
        }
    }

}
