package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import cn.ixtanix.view.fragment.PopStarFragment_New;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the singers of the music on the phone, keeps their names (joined by "liuxingchi", as
 * PopStarFragment_New splits them) and then asks for the matching artists.
 */
public class LocalMatchThread extends Thread {
	private final PopStarFragment_New fragment;
	private final ProgressDialog dialog;

	public LocalMatchThread(PopStarFragment_New fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Context context = PopStarFragment_New.getContext(fragment);
		Set<String> names = new LinkedHashSet<String>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Audio.Media.ARTIST }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String name = cursor.getString(0);
				if (name != null && name.trim().length() > 0 && !"<unknown>".equals(name)) {
					names.add(name.trim());
				}
			}
		} catch (Exception e) {
			// no readable music: no names
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		StringBuilder joined = new StringBuilder();
		for (String name : names) {
			joined.append(joined.length() > 0 ? "liuxingchi" : "").append(name);
		}
		context.getSharedPreferences("sharedPreferences_name", Context.MODE_PRIVATE).edit()
				.putString("artist_scan_result", joined.toString()).commit();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				if (fragment.getActivity() != null) {
					fragment.showEmptyView();
					fragment.showNativeArtit();
				}
			}
		});
	}
}
