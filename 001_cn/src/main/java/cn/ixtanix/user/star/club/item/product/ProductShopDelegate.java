/*
 * Renders a product-shop module as a list entry that holds its own nested three-column grid of
 * products. onCreateViewHolder builds the outer holder and then wires the inner RecyclerView: a
 * grid layout manager, a spacing decoration and an anonymous adapter. That adapter reads its count
 * and items from the outer holder on every call, so binding new data to the outer holder and
 * notifying the adapter is enough to redraw the grid. Each product cell binds image, name, price
 * and tag, reports exposure, and on click navigates to the product's URL and sends a click event.
 */
package cn.ixtanix.user.star.club.item.product;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class ProductShopDelegate extends ItemViewDelegate<ItemModuleBean, ProductShopViewHolder> {

    public transient static IpChange $ipChange;

    /**
     * Shared by every product cell this delegate creates, for exposure and click tracking.
     */
    private StarClubUTHelper mUTHelper;
    private static final int COLUMN = 3;

    public ProductShopDelegate(StarClubUTHelper utHelper) {
        mUTHelper = utHelper;
    }

    @Override
    public ProductShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        if ($ipChange != null) {
            return (ProductShopViewHolder) $ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/product/ProductShopViewHolder;", new Object[]{this, parent});
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_item_container, parent, false);
        // Declared final so the anonymous adapter can capture it. The adapter never copies the
        // data; it always asks this holder.
        final ProductShopViewHolder shop = new ProductShopViewHolder(itemView);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);

        recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), COLUMN));
        // The same 12dp converted to pixels serves as both column and row gap, with no outer
        // edges.
        int h = DensityUtil.dp2px(itemView.getContext(), 12f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(COLUMN, h, h, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<ProductViewHolder>() {

            public transient static IpChange $ipChange;

            @NonNull
            @Override
            public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
                if ($ipChange != null) {
                    return (ProductViewHolder) $ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcn/ixtanix/user/star/club/item/product/ProductShopDelegate$ProductViewHolder;", new Object[]{this, parent, new Integer(viewType)});
                }
                return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onBindViewHolder.(Lcn/ixtanix/user/star/club/item/product/ProductShopDelegate$ProductViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
                    return;
                }
                // The position is within getChildrenItemCount, so it stays below the six-item cap
                // set by the outer holder.
                ItemModuleBean.GoodBean itemContent = shop.getChildrenItem(position);
                holder.updateView(itemContent, position);
            }

            @Override
            public int getItemCount() {
                if ($ipChange != null) {
                    return ((Number) $ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
                }
                return shop.getChildrenItemCount();
            }
        });

        return shop;
    }


    /**
     * Non-static inner class, so each cell reaches the enclosing delegate's tracking helper.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public transient static IpChange $ipChange;

        private View mImageLayout;
        private TextView mProductTag;
        private TextView mProductName;
        private TextView mProductPrice;
        private ImageView mProductPicture;

        public ProductViewHolder(View itemView) {
            super(itemView);

            mProductTag = (TextView) itemView.findViewById(R.id.product_tag);
            mProductName = (TextView) itemView.findViewById(R.id.product_name);
            mProductPrice = (TextView) itemView.findViewById(R.id.product_price);
            mImageLayout = itemView.findViewById(R.id.image_layout_juebuchongfu);
            // square picture: a third of the screen width after the side paddings
            int spacing = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            int padding = DensityUtil.dp2px(itemView.getContext(), 34f);
            // For example, a 1080px-wide screen at density 3 gives 102px padding per side, so each
            // side is (1080 - 204) / 3 = 292px.
            int edge = (spacing - padding * 2) / 3;
            mImageLayout.getLayoutParams().width = edge;
            mImageLayout.getLayoutParams().height = edge;
            mProductPicture = (ImageView) itemView.findViewById(R.id.image_project);
        }

        public void updateView(final ItemModuleBean.GoodBean goodBean, final int position) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/product/ItemModuleBean$GoodBean;I)V", new Object[]{this, goodBean, new Integer(position)});
                return;
            }

            // A null item only removes the click listener, so a recycled cell cannot open the
            // previous product.
            if (goodBean == null) {
                itemView.setOnClickListener(null);

            } else {
                // The product id is turned into a string by concatenation, and the exposure is
                // registered on the cell view with its grid position on every bind.
                mUTHelper.setStarProjcetExposure(itemView, goodBean.goodId + "", position);
                itemView.setOnClickListener(new View.OnClickListener() {

                    public transient static IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        onProductClick(goodBean, position, view);
                    }
                });

                // Falls back to a grey placeholder so a recycled cell does not keep the previous
                // product's picture.
                if (!TextUtils.isEmpty(goodBean.pic)) {
                    DMImageLoader.instance().load(goodBean.pic).into(mProductPicture);
                } else {
                    mProductPicture.setImageResource(R.drawable.uikit_default_image_bg_grey);
                }
                mProductName.setText(goodBean.goodName);
                mProductPrice.setText(goodBean.price);
                mProductTag.setText(goodBean.desc);
            }
        }

        private void onProductClick(ItemModuleBean.GoodBean bean, final int position, final View v) {
            // Navigation is started first; the click event is tracked afterwards with the same id
            // and position used for exposure.
            DMNav.from(itemView.getContext()).toUri(bean.goodUrl);
            UserTrackManager.getInstance().track(mUTHelper.getStarProjcetClickBuild(bean.goodId + "", position));
        }
    }

}
