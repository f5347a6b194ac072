/*
 * Binds message items to rows of a classic ListView, each showing an icon, title, body and a
 * creation time shortened relative to today. getView reuses recycled rows through a Holder kept in
 * the view tag, reformats the stored time string and picks the icon source by action type. The
 * list given to the constructor is kept by reference, not copied.
 */
package cn.ixtanix.message.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.message.bean.MessageItem;
import cn.ixtanix.trade.R;
import cn.ixtanix.uikit.view.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller; getCount, getItem and getView all index straight into it.
     */
    private List<MessageItem> data;

    public MessageAdapter(Context context, List<MessageItem> msgList) {
        this.mContext = context;
        this.data = msgList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item across insertions or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row inflates the layout and looks up its views; a recycled row gets them back
        // from the tag set below.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_msg_content_layout, null);
            holder.msgIcon = (RoundImageView) convertView.findViewById(R.id.iv_msg_icon);
            holder.msgTitle = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.msgTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.msgContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MessageItem item = data.get(position);
        String msgTime;
        // An empty or missing time clears the view, so a recycled row does not keep an earlier
        // item's time.
        if (TextUtils.isEmpty(item.getGmtCreate())) {
            holder.msgTime.setText("");
        } else {
            msgTime = item.getGmtCreate();
            // The stored time must match this pattern; if parsing fails, msgTime keeps the raw
            // string and that is what is shown.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                long millionSeconds = dfs.parse(msgTime).getTime();
                Calendar msgCalendar = new GregorianCalendar();
                msgCalendar.setTimeInMillis(millionSeconds);

                // Start of today: older messages also show the date
                Calendar todayCalendar = new GregorianCalendar();
                todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
                todayCalendar.set(Calendar.MINUTE, 0);
                todayCalendar.set(Calendar.SECOND, 0);
                // A message from before midnight today shows month, day and time; one from today
                // shows only hours and minutes, such as 09:05.
                if (msgCalendar.before(todayCalendar)) {
                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
                    msgTime = format.format(millionSeconds);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    msgTime = format.format(millionSeconds);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.msgTime.setText(msgTime);
        }

        holder.msgTitle.setText(item.getTitle());
        holder.msgContent.setText(item.getMsgBody());
        // Action type 3 takes the icon from the project id in actionValue instead of the item's
        // image URL; every branch uses the same placeholder and error drawable.
        if (item.getActionType() != 3) {
            DMImageLoader.instance().load(item.getImageUrl()).placeholder(R.drawable.project_detail_artist_default_icon).error(R.drawable.project_detail_artist_default_icon).into(holder.msgIcon);
        } else {
            if (!TextUtils.isEmpty(item.getActionValue())) {
                // Cover image built from the project id in actionValue
                String imageUrl = "";
                try {
                    // Integer division by 100 gives the folder, so an actionValue of 12345 yields
                    // folder 123 and file 12345_n.jpg; a non-numeric value leaves the URL empty.
                    imageUrl = String.format("http://pimg.images.example/perform/project/%s/%s_n.jpg", (Integer.valueOf(item.getActionValue()) / 100), item.getActionValue());
                } catch (NumberFormatException e) {
                }

                DMImageLoader.instance().load(imageUrl).placeholder(R.drawable.project_detail_artist_default_icon).error(R.drawable.project_detail_artist_default_icon).into(holder.msgIcon);
            } else {
                DMImageLoader.instance().load("").placeholder(R.drawable.project_detail_artist_default_icon).error(R.drawable.project_detail_artist_default_icon).into(holder.msgIcon);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views so the lookups happen once per inflated row.
     */
    class Holder {
        RoundImageView msgIcon;
        TextView msgTitle;
        TextView msgTime;
        TextView msgContent;
    }
}
