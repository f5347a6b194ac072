/*
 * Outer view holder for the product-shop module. It keeps the bound module and serves it as child
 * items to the nested grid's adapter. updateView stores the data and then notifies that adapter.
 * The count and item accessors then decide what the grid shows, capped at six products.
 */
package cn.ixtanix.user.star.club.item.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.club.ViewHolderParent;

import com.android.alibaba.ip.runtime.IpChange;

public class ProductShopViewHolder extends Star4ClubBaseViewHolder<ItemModuleBean> implements ViewHolderParent<ItemModuleBean.GoodBean> {

    public transient static IpChange $ipChange;

    /**
     * Caps the grid at two rows of three columns.
     */
    private static final int MAX_PRODUCT_COUNT = 6;
    public ItemModuleBean itemData;

    public ProductShopViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(ItemModuleBean data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/product/ItemModuleBean;)V", new Object[]{this, data});
            return;
        }
        itemData = data;
        ((RecyclerView) itemView.findViewById(R.id.rv)).getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getChildrenItemCount() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getChildrenItemCount.()I", new Object[]{this})).intValue();
        }
        if (itemData == null || itemData.goods == null) {
            return 0;
        }
        // For example, ten goods give 6 cells, three give 3, and a missing list gives 0.
        return Math.min(itemData.goods.size(), MAX_PRODUCT_COUNT);
    }

    @Override
    public ItemModuleBean.GoodBean getChildrenItem(int position) {
        if ($ipChange != null) {
            return (ItemModuleBean.GoodBean) $ipChange.ipc$dispatch("getChildrenItem.(I)Lcn/ixtanix/user/star/club/item/product/ItemModuleBean$GoodBean;", new Object[]{this, new Integer(position)});
        }
        // Returns null when there is no module or list; the cell binder treats null as an empty
        // cell.
        if (itemData != null && itemData.goods != null) {
            return itemData.goods.get(position);
        }
        return null;
    }
}
