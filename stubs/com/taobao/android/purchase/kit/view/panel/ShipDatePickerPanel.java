// Stand-in for the purchase kit's delivery date panel (com.taobao.android.purchase.kit.view.panel,
// part of Taobao's purchase SDK, not served): a date board between the row's first and last dates;
// OK sets the row's date.
package com.taobao.android.purchase.kit.view.panel;

import android.app.Activity;
import android.view.View;

import com.taobao.android.purchase.kit.view.widget.DatePickerBoard;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ShipDatePickerComponent;

public class ShipDatePickerPanel extends e<ShipDatePickerComponent> {

    private DatePickerBoard board;
    private ShipDatePickerComponent component;

    public ShipDatePickerPanel(Activity activity) {
        super(activity);
    }

    @Override
    public View inflate() {
        board = new DatePickerBoard(activity);
        board.setShowTimePickerBoard(false);
        return board;
    }

    @Override
    public void fillData(ShipDatePickerComponent component) {
        this.component = component;
        board.setMinDate(component.getBeginDate());
        board.setMaxDate(component.getEndDate());
        board.setCurrentDate(component.getSelectedDate());
    }

    @Override
    public void confirm() {
        component.setSelectedDate(board.getCurrentDate());
    }
}
