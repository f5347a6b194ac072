/*
 * Single-choice panel: fillData sets the title and an optional warning, then builds a
 * SelectAdapter from the record's options with the record's current id as the only selected id.
 * Lists of 15 or more options also show a SearchView that filters the adapter. Checking an option
 * replaces selectedId, refreshes the adapter, reports the id through confirm to the
 * OnSelectListener, stores promotion preferences, sends a click report and dismisses after 250 ms.
 * dismiss also hides the soft keyboard whenever the search box is visible.
 */
package com.taobao.android.purchase.kit.view.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.taobao.android.purchase.kit.view.adapter.SelectAdapter;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.t;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.v;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通的单选面板实现
 */
public class SingleSelectPanel<T extends t<E>, E extends v> extends e<T>
    implements CompoundButton.OnCheckedChangeListener, SearchView.OnQueryTextListener {
    /**
     * Receives the id of the checked option; it is called only from confirm.
     */
    public static interface OnSelectListener {
        void onOptionSelected(String optionId);
    }

    private OnSelectListener onSelectListener;

    /**
     * Starts as record.h() in fillData and is replaced on every check.
     */
    private String selectedId;
    private ListView listView;
    private SearchView searchView;
    private TextView tvWarning;
    /**
     * Holds record.g(); its g() value is stored as the promotion and sent in the click report.
     */
    private v selectOption;
    private SelectAdapter<E> adapter;

    private DMIconFontTextView iconCloseView;

    public SingleSelectPanel(Activity context) {
        super(context);
    }

    @Override
    public View inflate() {
        View rootView = View.inflate(activity, R.layout.purchase_panel_select, null);
        tvWarning = (TextView) rootView.findViewById(R.id.tv_warning);
        listView = (ListView) rootView.findViewById(R.id.lv_list);
        searchView = (SearchView) rootView.findViewById(R.id.search_view);

        // The close icon dismisses without calling confirm, so the listener hears nothing.
        iconCloseView = (DMIconFontTextView)rootView.findViewById(R.id.tv_close);
        iconCloseView.setVisibility(View.VISIBLE);
        iconCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void fillData(T record) {
        setTitle(record.i());
        selectOption = record.g();
        String warning = record.k();
        if (!TextUtils.isEmpty(warning)) {
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setText(warning);
        } else {
            tvWarning.setVisibility(View.GONE);
        }
        selectedId = record.h();
        List<E> list = record.j();
        // The adapter takes a list of selected ids; perform wraps the single current id.
        adapter = new SelectAdapter<E>(activity, list, perform(selectedId));
        listView.setAdapter(adapter);
        adapter.setOnCheckedChangeListener(this);
        // long option lists get a search box
        if (list != null && list.size() >= 15) {
            // The threshold is inclusive: 15 options turn filtering on, 14 do not.
            listView.setTextFilterEnabled(true);
            searchView.setVisibility(View.VISIBLE);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard can only be open when the search box was shown; it is hidden using the
        // search view's window token.
        if (searchView.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void confirm() {
        // With no listener set, confirm does nothing; the panel is still dismissed by
        // onCheckedChanged.
        if (onSelectListener != null) {
            onSelectListener.onOptionSelected(selectedId);
        }
    }

    @Override
    protected void initTvOK() {
        TextView tvOK = (TextView) vContent.findViewById(R.id.tv_OK);
        tvOK.setVisibility(View.GONE);
    }

    @Override
    protected void initTvCancel() {
        super.initTvCancel();
        TextView tvCancel = (TextView) vContent.findViewById(R.id.tv_cancel);
        tvCancel.setText(activity.getString(R.string.purchase_panel_close_btn_text));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every option button's tag must be a v; its f() is taken as the option id.
        selectedId = ((v) buttonView.getTag()).f();
        adapter.setSelectedIds(perform(selectedId));
        adapter.notifyDataSetChanged();
        // The listener is notified before the preferences are stored and the click is reported.
        confirm();
        // Any exception from storing preferences or reporting, including a NullPointerException
        // from selectOption.g(), is swallowed, so the delayed dismiss below still runs.
        try {
            cn.ixtanix.purchase.utils.DmPurchaseSharedPreferences.setPromotion(activity, selectOption.g());
            cn.ixtanix.purchase.utils.DmPurchaseSharedPreferences.setPromotionId(activity, selectedId);
            cn.ixtanix.common.user.UTHelper.getInstance().reportClick(cn.ixtanix.purchase.utils.DmPurchaseUTHelper.getInstance().getPromotionSelectBuilder(activity, selectOption.g(), selectedId));
        } catch (Exception exp) {
        }
        // Closing is delayed 250 ms on the current thread's Looper, after the list has been told
        // to redraw.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                dismiss();
            }
        }, 250);
    }

    /**
     * Wraps one id in a new one-element list, for example "a1" becomes ["a1"]; a null id gives
     * [null].
     */
    private List<String> perform(String record) {
        List<String> mOptions = new ArrayList<String>();
        mOptions.add(record);
        return mOptions;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to the SearchView's default handling; the submit button
        // is disabled in fillData anyway.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Reads the filter from the adapter currently set on the list; an empty query passes null,
        // which removes the constraint.
        Filter filter = ((SelectAdapter) listView.getAdapter()).getFilter();
        if (TextUtils.isEmpty(newText)) {
            filter.filter(null);
        } else {
            filter.filter(newText);
        }
        return true;
    }
}
