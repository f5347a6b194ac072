/*
 * Shows a list of identity documents with masked name and number, and lets the user mark one as
 * default, delete one after confirming, or tap a row to hand its model to the caller's callback.
 * setData installs the list. The two network requests change that same list in place when they
 * succeed and then redraw every row with notifyDataSetChanged. Success for both requests means a
 * parsed response whose code is "0" and whose status is "200". The context must be an Activity,
 * because the delete dialog casts it to one.
 */
package cn.ixtanix.ralberel.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.model.BaseModel;
import cn.ixtanix.ralberel.model.CardInfoModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.AlertDialogUtils;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证件信息适配器
 */
public class CardInfoAdapter extends RecyclerView.Adapter<CardInfoAdapter.MyHolder> {

    /**
     * Null until setData is called, so getItemCount reports 0 before then. Delete and set-default
     * change this list in place.
     */
    private List<CardInfoModel> list;
    private Context context;
    private OnCallback onCallback;

    public CardInfoAdapter(Context context, OnCallback onCallback) {
        this.context = context;
        this.onCallback = onCallback;
    }

    /**
     * Keeps the caller's list reference, so a later removal here also changes the caller's list
     * object.
     */
    public void setData(List<CardInfoModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.tw_card_info_list_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        holder.tv_name.setText(list.get(position).getMaskedIdentityName());
        holder.tv_card_number.setText(list.get(position).getMaskedIdentityNo());

        // "0" shows the unselected icon and hides the default label, and "1" shows the selected
        // icon and the label. Any other value leaves whatever a recycled holder showed before.
        if (list.get(position).getDefaultStatus().equals("0")) {
            holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.tw_card_info_normal));
            holder.tv_name_default.setVisibility(View.GONE);
        } else if (list.get(position).getDefaultStatus().equals("1")) {
            holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.mipmap.tw_card_info_selected));
            holder.tv_name_default.setVisibility(View.VISIBLE);
        }

        // The first row gets zero margins. Every other row gets back the params captured when its
        // holder was built, because holders are recycled between positions and could still carry
        // the first row's params.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            holder.rl_item.setLayoutParams(params);
        } else if (holder.defaultParams != null) {
            holder.rl_item.setLayoutParams(holder.defaultParams);
        }

        /**设置默认证件*/
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the same index is marked default when
                // the request succeeds.
                requestSetDefault(list.get(position).getIdentityHash(), position);
            }
        });

        /**删除证件信息*/
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws unless the adapter was built with an Activity context. The
                // cancel action is null, so only the confirm button triggers the request.
                AlertDialogUtils.showDeleteDialog((Activity) context,
                        "确定要删除该证件信息吗？",
                        "确定",
                        "取消",
                        new AlertDialogUtils.onCallBack() {
                            @Override
                            public void execute() {
                                requestDeleteCustomer(list.get(position).getIdentityHash(), position);
                            }
                        }, null);
            }
        });


        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row body passes that row's model straight to the callback, with no
                // request made.
                onCallback.returnData(list.get(position));
            }
        });
    }

    /**
     * 删除证件信息
     */
    private void requestDeleteCustomer(String identity_hash, final int position) {

        Map<String, String> postParams = new HashMap<>();
        // The credential type is always sent as "1" together with the row's identity hash.
        postParams.put("credential_type", "1");
        postParams.put("identity_hash", identity_hash);
        HttpApi.post(context, Constant.QUERY_DELETE_CUSTOMER, postParams, new OnNetDialogFinish(context) {
            @Override
            public void onSuccess(String response) {
                Log.i("tw_card", "删除成功:" + response);
                BaseModel model = (BaseModel) JsonUtils.getModel(response, BaseModel.class);
                // Deletion counts only when the response parses and both code "0" and status "200"
                // match. Otherwise the server message is shown, or a fixed text if parsing gave
                // null.
                if (model != null && "0".equals(model.getCode()) && "200".equals(model.getStatus())) {
                    // Removes by the index captured at bind time, then redraws the whole list.
                    list.remove(position);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(context, model == null ? "删除失败" : model.getMsg());
                }

            }

            @Override
            public void onFail(String msg) {
                Log.i("tw_card", "删除失败" + msg);
                ToastUtils.showToast(context, msg);
            }
        });
    }


    /**
     * 设置默认证件
     */
    private void requestSetDefault(String identity_hash, final int position) {

        Map<String, String> postParams = new HashMap<>();
        postParams.put("identity_hash", identity_hash);
        HttpApi.post(context, Constant.QUERY_SET_DEFAULT_CUSTOMER, postParams, new OnNetDialogFinish(context) {
            @Override
            public void onSuccess(String response) {
                Log.i("tw_card", "设置默认成功:" + response);
                BaseModel model = (BaseModel) JsonUtils.getModel(response, BaseModel.class);
                if (model != null && "0".equals(model.getCode()) && "200".equals(model.getStatus())) {
                    // Clears every row, then marks the chosen one, so exactly one row ends up as
                    // default. For example, statuses 0,0,1 with row 0 tapped become 1,0,0.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setDefaultStatus("0");
                    }
                    list.get(position).setDefaultStatus("1");
                    notifyDataSetChanged();

                } else {
                    // A rejected response and a failed request show the same retry message.
                    ToastUtils.showToast(context, "设置默认证件信息失败，请重试!");
                }

            }

            @Override
            public void onFail(String msg) {
                Log.i("tw_card", "设置默认失败：" + msg);
                ToastUtils.showToast(context, "设置默认证件信息失败，请重试!");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_card_number;
        private TextView tv_name_default;
        private ImageView iv_delete;
        private ImageView iv_select;
        private RelativeLayout rl_item;
        private ViewGroup.LayoutParams defaultParams;

        public MyHolder(View itemView) {
            super(itemView);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            // Captured before any bind changes the params, so later rows can return to the
            // layout's own settings.
            defaultParams = rl_item.getLayoutParams();
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_card_number = (TextView) itemView.findViewById(R.id.tv_card_number);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tv_name_default = (TextView) itemView.findViewById(R.id.tv_name_default);
        }
    }

    /**
     * Receives the model of a tapped row.
     */
    public interface OnCallback {
        public void returnData(CardInfoModel model);
    }
}
