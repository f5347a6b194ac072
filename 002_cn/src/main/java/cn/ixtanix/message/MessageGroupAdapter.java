package cn.ixtanix.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.trade.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for message groups. Each row shows an icon, the group name, the time and text of
 * the latest message, and an unread badge. The list is kept by reference, so callers must call
 * notifyDataSetChanged after changing it.
 */
public class MessageGroupAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<MessageGroupModel> data;

    public MessageGroupAdapter(Context context, List<MessageGroupModel> data) {
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled. Inflation and view lookups happen once per row view, and later binds
        // reuse the holder stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mLayoutInflater
                    .inflate(R.layout.item_msg_group_model_layout, null);
            holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.groupName = (TextView) view.findViewById(R.id.tv_model_name);
            holder.latestTime = (TextView) view.findViewById(R.id.tv_latest_time);
            holder.topMessage = (TextView) view.findViewById(R.id.tv_latest_msg);
            holder.unreadCount = (TextView) view.findViewById(R.id.tv_unread_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MessageGroupModel model = data.get(i);
        if (model != null) {
            if (!TextUtils.isEmpty(model.groupName)) {
                holder.groupName.setText(model.groupName);
            }
            if (model.topMsg != null) {
                String msgTopTime = model.topMsg.datetime;
                if (!TextUtils.isEmpty(msgTopTime)) {
                    // If parsing fails, the raw server string is shown unchanged.
                    String msgFormatTime = msgTopTime;
                    // The expected server format is "yyyy-MM-dd HH:mm:ss", for example "2000-01-02
                    // 08:05:00".
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    try {
                        long actualMsgTime = sdf.parse(msgTopTime).getTime();
                        Calendar oldMsgCal = new GregorianCalendar();
                        oldMsgCal.setTimeInMillis(actualMsgTime);
                        // nowCal becomes today at 00:00:00, with milliseconds left as they are. A
                        // message at 23:50 yesterday shows as "MM月dd日 23:50", while one at 08:05
                        // today, or any later time, shows as "08:05".
                        Calendar nowCal = new GregorianCalendar();
                        nowCal.set(Calendar.HOUR_OF_DAY, 0);
                        nowCal.set(Calendar.MINUTE, 0);
                        nowCal.set(Calendar.SECOND, 0);
                        if (oldMsgCal.before(nowCal)) {
                            msgFormatTime = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(actualMsgTime);
                        } else {
                            msgFormatTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(actualMsgTime);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.latestTime.setText(msgFormatTime);
                } else {
                    // The time is cleared so a reused row does not keep the previous group's time.
                    holder.latestTime.setText("");
                }
            } else {
                holder.latestTime.setText("");
            }

            if (model.topMsg != null && !TextUtils.isEmpty(model.topMsg.content)) {
                holder.topMessage.setText(model.topMsg.content);
            }

            // The badge is hidden for zero or negative counts. Counts 1 to 9 show the number on
            // one background, and 10 or more show "9+" on another.
            if (model.unReadCount <= 0) {
                holder.unreadCount.setVisibility(View.GONE);
            } else {
                holder.unreadCount.setVisibility(View.VISIBLE);
                if (model.unReadCount > 9) {
                    holder.unreadCount.setText("9+");
                    holder.unreadCount.setBackgroundResource(R.drawable.unread_count_max);
                } else {
                    holder.unreadCount.setText(String.valueOf(model.unReadCount));
                    holder.unreadCount.setBackgroundResource(R.drawable.unread_count_one);
                }
            }

            // The icon is picked by the group id constants in MessageGroupModel. Any other id
            // leaves the icon as the layout or a previous row set it.
            if (MessageGroupModel.xiaonengGroupId == model.groupId) {
                holder.icon.setImageResource(R.drawable.service_icon);
            } else if (MessageGroupModel.remindGroupId == model.groupId) {
                holder.icon.setImageResource(R.drawable.remind_icon);
            } else if (MessageGroupModel.recommendGroupId == model.groupId) {
                holder.icon.setImageResource(R.drawable.recommend_icon);
            } else if (MessageGroupModel.notificationGroupId == model.groupId) {
                holder.icon.setImageResource(R.drawable.system_icon);
            }
        }

        return view;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        ImageView icon;
        TextView groupName;
        TextView topMessage;
        TextView latestTime;
        TextView unreadCount;
    }
}
