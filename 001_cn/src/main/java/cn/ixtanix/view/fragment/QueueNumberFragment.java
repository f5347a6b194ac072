/*
 * Shows the order queue number passed in the arguments, above a tip text taken from a string
 * resource. Inside the tip, one fixed phrase is wrapped in a font color tag and rendered with
 * Html.fromHtml. LinkMovementMethod makes any links in the result clickable. The close button gets
 * a listener built on this fragment.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

import unnamed.QueueCloseClickListener;

/**
 * 排队结果展示界面
 * 
 */
public class QueueNumberFragment extends DamaiSuperFragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_queue_number, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String queueResult = getArguments().getString("orderQueueNumber");
		TextView numberText = (TextView) rootView.findViewById(R.id.check_order_number);
		numberText.setText(queueResult);
		TextView checkqueeText = (TextView) rootView.findViewById(R.id.check_order_queue_text);
		// If the string resource does not contain the phrase, replace changes nothing, and the tip
		// is shown without the colored span.
		checkqueeText.setText(Html.fromHtml(getString(R.string.damai_tip).replace("大麦网项目页面", "<font color=#ef270c>大麦网项目页面</font>")));
		checkqueeText.setMovementMethod(LinkMovementMethod.getInstance());
		rootView.findViewById(R.id.check_queue_close).setOnClickListener(new QueueCloseClickListener(QueueNumberFragment.this));
	}

}
