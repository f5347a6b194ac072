/*
 * Item delegate for the fan-love ranking module. It keeps a task handler and an analytics helper
 * received at construction. It passes both to each view holder it inflates from the ranking-list
 * layout.
 */
package cn.ixtanix.user.star.club.item.fans;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

public class FansLoveDelegate extends ItemViewDelegate<FansLoveModuleBean, FansLoveViewHolder> {

    private FansLoveViewHolder.ITaskHandler mTaskHandler;
    private StarClubUTHelper mUTHelper;

    /**
     * Both arguments are stored as given, with no null check. Every holder created later shares
     * these same two instances.
     */
    public FansLoveDelegate(FansLoveViewHolder.ITaskHandler taskHandler, StarClubUTHelper StarClubUTHelper) {
        this.mTaskHandler = taskHandler;
        this.mUTHelper = StarClubUTHelper;
    }

    @NonNull
    @Override
    public FansLoveViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new FansLoveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fans_love_rank_list, parent, false), mTaskHandler, mUTHelper);
    }
}
