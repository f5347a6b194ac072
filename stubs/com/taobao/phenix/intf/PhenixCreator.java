// Stands in for Phenix's request builder (Taobao image library, not served): loads through Universal
// Image Loader, runs the bitmap processors on the result, sets it on the target view and tells the
// listeners; a placeholder shows while the image is not in memory, the error image when it fails.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.MemCacheMissPhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class PhenixCreator {

    private final String url;
    private int placeholderResId;
    private int errorResId;
    private BitmapProcessor[] processors;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    private IPhenixListener<MemCacheMissPhenixEvent> memCacheMissListener;

    PhenixCreator(String url) {
        this.url = url;
    }

    public PhenixCreator placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public PhenixCreator error(int resId) {
        errorResId = resId;
        return this;
    }

    public PhenixCreator bitmapProcessors(BitmapProcessor... processors) {
        this.processors = processors;
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    public PhenixCreator memCacheMissListener(IPhenixListener<MemCacheMissPhenixEvent> listener) {
        memCacheMissListener = listener;
        return this;
    }

    public PhenixTicket fetch() {
        return start(null);
    }

    public PhenixTicket into(ImageView view) {
        return start(view);
    }

    private PhenixTicket start(final ImageView view) {
        final PhenixTicket ticket = new PhenixTicket(url);
        Context context = view != null ? view.getContext() : null;
        ImageLoader loader = Phenix.loader(context);
        boolean inMemory = url != null
                && !MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache()).isEmpty();
        if (!inMemory) {
            if (view != null && placeholderResId != 0) {
                view.setImageResource(placeholderResId);
            }
            if (memCacheMissListener != null) {
                memCacheMissListener.onHappen(new MemCacheMissPhenixEvent(ticket, url));
            }
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        loader.loadImage(url, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                if (ticket.isDone()) {
                    return;
                }
                if (bitmap == null) {
                    failed(view, ticket, 404);
                    return;
                }
                if (processors != null) {
                    for (BitmapProcessor processor : processors) {
                        if (processor != null) {
                            bitmap = processor.process(url, new BitmapProcessor.BitmapSupplier() {
                                @Override
                                public Bitmap get(int width, int height, Bitmap.Config config) {
                                    return Bitmap.createBitmap(width, height, config);
                                }
                            }, bitmap);
                        }
                    }
                }
                BitmapDrawable drawable = new BitmapDrawable(view != null ? view.getResources() : null, bitmap);
                if (view != null) {
                    view.setImageDrawable(drawable);
                }
                if (succListener != null) {
                    succListener.onHappen(new SuccPhenixEvent(ticket, url, drawable, false));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                if (!ticket.isDone()) {
                    failed(view, ticket, reason.getType() == FailReason.FailType.NETWORK_DENIED ? -200 : 404);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                if (!ticket.isDone()) {
                    failed(view, ticket, 0);
                }
            }
        });
        return ticket;
    }

    private void failed(ImageView view, PhenixTicket ticket, int code) {
        if (view != null && errorResId != 0) {
            view.setImageResource(errorResId);
        }
        if (failListener != null) {
            failListener.onHappen(new FailPhenixEvent(ticket, url, code));
        }
    }
}
