/*
 * Shows user-search results as a mixed list, where each item's data_type picks the row kind: 1 is
 * a text line with the item's description and 2 is a user row with avatar, name and mobile. The
 * holders are inner classes on one abstract base, so each binds itself through bindHolder and
 * reads the adapter's context, list, voucher_id and firstDataPosition directly. Tapping a user row
 * starts TWSendFriendActivity for a result with request code 100, carrying the chosen user model
 * and the voucher id given at construction.
 */
package cn.ixtanix.ralberel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.activity.TWSendFriendActivity;
import cn.ixtanix.ralberel.model.UserSearchModel;
import cn.ixtanix.ralberel.utils.ImageLoad;

import java.util.ArrayList;
import java.util.List;

public class UserSearchAdapter extends RecyclerView.Adapter<UserSearchAdapter.MyHolder> {

    private Context context;
    private List<UserSearchModel> datas;
    private String voucher_id;

    public UserSearchAdapter(Context context, String voucher_id) {
        this.context = context;
        this.voucher_id = voucher_id;
        // Starts empty so the counts work before setData; setData then swaps in the caller's list
        // object without copying it.
        datas = new ArrayList<UserSearchModel>();
    }

    public void setData(List<UserSearchModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    // 记录第一条数据的位置 线的位置要减去1
    private int firstDataPosition = 0;

    /**
     * Sets the index SelectUserHolder uses to hide the divider on the row just before it; nothing
     * is refreshed here, so the value applies from the next bind.
     */
    public void firstDataState(int firstDataPosition) {
        this.firstDataPosition = firstDataPosition;
    }

    @Override
    public UserSearchAdapter.MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        UserSearchAdapter.MyHolder myHolder = null;
        // The cases must match the values getItemViewType returns from each item's data_type.
        switch (viewType) {
            // 1 表示搜索提示结果
            case 1:
                myHolder = new SelectResultHolder(View.inflate(context, R.layout.tw_user_info_type, null));
                break;
            // 2 表示用户
            case 2:
                myHolder = new SelectUserHolder(View.inflate(context, R.layout.tw_select_user_item, null));
                break;
        }
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final UserSearchAdapter.MyHolder myHolder, int i) {
        myHolder.bindHolder(datas.get(i), i);
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).getData_type();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 定义viewholder基类 所有subviewholder继承 用bindHolder方法封装
     */
    public abstract class MyHolder extends RecyclerView.ViewHolder {

        /**
         * The base declares every view slot. SelectUserHolder fills head, name, phone, line and
         * click area, and SelectResultHolder fills only tv_user_info.
         */
        public ImageView iv_head;
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_user_info;
        public View line;
        public LinearLayout ll_click;// 点击

        public MyHolder(View view) {
            super(view);
        }

        public abstract void bindHolder(UserSearchModel model, int position);
    }

    /**
     * 用户列表
     */
    public class SelectUserHolder extends MyHolder {


        public SelectUserHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            line = itemView.findViewById(R.id.line);
            ll_click = (LinearLayout) itemView.findViewById(R.id.ll_click);

        }

        @Override
        public void bindHolder(final UserSearchModel model, int position) {
            ImageLoad.displayHead(iv_head, model.getUser_pic());
            tv_name.setText(model.getUser_name());
            tv_phone.setText(model.getUser_mobile());

            // With firstDataPosition 3, row 2 hides its divider; the default 0 turns this case off
            // because row -1 never exists. The last row also hides its divider.
            if (position == firstDataPosition - 1 && firstDataPosition != 0) {
                line.setVisibility(View.INVISIBLE);

            } else if (position == datas.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be an Activity because it is cast to one to start the screen
                    // for a result; the result comes back to that Activity's onActivityResult with
                    // request code 100.
                    Intent intent = new Intent(context, TWSendFriendActivity.class);
                    intent.putExtra("model", model);
                    intent.putExtra("id", voucher_id);
                    ((Activity) context).startActivityForResult(intent, 100);

                }
            });

        }
    }

    /**
     * 搜索提示结果
     */
    public class SelectResultHolder extends MyHolder {

        public SelectResultHolder(View itemView) {
            super(itemView);
            tv_user_info = (TextView) itemView.findViewById(R.id.tv_user_info);
        }

        @Override
        public void bindHolder(UserSearchModel model, int position) {
            // Result rows only show the description text and take no click handler.
            tv_user_info.setText(model.getDes_info());
        }
    }


}
