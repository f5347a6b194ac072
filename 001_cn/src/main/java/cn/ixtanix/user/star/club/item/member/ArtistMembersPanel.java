/*
 * Fills a given container with a four-column grid of member entries. The constructor inflates the
 * layout into the container and binds an adapter built over a list this panel holds. updateUi
 * replaces that list's contents and refreshes the adapter.
 */
package cn.ixtanix.user.star.club.item.member;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.user.star.club.adapter.ArtistVipMemberAdapter;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ArtistMembersPanel {
    public static transient IpChange $ipChange;
    private ArtistVipMemberAdapter mAdapter;
    private List<MemberBean> mMemberList = new ArrayList();
    private RecyclerView mMemberRecyclerView;
    private StarClubUTHelper mUTHelper;
    private View membersView;

    public ArtistMembersPanel(Context context, ViewGroup viewGroup, StarClubUTHelper uTHelper) {
        // With a null context nothing is built, and every field except the empty list stays null.
        if (context != null) {
            this.mUTHelper = uTHelper;
            // The container is cleared first, and inflate with a parent attaches the layout to it,
            // so membersView is the container itself.
            viewGroup.removeAllViews();
            this.membersView = LayoutInflater.from(context).inflate(R.layout.layout_vip_member, viewGroup);
            this.mMemberRecyclerView = (RecyclerView) this.membersView.findViewById(R.id.rv_member);
            this.mMemberRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            this.mAdapter = new ArtistVipMemberAdapter(context, this.mMemberList, this.mUTHelper);
            this.mMemberRecyclerView.setAdapter(this.mAdapter);
        }
    }

    public void updateUi(ArrayList<MemberBean> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateUi.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
        } else if (ListUtil.size(arrayList) > 0) {
            this.mMemberList.clear();
            this.mMemberList.addAll(arrayList);
            ArtistVipMemberAdapter artistVipMemberAdapter = this.mAdapter;
            if (artistVipMemberAdapter != null) {
                artistVipMemberAdapter.notifyDataSetChanged();
            }
        }
    }
}
