/*
 * Shows a one-line tip in the search list whose wording depends on a tip type, with the search key
 * quoted inside. The inflated row is itself the TextView.
 */
package cn.ixtanix.search.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class SearchTipViewHolder extends RecyclerView.ViewHolder {
    private TextView mTipProjectTv;

    public SearchTipViewHolder(Context context, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.search_list_nodata, null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mTipProjectTv = (TextView) itemView;
    }

    public void handleTipsItem(int tipType, String key) {
        // Types 1 to 4 say that few or no shows match the key: none, only these, none starting
        // soon, none found. Type 5 says the listed items can use a coupon named by the key. Any
        // other type leaves the previous text in place.
        switch (tipType) {
            case 1: {
                mTipProjectTv.setText("一没找到“" + key + "”的相关演出一");
                break;
            }
            case 2: {
                mTipProjectTv.setText("一“" + key + "”相关演出只有这么多啦一");
                break;
            }
            case 3: {
                mTipProjectTv.setText("一没找到近期开演的“" + key + "”一");
                break;
            }
            case 4: {
                mTipProjectTv.setText("一哎呀！麦麦没有找到与“" + key + "”的相关演出一");
                break;
            }
            case 5: {
                mTipProjectTv.setText("一以下项目可使用“" + key + "”优惠券一");
                break;
            }
            default:
                break;
        }
    }
}
