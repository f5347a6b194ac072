package cn.ixtanix.user.star.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.user.star.bean.Banner;

import java.util.ArrayList;
import java.util.List;

/** The tour's banners, flipping every few seconds while there is more than one; a tap reports the banner. */
public class XunYanBanner extends ViewPager {
    private static final long FLIP_DELAY = 3000;

    public interface OnBannerClickListener {
        void onBannerClick(Banner ad, int position);
    }

    private final List<Banner> banners = new ArrayList<>();
    private XunYanIndicator indicator;
    private OnBannerClickListener clickListener;
    private boolean flipping;
    public String bid;
    public int bizType;
    public boolean mySelf;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (flipping && banners.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % banners.size());
                postDelayed(this, FLIP_DELAY);
            }
        }
    };

    public XunYanBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageChanged(banners.size(), position);
                }
            }
        });
    }

    public void setListener(XunYanIndicator indicator) {
        this.indicator = indicator;
    }

    public void setBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    public void addUTParams(String bid, int bizType, boolean mySelf) {
        this.bid = bid;
        this.bizType = bizType;
        this.mySelf = mySelf;
    }

    public void update(List<Banner> list) {
        stopAnimation();
        banners.clear();
        banners.addAll(list);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader2.getInstance().load(banners.get(position).pic).placeholder(R.drawable.uikit_default_image_bg_gradient).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBannerClick(banners.get(position), position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) {
            indicator.onPageChanged(banners.size(), 0);
        }
        startAnimationIfNeed();
    }

    public boolean isFlipping() {
        return flipping;
    }

    public void startAnimationIfNeed() {
        if (banners.size() > 1) {
            flipping = true;
            removeCallbacks(flip);
            postDelayed(flip, FLIP_DELAY);
        }
    }

    public void stopAnimation() {
        flipping = false;
        removeCallbacks(flip);
    }
}
