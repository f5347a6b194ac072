package cn.ixtanix.common.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.MemCacheMissPhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

/**
 * 图片请求的构建者: DMImageLoader.load 返回它, 设置占位图、失败图、处理器和监听后用 into 或 fetch 发起.
 */
public class DMImageCreator {

    private PhenixCreator mCreator;

    public DMImageCreator setCreator(PhenixCreator creator) {
        mCreator = creator;
        return this;
    }

    public DMImageCreator placeholder(int resId) {
        mCreator.placeholder(resId);
        return this;
    }

    public DMImageCreator error(int resId) {
        mCreator.error(resId);
        return this;
    }

    public DMImageCreator processBitmap(BitmapProcessor... processors) {
        mCreator.bitmapProcessors(processors);
        return this;
    }

    public DMImageCreator succListener(final DMImageSuccListener listener) {
        mCreator.succListener(listener == null ? null : new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                SuccessEvent successEvent = new SuccessEvent();
                successEvent.url = event.getUrl();
                successEvent.drawable = event.getDrawable();
                successEvent.bitmap = event.getDrawable() != null ? event.getDrawable().getBitmap() : null;
                successEvent.isImmediate = event.isImmediate();
                listener.onSuccess(successEvent);
                return true;
            }
        });
        return this;
    }

    public DMImageCreator failListener(final DMImageFailListener listener) {
        mCreator.failListener(listener == null ? null : new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent event) {
                FailEvent failEvent = new FailEvent();
                failEvent.url = event.getUrl();
                failEvent.resultCode = event.getResultCode();
                listener.onFail(failEvent);
                return true;
            }
        });
        return this;
    }

    public DMImageCreator cacheMissListener(final DMImageMemCacheMissListener listener) {
        mCreator.memCacheMissListener(listener == null ? null : new IPhenixListener<MemCacheMissPhenixEvent>() {
            @Override
            public boolean onHappen(MemCacheMissPhenixEvent event) {
                CacheMissEvent cacheMissEvent = new CacheMissEvent();
                cacheMissEvent.url = event.getUrl();
                listener.onCacheMiss(cacheMissEvent);
                return true;
            }
        });
        return this;
    }

    /** succListener under the name the ranking screens call. */
    public DMImageCreator addSuccListener(DMImageSuccListener listener) {
        return succListener(listener);
    }

    /** failListener under the name the ranking screens call. */
    public DMImageCreator addFailListener(DMImageFailListener listener) {
        return failListener(listener);
    }

    public DMImageTicket into(ImageView imageView) {
        return new DMImageTicket(mCreator.into(imageView));
    }

    public DMImageTicket fetch() {
        return new DMImageTicket(mCreator.fetch());
    }

    public interface DMImageSuccListener {
        void onSuccess(SuccessEvent successEvent);
    }

    public interface DMImageFailListener {
        void onFail(FailEvent failEvent);
    }

    public interface DMImageMemCacheMissListener {
        void onCacheMiss(CacheMissEvent cacheMissEvent);
    }

    public static class SuccessEvent {
        public String url;
        public BitmapDrawable drawable;
        public Bitmap bitmap;
        public boolean isImmediate;
    }

    public static class FailEvent {
        public String url;
        public int resultCode;
    }

    public static class CacheMissEvent {
        public String url;
    }
}
