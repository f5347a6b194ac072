/*
 * Renders the search history as a flow of keyword chips and passes taps to a SearchListener. The
 * constructor inflates the row and finds the flow container and the delete icon.
 * setTextClickListener stores the listener, and handleHistory rebuilds the chips from a list of
 * keys. Both click handlers read the listener at tap time, so it may be set before or after
 * binding.
 */
package cn.ixtanix.search.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.search.helper.SearchListener;
import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import java.util.List;

public class FlowerViewHolder extends RecyclerView.ViewHolder {

    private FlowLayout mFlowLayout;
    private DMIconFontTextView mDeleteIv;
    private LayoutInflater mInflater;
    private SearchListener mSearchListener;

    public FlowerViewHolder(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_history, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The row is inflated with no parent, so it needs these params to fill the list width and
        // wrap its height.
        itemView.setLayoutParams(params);

        mFlowLayout = (FlowLayout) itemView.findViewById(R.id.fl_hotsearch);
        mDeleteIv = (DMIconFontTextView) itemView.findViewById(R.id.iv_delete);
        mInflater = inflater;
    }

    public void setTextClickListener(SearchListener mSearchListener) {
        this.mSearchListener = mSearchListener;
    }


    public void handleHistory(List<String> keys) {

        // A null list keeps the previous chips; an empty list clears them all.
        if (keys == null)
            return;
        mFlowLayout.removeAllViews();
        for (int i = 0; i < keys.size(); i++) {
            View view = mInflater.inflate(R.layout.layout_text, null);
            LinearLayout mKeyWordLayout = (LinearLayout) view.findViewById(R.id.ll_label);
            TextView mKeyNameTv = (TextView) view.findViewById(R.id.tv_keyname);
            mKeyNameTv.setText(keys.get(i));
            mFlowLayout.addView(view);
            // The tag joins key and index with a comma, e.g. key "jazz" at index 2 gives "jazz,2",
            // so the listener can recover both from the tapped view.
            mKeyWordLayout.setTag(keys.get(i) + "," + String.valueOf(i) );
            mKeyWordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mSearchListener!=null){
                        mSearchListener.onHistoryTextClick(v);
                    }
                }
            });
        }
        // Set again on every bind, replacing the previous listener.
        mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSearchListener!=null){
                    mSearchListener.onDeleteHistoryClick(v);
                }
            }
        });

    }


}
