package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
		Object item = items.get(position);
		if (item instanceof LyricProject) {
			LyricProject project = (LyricProject) item;
			return ProjectAdapter.row(context, convertView, parent, project.ProjName, project.CityName, project.Date, "");
		}
		Lyric lyric = (Lyric) item;
		return ProjectAdapter.row(context, convertView, parent, lyric.LyricsName, lyric.Singer, lyric.Album, "");
	}
}
