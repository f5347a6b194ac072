/*
 * Inflates the module title layout for each new title row and gives the holder the fragment and
 * tracking helper received at construction.
 */
package cn.ixtanix.user.star.club.item.moduletitle;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class ModuleTitleDelegate extends ItemViewDelegate<ModuleTitleModel, ModuleTitleViewHolder> {
    public static transient IpChange $ipChange;
    private Fragment mFragment;
    private StarClubUTHelper mUTHelper;

    public ModuleTitleDelegate(Fragment fragment, StarClubUTHelper uTHelper) {
        this.mFragment = fragment;
        this.mUTHelper = uTHelper;
    }

    @Override // cn.ixtanix.user.star.club.item.ItemViewDelegate
    public ModuleTitleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // When the dispatch hook is set, it produces the holder instead of the code below.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ModuleTitleViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/moduletitle/ModuleTitleViewHolder;", new Object[]{this, viewGroup});
        }
        // Inflating with attachToRoot false keeps the row out of the parent so the list can attach
        // it itself, while the parent still supplies layout params.
        return new ModuleTitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_title, viewGroup, false), this.mFragment, this.mUTHelper);
    }
}
