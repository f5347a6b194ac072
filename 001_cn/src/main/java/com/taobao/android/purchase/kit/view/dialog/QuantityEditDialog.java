/*
 * Shows a dialog for typing or stepping a purchase quantity and writes the accepted value back
 * into a QuantityComponent. fillData must supply the component before the content view is built,
 * because getContentView copies its current quantity into the field. The plus and minus buttons
 * change only the text, by the component's step. The default confirm action dismisses the dialog,
 * whose onDismiss hides the keyboard, and then changeQuantity checks the text against the
 * component's maximum before calling setQuantity.
 */
package com.taobao.android.purchase.kit.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;

import com.taobao.android.purchase.kit.utils.PurchaseUtils;
import com.taobao.android.trade.ui.dialog.AbsTradeDialog;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.QuantityComponent;

public class QuantityEditDialog extends AbsTradeDialog {
    /**
     * Set by fillData and updated through setQuantity in changeQuantity; it stays null until
     * fillData runs.
     */
    private QuantityComponent quantityComponent;
    /**
     * Created in getContentView; confirm, increase and decrease all read it, so they need the
     * content view to exist first.
     */
    private EditText etNum;

    @Override
    protected View getContentView(ViewGroup parent) {
        View view = View.inflate(getActivity(), R.layout.purchase_dialog_quantity, null);
        etNum = (EditText) view.findViewById(R.id.et_num);
        etNum.setText(String.valueOf(quantityComponent.getQuantity()));
        Handler handler = new Handler();
        // The keyboard request is posted 100 ms later instead of made now, since the field is not
        // yet on screen when this method returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etNum.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNum, 0);
            }
        }, 100);
        ImageView mIncrease = (ImageView) view.findViewById(R.id.iv_increase);
        ImageView mDecrease = (ImageView) view.findViewById(R.id.iv_decrease);
        mIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increase();
            }
        });
        mDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrease();
            }
        });
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        View.OnClickListener mConfirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first still leaves etNum readable, because this dialog keeps its
                // reference to the field.
                dismiss();
                confirm();
            }
        };
        setCancelable(true);
        // The defaults are set only when the caller has none, so a caller-supplied confirm
        // listener replaces the call to confirm() entirely.
        if (mConfirmButtonClickedListener == null) {
            setConfirmButtonClickListener(mConfirmListener);
        }
        if (mCancelButtonClickedListener == null) {
            setCancelButtonClickListener(onClickListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        PurchaseUtils.dismissKeyboard(getActivity());
    }

    public void confirm() {
        changeQuantity(quantityComponent, etNum);
    }

    /**
     * Adds the step to the typed number and treats an empty field as 0. Example: with step 2, "3"
     * becomes "5" and an empty field becomes "2". No maximum applies here; changeQuantity clamps
     * on confirm. Non-numeric text throws NumberFormatException, which is caught, so the field
     * stays unchanged.
     */
    private void increase() {
        try {
            String text = etNum.getText().toString();
            int num = 0;
            if (!TextUtils.isEmpty(text)) {
                num = Integer.parseInt(text);
            }
            num += quantityComponent.getStep();
            etNum.setText(String.valueOf(num));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts the step but never goes below 0. Example: with step 2, "3" gives "1" and "1" gives
     * "0". An empty field is set to "0" without applying the step.
     */
    private void decrease() {
        try {
            String text = etNum.getText().toString();
            int num = 0;
            if (!TextUtils.isEmpty(text)) {
                num = Integer.parseInt(text);
                num -= quantityComponent.getStep();
                if (num <= 0) {
                    num = 0;
                }
            }
            etNum.setText(String.valueOf(num));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the value from the text, not the component, and calls setQuantity only when the result
     * differs from the current quantity. Example with quantity 2 and max 5: "8" shows "5", toasts
     * that the maximum purchase quantity is reached and sets 5; "0" restores "2" and sets nothing;
     * "2" or an empty field changes nothing.
     */
    public void changeQuantity(QuantityComponent quantityComponent, TextView tvEdit) {
        String quantity = tvEdit.getText().toString();
        // An empty field is refilled with the current quantity; editNum then keeps that quantity,
        // so nothing is saved.
        if ("".equals(quantity)) {
            tvEdit.setText(String.valueOf(quantityComponent.getQuantity()));
        }

        int editNum = quantityComponent.getQuantity();
        if (quantity.length() > 0) {
            editNum = Integer.MAX_VALUE;
            try {
                editNum = Integer.parseInt(quantity);
            } catch (NumberFormatException e) {
                // unparsable input stays at Integer.MAX_VALUE and is clamped to the max below
            }
        }

        if (editNum != quantityComponent.getQuantity()) {
            if (editNum > quantityComponent.getMax()) {
                tvEdit.setText(String.valueOf(quantityComponent.getMax()));
                editNum = quantityComponent.getMax();
                Toast toast = Toast.makeText(getActivity(), "已达到最大购买数量",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            } else if (editNum == 0) {
                tvEdit.setText(String.valueOf(quantityComponent.getQuantity()));
                return;
            }
            quantityComponent.setQuantity(editNum);
        }
    }

    /**
     * Must be called before the dialog builds its view; the component is kept by reference, so
     * setQuantity changes the caller's object.
     */
    public void fillData(QuantityComponent component) {
        quantityComponent = component;
    }
}
