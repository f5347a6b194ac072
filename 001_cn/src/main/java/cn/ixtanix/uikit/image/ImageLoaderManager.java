package cn.ixtanix.uikit.image;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageStrategyConfig;
import cn.ixtanix.common.image.DMImageTicket;

/**
 * The app's {@link IImageLoader}: hands each load on to {@link DMImageLoader}.
 */
public class ImageLoaderManager implements IImageLoader {
    private static ImageLoaderManager instance;

    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    @Override
    public ImageTicket load(String url, int width, int height, final IImageSuccListener succListener,
                            final IImageFailListener failListener) {
        DMImageStrategyConfig config = new DMImageStrategyConfig();
        config.width = width;
        config.height = height;
        final DMImageTicket ticket = DMImageLoader.instance().load(url, config)
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                        if (succListener != null) {
                            b event = new b();
                            event.url = successEvent.url;
                            event.drawable = successEvent.drawable;
                            succListener.onSuccess(event);
                        }
                    }
                })
                .failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent failEvent) {
                        if (failListener != null) {
                            a event = new a();
                            event.url = failEvent.url;
                            event.resultCode = failEvent.resultCode;
                            failListener.onFail(event);
                        }
                    }
                }).fetch();
        return new ImageTicket() {
            @Override
            public void cancel() {
                ticket.cancel();
            }
        };
    }
}
