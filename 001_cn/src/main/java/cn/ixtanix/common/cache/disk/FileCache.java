/*
 * Stores and reads streams in a DiskLruCache, with each key first rewritten by the KeyTransformer.
 * Both setters must be called before save, get or clear. save copies the whole input into entry
 * index 0 and commits it. get returns a stream over index 0 of the snapshot, or null when the
 * entry is absent. clear deletes the whole disk cache. IO failures are logged, not thrown.
 */
package cn.ixtanix.common.cache.disk;

import android.util.Log;

import cn.ixtanix.common.cache.common.Cache;
import cn.ixtanix.common.cache.common.KeyTransformer;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache implements Cache<String, InputStream> {

	private DiskLruCache diskLruCache;
	private KeyTransformer keyTransformer;

	public void setKeyTransformer(KeyTransformer keyTransformer) {
		this.keyTransformer = keyTransformer;
	}

	public void setDiskLruCache(DiskLruCache diskLruCache) {
		this.diskLruCache = diskLruCache;
	}

	@Override
	public void save(String key, InputStream stream) {
		// A null stream writes nothing and leaves any existing entry untouched.
		if (stream == null)
			return;
		OutputStream outputStream = null;
		DiskLruCache.Editor editor = null;
		key = keyTransformer.transform(key);
		try {
			// DiskLruCache returns null while another edit of this key is open; then nothing is
			// written and the input stream is not read.
			editor = diskLruCache.edit(key);
			if (editor != null) {
				outputStream = editor.newOutputStream(0);
				byte[] buf = new byte[1024];
				int readLength;
				while ((readLength = stream.read(buf)) != -1) {
					outputStream.write(buf, 0, readLength);
				}
				outputStream.flush();
				editor.commit();
			}
		} catch (IOException ioe) {
			Log.w("StackTrace", ioe);
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (editor != null) {
					// If commit was not reached, for example after a read failure mid-copy, the
					// partial entry is discarded instead of left half-written.
					editor.abortUnlessCommitted();
				}
			} catch (Exception e) {
				Log.w("StackTrace", e);
			}
		}
	}

	@Override
	public InputStream get(String key) {
		Log.d("dying", "file cache get");
		InputStream inputStream = null;
		key = keyTransformer.transform(key);
		try {
			DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
			if (snapshot != null) {
				inputStream = snapshot.getInputStream(0);
				Log.d("dying", "input stream " + inputStream);
			}
		} catch (IOException ioe) {
			Log.w("StackTrace", ioe);
			Log.d("dying", "input stream " + inputStream);
		}
		Log.d("dying", "input stream is " + inputStream);
		return inputStream;
	}

	@Override
	public void clear() {
		try {
			diskLruCache.delete();
		} catch (IOException ioe) {
			Log.w("StackTrace", ioe);
		}
	}

}
