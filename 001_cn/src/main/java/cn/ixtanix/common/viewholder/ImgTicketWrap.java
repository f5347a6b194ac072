/*
 * Pairs an image-loader ticket with the URL it was started for and stores that pair as the
 * ImageView's tag, so a later bind of the same view can see which URL it already has. The
 * four-argument static a reads the tag and returns early when the URL matches. Otherwise it
 * cancels the old ticket and calls the five-argument a. That method shows a placeholder, starts an
 * 800x800 load and tags the view with a new wrapper. On success it reports the width-to-height
 * ratio and sets the drawable; on failure it shows the failure resource.
 */
package cn.ixtanix.common.viewholder;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ixtanix.uikit.image.IImageLoader;
import cn.ixtanix.uikit.image.ImageLoaderManager;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 异步图片加载的视图回收IImage.ImageTicket封装类
 * 1. 如果view已经被填充了异步图片，当url相同的时候，复用原来的加载逻辑
 * 2. 如果view已经被填充了异步图片，当url不同的时候，使用新的url重新加载
 * @see android.view.View#setTag(Object)
 * @see android.view.View#getTag()
 */
public class ImgTicketWrap implements IImageLoader.ImageTicket {
    /**
     * When set, each method declared directly in this class passes its signature string and
     * arguments to this object and returns its result instead of running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Ticket from the loader; it may be null, which cancel checks before use.
     */
    private final IImageLoader.ImageTicket realTicket;
    /**
     * URL this ticket was started for; a(String) compares new URLs against it.
     */
    private final String imgUrl;

    public ImgTicketWrap(IImageLoader.ImageTicket realTicket, String imgUrl) {
        this.realTicket = realTicket;
        this.imgUrl = imgUrl;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a wrapper holding a null URL matches a null
     * newUrl. "x.jpg" against "y.jpg" gives false, which triggers a reload.
     */
    public boolean a(String newUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z",
                    new Object[]{this, newUrl})).booleanValue();
        }

        return TextUtils.equals(imgUrl, newUrl);
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.()V",
                    new Object[]{this});
            return;
        }

        // Exceptions from the real cancel are caught and printed so that cancelling a stale load
        // cannot stop the view from being rebound.
        try {
            if (null != realTicket) {
                realTicket.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * defaultResId is used both as the placeholder and as the failure image when a load is started
     * from here.
     */
    public static void a(ImageView imgView, final String imgUrl, int defaultResId, @Nullable OnPicRatioListener picRatioListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;ILcn/ixtanix/common/viewholder/ImgTicketWrap$OnPicRatioListener;)V",
                    new Object[]{imgView, imgUrl, new Integer(defaultResId), picRatioListener});
            return;
        }

        if (null == imgView) {
            return;
        }

        // For an empty or null URL the default goes to the background, not the image source, and
        // the tag is left as it was.
        if (TextUtils.isEmpty(imgUrl)) {
            imgView.setBackgroundResource(defaultResId);
            return;
        }

        // The tag holds the wrapper from an earlier bind of this same view, such as a recycled
        // list row.
        Object ticketObj = imgView.getTag();

        // Any other tag, including null, counts as no earlier load, and the five-argument a
        // overwrites it.
        if (ticketObj instanceof ImgTicketWrap) {
            ImgTicketWrap ticket = (ImgTicketWrap) ticketObj;
            if (!ticket.a(imgUrl)) { // 这个imgView已经绑定过不一样的imgUrl了，现在传新的来，需要重新加载
                ticket.cancel();
                a(imgView, imgUrl, defaultResId, defaultResId, picRatioListener);
            }
            // else 使用相同的url加载过了， 不需要加载
        } else {
            a(imgView, imgUrl, defaultResId, defaultResId, picRatioListener);
        }
    }

    /**
     * A loadResId of 0 or below leaves the current image showing until the success or failure
     * callback fires.
     */
    public static void a(final ImageView imgView, final String imgUrl, int loadResId, final int failResId,
                                          @Nullable final OnPicRatioListener picRatioListener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;IILcn/ixtanix/common/viewholder/ImgTicketWrap$OnPicRatioListener;)V",
                    new Object[]{imgView, imgUrl, new Integer(loadResId), new Integer(failResId), picRatioListener});
            return;
        }

        if (loadResId > 0) {
            imgView.setImageResource(loadResId);
        }
        // The listeners capture imgView and imgUrl, so each callback acts on the view and URL of
        // the call that started it.
        IImageLoader.ImageTicket ticket = ImageLoaderManager.getInstance().load(imgUrl, 800, 800, new IImageLoader.IImageSuccListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(IImageLoader.b event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/uikit/image/IImageLoader$b;)V",
                            new Object[]{this, event});
                    return;

                } else if (null == event.drawable) {
                    return;
                }

                // Reached only when the event carries a drawable; a null drawable returns early
                // and leaves the placeholder in place.
                Drawable drawable = event.drawable;
                if (null != picRatioListener) {
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    // The ratio stays -1 when either intrinsic size is not positive. A 400x300
                    // drawable gives 400/300 ≈ 1.33.
                    float ratio = -1;
                    if (height > 0 && width > 0) {
                        ratio = ((float) drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
                    }

                    // The listener gets the ratio before the drawable is put on the view.
                    picRatioListener.onRatio(imgUrl, ratio);
                }

                imgView.setImageDrawable(drawable);
            }
        }, new IImageLoader.IImageFailListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onFail(IImageLoader.a event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/uikit/image/IImageLoader$a;)V",
                            new Object[]{this, event});
                    return;
                }

                // A failResId of 0 or below leaves whatever image is already showing.
                if (failResId > 0) {
                    imgView.setImageResource(failResId);
                }
            }
        });

        // The tag is written after load() returns, replacing any earlier tag; the next bind
        // compares its URL against imgUrl.
        imgView.setTag(new ImgTicketWrap(ticket, imgUrl));
    }

    /**
     * Receives the loaded image's width-to-height ratio, or -1 when its size is unknown.
     */
    public interface OnPicRatioListener {
        void onRatio(String url, float ratio);
    }

}
