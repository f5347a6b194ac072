/*
 * Feeds a wheel picker with the names from a list of division beans, styling every item with the
 * 222222 colour resource at size 16 and leaving view building to the base text adapter.
 */
package cn.ixtanix.commonbusiness.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.address.bean.DivisionBean;
import cn.ixtanix.uikit.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class DivisionAdapter extends AbstractWheelTextAdapter {
    private List<DivisionBean> mDivisionBeanList;

    public DivisionAdapter(Context context, List<DivisionBean> divisionBeanList) {
        super(context);
        mDivisionBeanList = divisionBeanList;
        setTextColor(context.getResources().getColor(R.color.color_222222));
        setTextSize(16);
    }

    @Override
    protected CharSequence getItemText(int index) {
        int size = mDivisionBeanList.size();
        // An index outside the list, or a null bean at that slot, shows no text instead of
        // throwing.
        if (index < 0 || index>=size) {
            return null;
        } else {
            DivisionBean divisionBean = mDivisionBeanList.get(index);
            if (null!=divisionBean){
                return divisionBean.getDivisionName();
            }
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // A null list reports zero items.
        return null != mDivisionBeanList ? mDivisionBeanList.size() : 0;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Adds nothing; the base class builds the row view from getItemText.
        return super.getItem(index, convertView, parent);
    }
}
