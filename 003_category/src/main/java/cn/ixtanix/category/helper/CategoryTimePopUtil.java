/*
 * Controls a dropdown ListView and a transparent overlay behind it for two modes, recommend and
 * time, which show the same string list with one row marked. updatePopWindow fills the list, and a
 * show method sets the mode and the marked row and makes both views visible. Calling the same mode
 * again, tapping the overlay or picking a row closes the dropdown. The caller passes the title
 * TextView and ImageView to highlight, and closing restores them to the unselected look.
 */
package cn.ixtanix.category.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.category.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryTimePopUtil {
    private Context mContext;
    private ListView mListView;
    private View mTransferView;

    /**
     * Shared with TimeAdapter by reference, so changes here are what the adapter draws.
     */
    private List<String> mDataList = new ArrayList<>();
    private TimeAdapter mAdapter;

    private TextView mTitleView;
    private ImageView mTitleImage;

    private final int INIT = 0;
    private final int RECOMMEND = 1;
    private final int TIME = 2;

    /**
     * INIT when hidden, otherwise the open mode. Each show method reads it to tell a repeat tap
     * from a switch.
     */
    private int mCurrentState = INIT;

    public CategoryTimePopUtil(Context context, ListView listView, View transparentView) {
        mContext = context;
        mListView = listView;
        mTransferView = transparentView;
        initView();
    }

    private void initView() {
        mAdapter = new TimeAdapter(LayoutInflater.from(mContext), mDataList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(onItemClickListener);

        mTransferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopDismiss();
            }
        });
    }

    /**
     * Replaces the items in place without notifying the adapter. The rows redraw on the next show
     * call, which calls notifyDataSetChanged.
     */
    public void updatePopWindow(List<String> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
    }

    public void showRecommendPopWindow(int topPosition, String label) {
        // Only a repeat of the same mode closes the dropdown. Opening recommend while time is open
        // switches the mode and keeps the views visible.
        if (getPopStateValue() == RECOMMEND) {
            onPopDismiss();
        } else {
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryRecommendClickBuild(label));
            mCurrentState = RECOMMEND;
            mAdapter.setSelectPos(topPosition);
            mAdapter.notifyDataSetChanged();
            if (mTransferView.getVisibility() != View.VISIBLE) {
                mTransferView.setVisibility(View.VISIBLE);
            }
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showTimePopWindow(int topPosition, String label) {
        // Mirrors showRecommendPopWindow for the time mode, with its own click report.
        if (getPopStateValue() == TIME) {
            onPopDismiss();
        } else {
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getCategoryTimeClickBuild(label));
            mCurrentState = TIME;
            mAdapter.setSelectPos(topPosition);
            mAdapter.notifyDataSetChanged();
            if (mTransferView.getVisibility() != View.VISIBLE) {
                mTransferView.setVisibility(View.VISIBLE);
            }
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    private int getPopStateValue() {
        return mCurrentState;
    }

    public boolean isShowing() {
        // True in either open mode.
        return mCurrentState != INIT;
    }


    /**
     * 选中后设置项目类型的 文字颜色
     */
    public void setTextColor(TextView titleTv) {
        // Greys the previously marked title before marking the new one, so one title is
        // highlighted at a time.
        if (mTitleView != null) {
            mTitleView.setTextColor(Color.parseColor("#666666"));
        }

        mTitleView = titleTv;
        mTitleView.setTextColor(mContext.getResources().getColor(R.color.main_color));
    }

    /**
     * 选中后设置项目类型的 icon
     */
    public void setImageDrawable(ImageView topImage) {
        if (mTitleImage != null) {
            mTitleImage.setImageResource(R.drawable.category_select_icon);
        }
        mTitleImage = topImage;
        mTitleImage.setImageResource(R.drawable.category_selected);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes mDataList directly, since the list has no header rows.
            onItemClickUpdate(position, mDataList.get(position));
        }
    };

    public void onItemClickUpdate(int position, String label) {
        // Only closes the dropdown; position and label are not used here.
        onPopDismiss();
    }

    /**
     * Also reached from a tap on the overlay, as set in initView.
     */
    public void onPopDismiss() {
        mCurrentState = INIT;
        mTransferView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        setPopDismissTitle();
    }

    private void setPopDismissTitle() {
        if (mTitleView != null) {
            mTitleView.setTextColor(Color.parseColor("#666666"));
            mTitleView = null;
        }

        if (mTitleImage != null) {
            mTitleImage.setImageResource(R.drawable.category_select_icon);
            mTitleImage = null;
        }
    }

    class TimeAdapter extends BaseAdapter {
        private List<String> mData;
        private LayoutInflater mInflater;
        /**
         * Index of the row drawn as selected. It stays 0 until a show method sets it.
         */
        private int selectPos;

        public TimeAdapter(LayoutInflater inflater, List<String> data) {
            mData = data;
            mInflater = inflater;
        }

        public void setSelectPos(int pos) {
            selectPos = pos;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TimeAdapter.ViewHolder holder = null;
            // Views are recycled. The holder is stored in the tag, so findViewById runs only on
            // the first inflate.
            if (convertView == null) {
                holder = new TimeAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.category_pop_time, null);
                holder.mContentTv = (TextView) convertView.findViewById(R.id.tv_pop_content);
                holder.mSelectIv = (ImageView) convertView.findViewById(R.id.iv_pop_select);
                holder.mLine = convertView.findViewById(R.id.line);

                convertView.setTag(holder);
            } else {
                holder = (TimeAdapter.ViewHolder) convertView.getTag();
            }

            // The divider is hidden for the first row only.
            holder.mLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            holder.mContentTv.setVisibility(View.VISIBLE);
            holder.mContentTv.setText(mData.get(position));

            if (selectPos == position) {
                holder.mContentTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                holder.mSelectIv.setVisibility(View.VISIBLE);
            } else {
                holder.mContentTv.setTextColor(Color.parseColor("#666666"));
                // INVISIBLE, unlike GONE, keeps the mark's space in the layout.
                holder.mSelectIv.setVisibility(View.INVISIBLE);
            }

            return convertView;

        }

        public final class ViewHolder {
            public TextView mContentTv;
            public ImageView mSelectIv;
            public View mLine;
        }
    }
}
