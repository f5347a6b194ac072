/*
 * Pager adapter with one banner page per entry, all page views inflated up front in the
 * constructor. instantiateItem attaches the prebuilt view for a position and binds that entry's
 * data. It also sets a click listener that posts a ClickEvent through the activity-scoped
 * BrandViewModel. destroyItem detaches the view again.
 */
package cn.ixtanix.user.brand;

import cn.ixtanix.mine.brand.BrandViewModel;
import cn.ixtanix.mine.brand.BrandActivity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.mine.brand.bean.UdpBrandBannerDO;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter{


    public List<UdpBrandBannerDO> bannerList;
    public List<View> views;
    public BrandViewModel brandViewModel;
    /**
     * One page is inflated per banner entry. instantiateItem and destroyItem index views by
     * pager position, so they rely on views matching bannerList entry for entry.
     */
    public BannerAdapter(List<UdpBrandBannerDO> bannerList, BrandActivity context){
        this.bannerList = bannerList;
        brandViewModel = ViewModelProviders.of(context).get(BrandViewModel.class);
        views = new ArrayList<>();
        for (int i=0;i<this.bannerList.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.user_layout_brand_banner,null);
            views.add(view);
        }
    }
    @Override
    public int getCount() {
        return bannerList != null ? bannerList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int posi, Object object) {
        // Removes by position rather than by the passed object, which works because each position
        // always maps to the same prebuilt view.
        container.removeView(views.get(posi));
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position){
        container.addView(views.get(position));
        // A null entry still has its page attached, but it stays unbound and has no click
        // listener.
        if(bannerList.get(position) != null) {
            BrandViewBinding.bindBanner(views.get(position), bannerList.get(position));
            views.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read again at click time, so the url comes from whatever
                    // bannerList holds at that position then.
                    brandViewModel.getClickEvent().setValue(new BrandViewModel.ClickEvent(5, bannerList.get(position).url));
                }
            });
        }
        // The page view is returned as the page object. isViewFromObject compares by identity
        // against it.
        return views.get(position);


    }

}
