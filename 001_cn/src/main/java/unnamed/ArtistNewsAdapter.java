package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
		ArtistInfoData item = news.get(position);
		return ProjectAdapter.row(context, convertView, parent, item.title, item.engine, item.Sdate, "");
	}
}
