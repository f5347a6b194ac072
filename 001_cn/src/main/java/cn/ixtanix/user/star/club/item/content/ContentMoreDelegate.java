/*
 * Adapter delegate for the expand-all row. It inflates layout_content_more and gives every
 * ContentMoreViewHolder it creates the one click listener passed at construction, so what a tap
 * does is decided by the code that builds this delegate.
 */
package cn.ixtanix.user.star.club.item.content;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;

import com.android.alibaba.ip.runtime.IpChange;

public class ContentMoreDelegate extends ItemViewDelegate<ContentMoreBean, ContentMoreViewHolder> {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * This one listener is shared by every holder and is not wrapped or checked for null here.
     */
    private View.OnClickListener mListener;

    public ContentMoreDelegate(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ContentMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ContentMoreViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/content/ContentMoreViewHolder;", new Object[]{this, parent});
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_content_more, parent, false);
            return new ContentMoreViewHolder(itemView, mListener);
        }
    }
}
