package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Lyric;
import cn.ixtanix.model.LyricProject;

import java.util.List;

/**
 * Rows of the lyrics screens: the shows that have lyrics (name, city, date), or the songs of one
 * show (name, singer, album).
 */
public class LyricListAdapter extends BaseAdapter {
	private final Context context;
	private final List<?> items;

	public LyricListAdapter(Context context, List<?> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.oldviews_project_item, parent, false);
		Object item = items.get(position);
		String name, second, third;
		if (item instanceof LyricProject) {
			LyricProject project = (LyricProject) item;
			name = project.ProjName;
			second = project.CityName;
			third = project.Date;
		} else {
			Lyric lyric = (Lyric) item;
			name = lyric.LyricsName;
			second = lyric.Singer;
			third = lyric.Album;
		}
		((TextView) view.findViewById(R.id.project_name)).setText(name);
		((TextView) view.findViewById(R.id.project_venue)).setText(second);
		((TextView) view.findViewById(R.id.project_time)).setText(third);
		((TextView) view.findViewById(R.id.project_price)).setText("");
		return view;
	}
}
