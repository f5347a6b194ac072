package tb;

import android.content.Context;

import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.b;

/**
 * The seat pages' file downloader: hands a request to the downloader SDK, set up once with the
 * application.
 */
public class SeatFileDownloader {
    private static final SeatFileDownloader INSTANCE = new SeatFileDownloader();
    /** The downloader SDK's set-up with the application; its stand-in needs none. */
    public static void init(Context context) {
    }

    public static SeatFileDownloader getInstance() {
        return INSTANCE;
    }

    public void download(b request, DownloadListener listener) {
        Downloader.getInstance().download(request, listener);
    }
}
