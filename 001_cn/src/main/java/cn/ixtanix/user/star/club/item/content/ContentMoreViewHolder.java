/*
 * Binds a ContentMoreBean to a single text row: the bean's desc becomes the text, and the listener
 * from the constructor becomes the click handler.
 */
package cn.ixtanix.user.star.club.item.content;

import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;

import com.android.alibaba.ip.runtime.IpChange;

public class ContentMoreViewHolder extends Star4ClubBaseViewHolder<ContentMoreBean> {
    public static transient /* synthetic */ IpChange $ipChange;

    private TextView mTvMoreDesc;
    private View.OnClickListener mListener;

    public ContentMoreViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        mTvMoreDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        this.mListener = listener;
    }

    @Override
    public void updateView(ContentMoreBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/content/ContentMoreBean;)V", new Object[]{this, data});
        } else if (data != null) {
            mTvMoreDesc.setText(data.desc);
            mTvMoreDesc.setOnClickListener(mListener);
        }
    }
}
