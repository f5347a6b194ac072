package cn.ixtanix.ticklet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.ExchangeSiteInfo;
import cn.ixtanix.ticklet.view.TickletVenueExchangeSiteView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites under the venue map: a tap marks the site on the map, "navigate" hands its position
 * on. The chosen site is highlighted.
 */
public class TickletVenueExchangeSiteListAdapter extends RecyclerView.Adapter<TickletVenueExchangeSiteListAdapter.SiteHolder> {
    private final Context context;
    private final List<ExchangeSiteInfo> sites = new ArrayList<>();
    private TickletVenueExchangeSiteView.TickletVenueExchangeSiteCallback callback;
    private int chosen = -1;

    public TickletVenueExchangeSiteListAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(TickletVenueExchangeSiteView.TickletVenueExchangeSiteCallback callback) {
        this.callback = callback;
    }

    public void setData(List<ExchangeSiteInfo> list) {
        sites.clear();
        if (list != null) {
            sites.addAll(list);
        }
        chosen = -1;
        notifyDataSetChanged();
    }

    public ExchangeSiteInfo getItem(int position) {
        return sites.get(position);
    }

    public void chooseIndex(int index) {
        chosen = index;
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteHolder(LayoutInflater.from(context).inflate(R.layout.ticklet_venue_site_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SiteHolder holder, final int position) {
        final ExchangeSiteInfo site = sites.get(position);
        holder.name.setText(site.name);
        holder.address.setText(site.address);
        holder.hours.setText(site.businessHours == null ? "" : site.businessHours);
        holder.distance.setText(site.distance == null ? "" : site.distance + "m");
        holder.itemView.setBackgroundColor(position == chosen ? Color.parseColor("#FFF4F7") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen = position;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.showMapMarkByItem(position);
                }
            }
        });
        holder.navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.callNavi(site.lat, site.lng, site.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    static class SiteHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView hours;
        final TextView distance;
        final TextView navi;

        SiteHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.ticklet_venue_site_name);
            address = (TextView) itemView.findViewById(R.id.ticklet_venue_site_address);
            hours = (TextView) itemView.findViewById(R.id.ticklet_venue_site_hours);
            distance = (TextView) itemView.findViewById(R.id.ticklet_venue_site_distance);
            navi = (TextView) itemView.findViewById(R.id.ticklet_venue_site_navi);
        }
    }
}
