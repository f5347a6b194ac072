package cn.ixtanix.uikit.image;

import android.graphics.drawable.Drawable;

/**
 * An image load by url at a given size, told back through a success or a fail listener; its ticket
 * cancels it.
 */
public interface IImageLoader {

    ImageTicket load(String url, int width, int height, IImageSuccListener succListener, IImageFailListener failListener);

    interface ImageTicket {
        void cancel();
    }

    interface IImageSuccListener {
        void onSuccess(b event);
    }

    interface IImageFailListener {
        void onFail(a event);
    }

    /** A failed load: its url and result code. */
    class a {
        public String url;
        public int resultCode;
    }

    /** A finished load: its url and the image. */
    class b {
        public String url;
        public Drawable drawable;
    }
}
