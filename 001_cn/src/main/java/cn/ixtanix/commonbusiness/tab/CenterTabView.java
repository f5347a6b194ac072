/*
 * An icon-only tab bar item that inflates its own layout when constructed. setUpTabItem chooses
 * the selected or normal image of a TabItem. A bitmap image is shown at once. A URL is loaded
 * through the image loader, and its success callback sizes the icon to the bitmap and lifts short
 * icons with a bottom margin. getTab, getTabView and getClickView return the tab key, this view
 * and the inner view that takes clicks.
 */
package cn.ixtanix.commonbusiness.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;

import cn.ixtanix.common.util.DensityUtil;

public class CenterTabView extends FrameLayout implements ITabView {

    private Context mContext;

    public CenterTabView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs and the child
        // views exist whatever constructor is used.
        this(context, null);
    }

    public CenterTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Null until setUpTabItem runs, and getTab returns an empty string until then.
     */
    private TabItem mTabItem;
    private boolean mSelected;

    private ImageView mIcon;
    private View mClickView;

    private void init() {
        // Inflating with attach set to true makes the layout a child of this view, which lets the
        // findViewById calls below find the icon and click view.
        LayoutInflater.from(getContext()).inflate(R.layout.home_center_tab_widget, this, true);
        mIcon = (ImageView) findViewById(R.id.icon);
        mClickView = findViewById(R.id.tab_click_view);
    }

    @Override
    public void setCustomView(View customView) {

    }

    @Override
    public void setUpTabItem(TabItem tabItem, boolean selected) {
        mTabItem = tabItem;
        mSelected = selected;
        // Any other image type leaves the icon as it was.
        if (mTabItem.tabImageType == TabItem.ICON_TYPE_BITMAP) {
            Bitmap bitmap = mSelected ? mTabItem.selectedBitmap : mTabItem.normalBitmap;
            mIcon.setImageBitmap(bitmap);
        } else if (mTabItem.tabImageType == TabItem.ICON_TYPE_URL) {
            String url = mSelected ? mTabItem.selectedImageUrl : mTabItem.normalImageUrl;
            // The icon changes only once the load succeeds, which may be after this method
            // returns. No failure listener is set, so a failed load keeps the previous image.
            DMImageLoader.instance().load(url).succListener(new DMImageCreator.DMImageSuccListener(){

                @Override
                public void onSuccess(DMImageCreator.SuccessEvent result) {
                    if (result != null && result.drawable != null) {
                        Bitmap bitmap = result.drawable.getBitmap();
                        // The cast relies on the icon's parent in the inflated layout being a
                        // FrameLayout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIcon.getLayoutParams();
                        // Icons lower than 50dp are lifted so they stay vertically centered
                        if (bitmap.getHeight() < DensityUtil.dip2px(mContext, 50.0F)) {
                            // Example: if 50dp is 100px, a 60px-high bitmap gets a bottom margin
                            // of (100 - 60) / 2 = 20px. A bitmap 50dp or taller has its margins
                            // cleared.
                            layoutParams.setMargins(0, 0, 0, (DensityUtil.dip2px(mContext, 50.0F) - bitmap.getHeight()) / 2);
                        } else {
                            layoutParams.setMargins(0, 0, 0, 0);
                        }
                        // The icon takes the bitmap's pixel size exactly, in both directions.
                        layoutParams.width = bitmap.getWidth();
                        layoutParams.height = bitmap.getHeight();
                        mIcon.setImageBitmap(bitmap);
                    }
                }
            }).fetch();
        }
    }

    @Override
    public void setBadge(TabbarLayout.BadgeType type, String badgeNum) {

    }

    @Override
    public String getTab() {
        return mTabItem != null ? mTabItem.tab : "";
    }

    @Override
    public View getTabView() {
        return this;
    }

    @Override
    public View getClickView() {
        // Callers should attach click handling to this inner view, not to the tab view returned
        // above.
        return mClickView;
    }

    @Override
    public void onTabSelected() {

    }
}
