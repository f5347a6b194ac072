package tb;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

/**
 * The devices found, one row each with the device's name; the rows follow the device list.
 */
public class DevpickerMiddleModule extends DevpickerModule {
    private final DlnaPublic.IDlnaDevsListener mDevsListener = new DlnaPublic.IDlnaDevsListener() {
        @Override
        public void onDevsChanged() {
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onStart() {
        DlnaApiProvider.getInstance().devs().registerListener(mDevsListener);
    }

    @Override
    protected void onStop() {
        DlnaApiProvider.getInstance().devs().unregisterListenerIf(mDevsListener);
    }

    @Override
    public int getItemCount() {
        return DlnaApiProvider.getInstance().devs().devs().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.devpicker_dev_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Client dev = DlnaApiProvider.getInstance().devs().devs().get(position);
        ((TextView) holder.itemView).setText(dev.getName());
    }
}
