/*
 * Binds MessageBean rows into list items that show an icon, a title, a relative time and the
 * content. A tap routes by actionType to a page or activity, passing contextValue as an extra. A
 * long press offers a single delete action, which sends the login key and the message index to a
 * remove endpoint through OkHttpUtils. On a confirmed delete the bean is removed from the list,
 * the adapter is refreshed and OnDeleteDateListener is notified. The constructor stores the
 * caller's list reference, so these removals change the caller's list too.
 */
package cn.ixtanix.message;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.event.ui.EventContentActivity;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.page.UIRouterManager;
import cn.ixtanix.topic.TopicMainActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.uikit.view.RoundImageView;
import cn.ixtanix.util.LogUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MessageAdapter extends BaseAdapter {

    private static final String TAG = "MsgAdapter";

    /**
     * Called only after a server-confirmed delete has removed a row and refreshed the adapter.
     */
    public interface OnDeleteDateListener{
        void onDelete();
    }

    private Context mContext;
    private Resources mResource;
    private List<MessageBean> data;
    private LayoutInflater mInflater;
    private OnDeleteDateListener mDeleteListener;

    /**
     * The listener may be null; it is checked before each use.
     */
    public MessageAdapter(Context context, List<MessageBean> list,OnDeleteDateListener listener) {
        this.mContext = context;
        this.mResource = mContext.getResources();
        this.data = list;
        this.mInflater = LayoutInflater.from(context);
        this.mDeleteListener = listener;

    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a delete.
        return position;
    }

    /**
     * Reuses contentView through a Holder tag. The listeners are attached again on each bind so
     * they capture the bean now at this position.
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        Holder holder;
        if (contentView == null) {
            holder = new Holder();
            contentView = mInflater.inflate(R.layout.item_msg_content_layout, null);
            holder.msgIcon = (RoundImageView) contentView.findViewById(R.id.iv_msg_icon);
            holder.msgTitle = (TextView) contentView.findViewById(R.id.tv_msg_title);
            holder.msgTime = (TextView) contentView.findViewById(R.id.tv_msg_time);
            holder.msgContent = (TextView) contentView.findViewById(R.id.tv_msg_content);
            contentView.setTag(holder);
        } else {
            holder = (Holder) contentView.getTag();
        }
        final MessageBean msgBean = data.get(position);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG, "onClick: contentView  msgBean = " + String.valueOf(msgBean));
                clickItem(msgBean);
            }
        });
        // An empty datetime shows a blank time.
        if (TextUtils.isEmpty(msgBean.datetime)) {
            holder.msgTime.setText("");
        } else {
            String parse = msgBean.datetime;
            // Parses yyyy-MM-dd HH:mm:ss. A time before today's midnight shows as month and day
            // plus hour:minute, otherwise only hour:minute. For example, a message from yesterday
            // at 14:05 shows its day with 14:05, and one from today at 09:30 shows 09:30.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                long mDateTime = sdf.parse(parse).getTime();
                Calendar calendar = new GregorianCalendar();
                calendar.setTimeInMillis(mDateTime);
                Calendar calendarToday = new GregorianCalendar();
                calendarToday.set(Calendar.HOUR_OF_DAY, 0);
                calendarToday.set(Calendar.MINUTE, 0);
                calendarToday.set(Calendar.SECOND, 0);

                if (calendar.before(calendarToday)) {
                    sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
                    parse = sdf.format(mDateTime);
                } else {
                    sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    parse = sdf.format(mDateTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.msgTime.setText(parse);
        }
        holder.msgTitle.setText(msgBean.title);
        holder.msgContent.setText(msgBean.content);
        // For type 3, the icon URL comes from contextValue: the folder is value/100 by integer
        // division, so 123456 gives folder 1234 and file 123456_n.jpg. A non-numeric value throws
        // NumberFormatException.
        if (msgBean.actionType != 3) {

            // The default icon serves as both the placeholder and the error image.
            Glide.with(mContext)
                    .load(msgBean.cover)
                    .placeholder(R.drawable.damai_msg_icon)
                    .error(R.drawable.damai_msg_icon)
                    .into(holder.msgIcon);
        } else {
            String url = String.format("http://pimg.ticketcdn.example/perform/project/%s/%s_n.jpg",
                    (Integer.valueOf(msgBean.contextValue) / 100), msgBean.contextValue);
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.damai_msg_icon)
                    .error(R.drawable.damai_msg_icon)
                    .into(holder.msgIcon);
        }
        // Returning true consumes the long press, so the click listener does not also fire.
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog mAlertDialog = new AlertDialog.Builder(mContext).setCancelable(true).setItems(new String[]{"删除消息"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem(msgBean);
                        dialog.dismiss();
                    }
                }).create();
                mAlertDialog.show();
                return true;
            }
        });
        return contentView;
    }

    /**
     * Caches the child views of each row so a recycled row skips findViewById.
     */
    class Holder {
        RoundImageView msgIcon;
        TextView msgTitle;
        TextView msgContent;
        TextView msgTime;

    }

    /**
     * Type 2 opens the home page through the router right away and needs an Activity context.
     * Types 6 and 8, and any unmatched type, do nothing. Types 10 and 11 parse contextValue as a
     * long, so a non-numeric value throws NumberFormatException.
     */
    private void clickItem(MessageBean bean) {
        Intent intent = null;
        switch (bean.actionType) {
            case 2:
                UIRouterManager.getInstance().openPage((Activity) mContext, "damai://V1/HomePage");
                break;
            case 3:
                intent = new Intent(mContext, TradeManager.getInstance().getConvertDetailCls());
                intent.putExtra("PUSH_MSG_SUMMARY", bean.contextValue);
                break;
            case 4:
                intent = new Intent(mContext, TopicMainActivity.class);
                intent.putExtra("PUSH_MSG_SUMMARY", bean.contextValue);
                break;
            case 5:
                intent = new Intent();
                intent.setClassName(mContext, AppBundle.H5MainActivity());
                intent.putExtra("PUSH_MSG_SUMMARY", bean.contextValue);
                break;
            case 6:
                break;
            case 7:
                intent = new Intent(mContext, EventContentActivity.class);
                intent.putExtra("PUSH_MSG_SUMMARY", bean.contextValue);
                break;
            case 8:
                break;
            case 9:
                //优惠券
                intent = new Intent();
                intent.setClassName(mContext, AppBundle.UserCouponsActivity());

                break;
            case 10:
                intent = new Intent();
                intent.setClassName(mContext, AppBundle.FindDetailActivity());
                intent.putExtra("specialColId", Long.parseLong(bean.contextValue));
                break;
            case 11:
                intent = new Intent();
                intent.setClassName(mContext, AppBundle.ChannelMainActivity());
                intent.putExtra("pkid", Long.parseLong(bean.contextValue));
                break;
        }
        // Every intent built above is tagged with push_msg_back_type 1 before it starts.
        if(intent != null){
            intent.putExtra("push_msg_back_type",1);
            mContext.startActivity(intent);
        }
    }

    /**
     * Sends a GET with loginkey and msgIndex plus the headers from DMHttpApi. parseNetworkResponse
     * decodes the body through HttpApi.getGzipFun, and onResponse acts on the resulting string.
     */
    private void deleteItem(final MessageBean msgBean) {
        Map m = new HashMap();
        m.put("loginkey", DamaiShareperfence.getLoginKey());
        m.put("msgIndex", String.valueOf(msgBean.index));
        OkHttpUtils.get().url("https://gw.ticketapp.example/appmessage/message/mapi/user/1/remove.json")
                .params(m)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                LogUtil.d(TAG, "parseNetworkResponse() called with: " + "response = [" + response + "]");
                // A null response yields null, which onResponse treats like an empty body.
                if(response == null) return null;
                return HttpApi.getGzipFun("https://gw.ticketapp.example/appmessage/message/mapi/user/1/remove.json",response,false);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogUtil.d(TAG, "onError() called with: " + "call = [" + call + "], e = [" + e + "]");
                // The row stays and the user sees the network message.
                e.printStackTrace();
                Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(TAG, "onResponse() called with: " + "response = [" + response + "]");
                // us equal to 1 means the login is accepted, and os then decides success. Any
                // other us opens LoginActivity. A null Gson result does nothing.
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                } else {
                    AfterLoginObject baseAfterLoginModel = new Gson().fromJson(response, AfterLoginObject.class);
                    if (baseAfterLoginModel != null) {
                        if (1 == baseAfterLoginModel.us) {
                            if (baseAfterLoginModel.os) {
                                // remove(Object) uses equality, and MessageBean keeps Object
                                // equality, so exactly this bound instance is removed.
                                data.remove(msgBean);
                                MessageAdapter.this.notifyDataSetChanged();
                                if(mDeleteListener != null){
                                    mDeleteListener.onDelete();
                                }
                            } else {
                                Toast.makeText(mContext, baseAfterLoginModel.error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

}
