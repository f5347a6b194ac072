package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.ArtistInfoData;

import java.util.List;

/**
 * Artist news, one row each: the title, its source and date.
 */
public class ArtistNewsAdapter extends BaseAdapter {
	private final Context context;
	private final List<ArtistInfoData> news;

	public ArtistNewsAdapter(Context context, List<ArtistInfoData> news) {
		this.context = context;
		this.news = news;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return news.get(position).uid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.oldviews_project_item, parent, false);
		ArtistInfoData item = news.get(position);
		((TextView) view.findViewById(R.id.project_name)).setText(item.title);
		((TextView) view.findViewById(R.id.project_venue)).setText(item.engine);
		((TextView) view.findViewById(R.id.project_time)).setText(item.Sdate);
		((TextView) view.findViewById(R.id.project_price)).setText("");
		return view;
	}
}
