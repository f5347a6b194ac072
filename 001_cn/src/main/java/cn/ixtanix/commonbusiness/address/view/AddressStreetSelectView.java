package cn.ixtanix.commonbusiness.address.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.address.bean.DivisionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The street picker: one list under a bar with cancel. A tap marks the street and chooses it.
 */
public class AddressStreetSelectView extends FrameLayout {

    public interface OnStreetDivisionSelectedListener {
        void onStreetDivisionSelected(DivisionBean streetDivision);
    }

    public interface OnStreetDivisionChangedListener {
        void onStreetDivisionChanged(DivisionBean streetDivision);
    }

    private final ListView mStreetListView;
    private final List<DivisionBean> mStreets = new ArrayList<>();
    private OnStreetDivisionSelectedListener mOnSelected;
    private OnStreetDivisionChangedListener mOnChanged;

    public AddressStreetSelectView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.address_street_select_view, this, true);
        mStreetListView = (ListView) findViewById(R.id.address_street_list);
        AddressDivisionSelectView.bind(mStreetListView, mStreets);
        mStreetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DivisionBean street = mStreets.get(position);
                if (mOnChanged != null) {
                    mOnChanged.onStreetDivisionChanged(street);
                }
                if (mOnSelected != null) {
                    mOnSelected.onStreetDivisionSelected(street);
                }
            }
        });
    }

    public void setStreetDivisionList(List<DivisionBean> list, DivisionBean selected) {
        AddressDivisionSelectView.show(mStreetListView, mStreets, list, selected);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        findViewById(R.id.address_street_cancel).setOnClickListener(listener);
    }

    public void setOnStreetDivisionSelectedListener(OnStreetDivisionSelectedListener listener) {
        mOnSelected = listener;
    }

    public void setOnStreetDivisionChangedListener(OnStreetDivisionChangedListener listener) {
        mOnChanged = listener;
    }
}
