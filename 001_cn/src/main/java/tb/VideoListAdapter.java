package tb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.player.mock.YouKuPlayerTest;
import cn.ixtanix.player.mock.YoukuPlayerMock;
import cn.ixtanix.player.mock.bean.VideoMockData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list of the player test screens: one row per video, its title and vid; a tap on a row
 * opens that video's player page, or plays it in the player above the list.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<VideoMockData> mData = new ArrayList<>();

    public VideoListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<VideoMockData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoMockData data = mData.get(position);
        ((TextView) holder.itemView).setText(data.getTitle() + "  " + data.getVid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof YoukuPlayerMock) {
                    ((YoukuPlayerMock) mContext).goPlayerPage(data.getVid());
                } else if (mContext instanceof YouKuPlayerTest) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setVid(data.getVid());
                    videoInfo.setTitle(data.getTitle());
                    ((YouKuPlayerTest) mContext).changeVideoData(videoInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
