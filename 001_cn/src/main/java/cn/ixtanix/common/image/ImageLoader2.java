package cn.ixtanix.common.image;

import android.content.Context;

import android.widget.ImageView;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;

/**
 * The older front of the image loader: getInstance().load(url) gives a request built like
 * DMImageLoader's, whose builder calls return the request itself so that the chain keeps the
 * names the older callers use (bitmapProcessors, processors, transform, process, successListener, start).
 */
public class ImageLoader2 {

    private static ImageLoader2 sInstance;

    private ImageLoader2() {
    }

    public static synchronized ImageLoader2 getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader2();
        }
        return sInstance;
    }

    public ImageLoader2 with(Context context) {
        DMImageLoader.instance().with(context);
        return this;
    }

    public Creator load(String url) {
        return new Creator(Phenix.instance().load(url));
    }

    public static class Creator extends DMImageCreator {

        private final PhenixCreator mPhenixCreator;

        Creator(PhenixCreator creator) {
            mPhenixCreator = creator;
            setCreator(creator);
        }

        @Override
        public Creator placeholder(int resId) {
            super.placeholder(resId);
            return this;
        }

        @Override
        public Creator error(int resId) {
            super.error(resId);
            return this;
        }

        @Override
        public Creator processBitmap(BitmapProcessor... processors) {
            super.processBitmap(processors);
            return this;
        }

        public Creator bitmapProcessors(BitmapProcessor... processors) {
            return processBitmap(processors);
        }

        public Creator processors(BitmapProcessor... processors) {
            return processBitmap(processors);
        }

        public Creator transform(BitmapProcessor... processors) {
            return processBitmap(processors);
        }

        public Creator setBitmapProcessors(BitmapProcessor[] processors) {
            return processBitmap(processors);
        }

        public Creator process(BitmapProcessor[] processors) {
            return processBitmap(processors);
        }

        @Override
        public Creator succListener(DMImageSuccListener listener) {
            super.succListener(listener);
            return this;
        }

        public Creator successListener(DMImageSuccListener listener) {
            return succListener(listener);
        }

        @Override
        public Creator failListener(DMImageFailListener listener) {
            super.failListener(listener);
            return this;
        }

        /** Loads the picture for the listeners only, into no view. */
        public DMImageTicket start() {
            return fetch();
        }

        @Override
        public ImageLoadTask into(ImageView imageView) {
            return new ImageLoadTask(mPhenixCreator.into(imageView));
        }
    }
}
