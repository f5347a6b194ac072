package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.ixtanix.R;
import cn.ixtanix.model.Price;
import cn.ixtanix.view.fragment.ProjectBuyFragment;
import cn.ixtanix.view.fragment.ProjectFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Choosing a session of the show: its prices fill the price spinner (sold-out ones marked) and the
 * counts one may buy fill the count spinner.
 */
public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	private final ProjectBuyFragment fragment;
	private final HashMap sessionMap;
	private final HashMap sessionIdMap;
	private final HashMap ticketSumMap;
	private final HashMap ticketTypeMap;

	public SpinnerSelectListener(ProjectBuyFragment fragment, HashMap sessionMap, HashMap sessionIdMap,
			HashMap ticketSumMap, HashMap ticketTypeMap) {
		this.fragment = fragment;
		this.sessionMap = sessionMap;
		this.sessionIdMap = sessionIdMap;
		this.ticketSumMap = ticketSumMap;
		this.ticketTypeMap = ticketTypeMap;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Object sessionId = sessionIdMap.get(parent.getItemAtPosition(position));
		if (sessionId == null) {
			return;
		}
		ProjectBuyFragment.setSessionId(fragment, (Long) sessionId);
		ProjectBuyFragment.setSelectedSessionIndex(fragment, position);
		sessionMap.put(sessionId, ProjectFragment.project.f.get(position));
		List<Price> prices = (List<Price>) ticketTypeMap.get(sessionId);
		List<String> priceNames = new ArrayList<String>();
		if (prices != null) {
			for (Price price : prices) {
				priceNames.add(fragment.getString(price.s == 0 ? R.string.oldviews_price_item : R.string.oldviews_price_sold_out,
						price.n, price.p));
			}
		}
		setItems(ProjectBuyFragment.getPriceSpinner(fragment), priceNames);
		Integer most = (Integer) ticketSumMap.get(sessionId);
		List<String> counts = new ArrayList<String>();
		for (int i = 1; i <= (most == null || most <= 0 ? 1 : most); i++) {
			counts.add(String.valueOf(i));
		}
		setItems(ProjectBuyFragment.getTicketSpinner(fragment), counts);
	}

	private void setItems(Spinner spinner, List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), R.layout.spinner_content, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
