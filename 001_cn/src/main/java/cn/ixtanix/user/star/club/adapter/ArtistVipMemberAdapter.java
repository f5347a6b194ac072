/*
 * Shows a list of members as rows with an avatar and a name. Tapping a row opens the user profile
 * page and records a click event. Every position uses the same row holder, created from the
 * constructor's context. Binding stores the MemberBean, with its position written into index, as
 * the row's tag, and the click listener reads that tag back, so a row only responds after it has
 * been bound.
 */
package cn.ixtanix.user.star.club.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.user.star.club.item.member.MemberBean;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ArtistVipMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public transient static IpChange $ipChange;

    /**
     * The list reference passed to the constructor, read again on each count and each bind.
     */
    private List<MemberBean> mMemberBeanList;
    private Context mContext;
    private StarClubUTHelper mUTHelper;

    public ArtistVipMemberAdapter(Context context, List<MemberBean> memberBeanList, StarClubUTHelper utHelper) {
        this.mMemberBeanList = memberBeanList;
        this.mContext = context;
        this.mUTHelper = utHelper;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;",
                    new Object[]{this, viewGroup, new Integer(i)});
        }
        // The view type and the parent are ignored; every row is the same holder.
        return new SVipMemberViewHolder(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                    new Object[]{this, viewHolder, new Integer(i)});
            return;
        }
        ((SVipMemberViewHolder) viewHolder).handleView(mMemberBeanList.get(i), i);
    }

    @Override
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return ListUtil.size(mMemberBeanList);
    }


    public class SVipMemberViewHolder extends RecyclerView.ViewHolder{

        public transient static IpChange $ipChange;

        private ImageView mArtistImage;
        private TextView mArtistName;

        public SVipMemberViewHolder(Context context) {
            // The row is inflated without a parent, so the layout root's own layout parameters are
            // dropped. The explicit full-width, wrap-height params below replace them.
            super(LayoutInflater.from(context).inflate(R.layout.layout_member_item, null));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
                    , RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
            mArtistImage = itemView.findViewById(R.id.iv_artist_image);
            mArtistName = itemView.findViewById(R.id.tv_artist_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                // The listener class has its own hook field, separate from the holder's and the
                // adapter's.
                public transient static IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    // The tag is the bean stored by handleView; a row that was never bound has no
                    // tag, and the click does nothing.
                    MemberBean bean = (MemberBean) view.getTag();
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", bean.damaiId);
                        bundle.putString("usertype", bean.type);
                        DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("userprofile"));
                        // The tracked index is the adapter position recorded at the last bind, not
                        // the position at click time.
                        UserTrackManager.getInstance().track(mUTHelper.getTopStarGroupClickBuild(bean.index));
                    }
                }
            });
        }

        public void handleView(MemberBean memberBean, int position) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("handleView.(Lcn/ixtanix/user/star/club/item/member/MemberBean;I)V",
                        new Object[]{this, memberBean, new Integer(position)});
                return;
            }
            // A null bean returns before the tag, image or name are touched.
            if (memberBean == null) {
                return;
            }
            // Writing the position into the bean lets the click handler report it without asking
            // the adapter.
            memberBean.index = position;
            itemView.setTag(memberBean);
            // The default user icon shows while the image loads and when the load fails.
            DMImageLoader.instance().load(memberBean.headPic).placeholder(R.drawable.uikit_user_default_icon)
                    .error(R.drawable.uikit_user_default_icon).into(mArtistImage);
            mArtistName.setText(memberBean.name);
        }
    }
}
