package unnamed;

import android.os.Environment;

import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.util.DamaiDataAccessApi;
import cn.ixtanix.util.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package to damai.apk in the download folder, keeping the progress
 * in the manager; tells its handler 2 when done (install) and 3 when the download failed.
 */
public class UpdateThread extends Thread {
	private final UpdateManager manager;

	public UpdateThread(UpdateManager manager, byte unused) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			dir.mkdirs();
			UpdateManager.setSavePath(manager, dir.getPath());
			HttpURLConnection conn = (HttpURLConnection) new URL(
					BackendSettings.rewrite(DamaiDataAccessApi.APK_DOWNLOAD_ADDRESS)).openConnection();
			try {
				if (conn.getResponseCode() != 200) {
					throw new java.io.IOException("HTTP " + conn.getResponseCode());
				}
				int length = conn.getContentLength();
				File tmp = new File(dir, "damai.apk.part");
				try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
					byte[] buf = new byte[8192];
					int count = 0;
					int n;
					while ((n = in.read(buf)) != -1) {
						if (UpdateManager.isCancelled(manager)) {
							return;
						}
						out.write(buf, 0, n);
						count += n;
						if (length > 0) {
							UpdateManager.setProgress(manager, (int) (count * 100L / length));
						}
					}
				}
				if (!tmp.renameTo(new File(dir, "damai.apk"))) {
					throw new java.io.IOException("rename");
				}
			} finally {
				conn.disconnect();
			}
			UpdateManager.getUpdateHandler(manager).sendEmptyMessage(2);
		} catch (Exception e) {
			UpdateManager.getUpdateHandler(manager).sendEmptyMessage(3);
		}
	}
}
