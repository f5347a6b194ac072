/*
 * Builds and drives the insurance block of the order form inside a caller's LinearLayout. The
 * constructor replaces the container's children with the insurance view plus a divider, then wires
 * the switch. handleView stores the insurance data on the switch's tag. The switch listener later
 * reads that tag to show or hide the price and insured-person field, publish the chosen amount
 * over RxBus and report the click. The getters let the caller read the switch state and the typed
 * name before submitting.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderInscurances;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import com.suke.widget.SwitchButton;

public class OrderInsuranceViewHolder {

    private TextView mInsurancePrice;
    private SwitchButton mInsuranceSwitch;
    private EditText mInsurancePeople;
    private LinearLayout mInsuranceContentLayout;


    public OrderInsuranceViewHolder(LayoutInflater inflater, LinearLayout insuranceLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first means building a second holder on the same container replaces the block
        // instead of stacking it.
        insuranceLayout.removeAllViews();
        //保险
        View insuranceRootView = inflater.inflate(R.layout.order_create_list_insurance, null);
        insuranceRootView.setLayoutParams(layoutParams);
        insuranceLayout.addView(insuranceRootView);
        //间隔线条
        View lineVie = inflater.inflate(R.layout.order_create_list_line, null);
        lineVie.setLayoutParams(layoutParams);
        insuranceLayout.addView(lineVie);
        initView(insuranceRootView);
    }

    private void initView(View view) {
        mInsurancePrice = view.findViewById(R.id.tv_insurance_price);
        mInsuranceSwitch = view.findViewById(R.id.sw_insurance_off);
        mInsurancePeople = view.findViewById(R.id.edit_insurance_people);
        mInsuranceContentLayout = view.findViewById(R.id.ll_insurance_content);
        //关闭保险
        mInsuranceContentLayout.setVisibility(View.GONE);
        mInsuranceSwitch.setShadowEffect(false);
        mInsuranceSwitch.setEnableEffect(false);
        mInsuranceSwitch.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    public void handleView(OrderInscurances inscuranceDO) {
        // The tag is the only link between the data and the listener, so handleView has to run
        // before the switch is toggled.
        mInsuranceSwitch.setTag(inscuranceDO);
        // Binding always renders the collapsed state, whatever the switch currently shows.
        updateInsuranceInfo(inscuranceDO, false);
    }

    private void updateInsuranceInfo(OrderInscurances insuranceDO, boolean isOpen) {
        mInsuranceContentLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        mInsurancePrice.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        if (null != insuranceDO) {
            mInsurancePrice.setText(insuranceDO.amount + "元");
            //保险人信息
            String name = DamaiShareperfence.getOrderInsurancePeople();
            if (StringUtil.isNullOrEmpty(name)) {
                mInsurancePeople.setText("");
            } else {
                mInsurancePeople.setText(name);
            }
        }
    }

    private SwitchButton.OnCheckedChangeListener mCheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            OrderInscurances insuranceDo = (OrderInscurances) view.getTag();
            updateInsuranceInfo(insuranceDo, isChecked);
            // Subscribers get the insurance amount when the switch is turned on and 0 when it is
            // turned off.
            RxBus.getInstance().post("insurance_open_change", isChecked ? insuranceDo.amount : 0);
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmInsuranceClickBuild(isChecked));
        }
    };

    public boolean getInsuranceOpenState() {
        return mInsuranceSwitch.isChecked();
    }

    public String getInsuranceName() {
        String insuranceName = mInsurancePeople.getText().toString();
        // Whitespace-only input such as three spaces returns an empty string; any other input
        // returns the trimmed name.
        return StringUtil.isNullOrEmpty(insuranceName) ? "" : StringUtil.isNullOrEmpty(insuranceName.trim()) ? "" : insuranceName.trim();
    }

    public boolean isEnableSubmitOrder() {
        return StringUtil.isNullOrEmpty(getInsuranceName()) ? false : true;
    }

}
