/*
 * Binds discovery theme entries to single-layout RecyclerView rows. Each bind sizes the image
 * frame from the screen width, fills the title and reading count, and starts an asynchronous
 * rounded-image load. When that load finishes it shows or hides a placeholder background. convert
 * is the library callback, setItemValues does the synchronous binding, and loadHeaderImage handles
 * the async part.
 */
package cn.ixtanix.discover.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.discover.R;
import cn.ixtanix.discover.model.DiscoveryItem;
import cn.ixtanix.uikit.irecycler.universaladapter.ViewHolderHelper;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import cn.ixtanix.uikit.irecycler.universaladapter.recyclerview.MultiItemTypeSupport;
import cn.ixtanix.util.ImageViewUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class FindThemeListAdapter extends MultiItemRecycleViewAdapter<DiscoveryItem.VerticalItem> {

    // list条目图片宽高比，条目图片高度是动态计算的
    private static final float IMAGE_SCALE = 2.4368f;


    public FindThemeListAdapter(Context context, List<DiscoveryItem.VerticalItem> datas) {
        // Every row uses the same layout and view type 0, so the multi-type support acts as a
        // single-type adapter.
        super(context, datas, new MultiItemTypeSupport<DiscoveryItem.VerticalItem>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.find_theme_item_layout;
            }

            @Override
            public int getItemViewType(int position, DiscoveryItem.VerticalItem s) {
                return 0;
            }
        });


    }

    @Override
    public void convert(ViewHolderHelper viewHolder, DiscoveryItem.VerticalItem item) {
        int position = getPosition(viewHolder);
        setItemValues(viewHolder, item, position);
    }

    private void setItemValues(ViewHolderHelper helper, DiscoveryItem.VerticalItem item, int position) {

        // A null item returns before any view is touched, so the recycled row keeps whatever a
        // previous bind set.
        if (item == null) {
            return;
        }

        //初始化图片宽高
        FrameLayout flImgContainer = (FrameLayout) helper.getView(R.id.fl_image_container);
        DamaiApplication.getDamaiInstance();
        int screenWidth = DamaiApplication.getScreenWidth();/*屏幕宽度*/
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flImgContainer.getLayoutParams();
        // Integer width minus margins is divided by the float ratio and rounded up. For example, a
        // 1080 px screen with 15 px margins gives ceil(1050 / 2.4368) = ceil(430.9) = 431 px.
        int imgHeight = (int) Math.ceil((screenWidth - layoutParams.leftMargin - layoutParams.rightMargin) / IMAGE_SCALE);
        layoutParams.height = imgHeight;
        // Reassigning the params requests a layout pass so the new height takes effect.
        flImgContainer.setLayoutParams(layoutParams);

        //init data
        if (item.title != null) {
            // A null title leaves whatever text the recycled row already showed.
            helper.setText(R.id.find_theme_item_title_tv, item.title);
        }

        // Null, empty and "0" counts all hide the reading block, so only a non-zero count string
        // is displayed.
        if (item.readingNum != null && !item.readingNum.equals("") && !item.readingNum.equals("0")) {
            helper.setText(R.id.find_theme_item_read_tv, item.readingNum);
            helper.setVisible(R.id.find_theme_item_read_llyt, true);
        } else {
            helper.setVisible(R.id.find_theme_item_read_llyt, false);
        }

        //加载图片
        loadHeaderImage(item.listViewPic, helper);

    }

    private void loadHeaderImage(String imgUrl, final ViewHolderHelper viewHolder) {
        // The load runs asynchronously, and the listener below fires only after it completes.
        ImageLoader.getInstance().displayImage(imgUrl, (ImageView) viewHolder.getView(R.id.find_theme_item_iv), ImageViewUtil.getRoundImageOptions(6),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Both visibility states are set explicitly because recycled holders may
                        // carry the previous row's state; a null bitmap keeps the placeholder
                        // visible.
                        if (loadedImage != null) {
                            viewHolder.getView(R.id.find_theme_item_bg).setVisibility(View.GONE);
                        } else {
                            viewHolder.getView(R.id.find_theme_item_bg).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
