/*
 * Checks a scanned ticket QR code and shows what the check returns. onActivityCreated sends the
 * scanner result from the arguments to CommonController.checkTicketByScan, with checkHandler as
 * the target. The handler class then passes the reply to showScanResult, which parses it into the
 * ticket text views or shows an error message. The fragment manager is captured in onCreate and
 * exposed through getManager.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;

import unnamed.CheckScanHandler;
import unnamed.ConfirmClickListener2;

public class QrCodeInfoFragment extends DamaiSuperFragment {

	private View rootView;
	private FragmentManager fragmentManager;
	private Button confirmButton;
	/**
	 * Set in onStart and used only for the query-limit message, so showScanResult depends on
	 * onStart having run first.
	 */
	private int errorColor;

	private Handler checkHandler = new CheckScanHandler(QrCodeInfoFragment.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_qr_code_info, container, false);
		return rootView;
	}

	/**
	 * Reply format: fields split by "~", where field 0 is a status integer, field 2 the query
	 * count and field 3 a "^" list of at least seven details. Example: "1~x~3~A^B^C^D^E^F^G" shows
	 * count 3, name A, time B, venue C, floor D, seat DEF with the row and number markers, and
	 * price G.
	 */
	public static void showScanResult(QrCodeInfoFragment fragment, String result) {

		fragment.rootView.findViewById(R.id.qr_code_info_ticket_t).setVisibility(View.VISIBLE);
		TextView checkCount = (TextView) fragment.rootView.findViewById(R.id.qr_code_info_check_count);
		TextView prName = (TextView) fragment.rootView.findViewById(R.id.qr_code_info_project_name);
		TextView prTime = (TextView) fragment.rootView.findViewById(R.id.qr_code_info_project_time);
		TextView prpfName = (TextView) fragment.rootView.findViewById(R.id.qr_code_info_performance_name);
		TextView prpfLocation = (TextView) fragment.rootView.findViewById(R.id.qr_code_info_performance_location);
		TextView prpfPnumber = (TextView) fragment.rootView.findViewById(R.id.qr_code_info_pfname_pnumber);
		TextView prpfPrice = (TextView) fragment.rootView.findViewById(R.id.qr_code_info_order_prprice);
		TextView pException = (TextView) fragment.rootView.findViewById(R.id.qr_code_info_proexception);
		// An exact match on the trimmed reply for the query-limit message. It is checked before
		// splitting because that reply's status field is 0 and would otherwise get the generic
		// error text.
		if (result.trim().equals("0~查询次数已超限制，一张票最多查询10次~10")) {

			pException.setText("您所扫描的二维码真实有效,但查询次数高于风险预估值购买此票,将存在极大风险。");
			pException.setTextColor(fragment.errorColor);
			fragment.rootView.findViewById(R.id.qr_code_info_ticket_t).setVisibility(View.GONE);
		} else {
			String[] resultArray = result.split("~");
			// A status field that is not a number makes parseInt throw NumberFormatException,
			// which is not caught here. Any status other than 1, or a reply with other than four
			// fields, takes one of the two error branches, which hide the ticket block.
			if (Integer.parseInt(resultArray[0].toString()) == 1) {
				if (resultArray.length == 4) {

					String cCount = resultArray[2].toString();
					String det = resultArray[3].toString();
					// The argument to split is a regex, so the caret is escaped. Fewer than seven
					// parts makes one of the index reads below throw
					// ArrayIndexOutOfBoundsException.
					String[] detail = det.split("\\^");
					String pName = detail[0].toString();
					String ptime = detail[1].toString();
					String pfName = detail[2].toString();
					String pfLoaction = detail[3].toString();
					String pfPn1 = detail[4].toString();
					String pfPn2 = detail[5].toString();
					String pPrice = detail[6].toString();
					pException.setText("扫描二维码真实有效!");
					pException.setTextColor(fragment.getResources().getColor(R.color.green));

					checkCount.setText("已查询次数:" + cCount);
					prName.setText("项目名称:" + pName);
					prTime.setText("演出时间:" + ptime);
					prpfName.setText("演出场馆:" + pfName);
					prpfLocation.setText("楼层信息:" + pfLoaction);
					// The seat line puts the floor text (detail 3) in front of the row (detail 4)
					// and the seat number (detail 5).
					prpfPnumber.setText("座位排号:" + pfLoaction + pfPn1 + "排" + pfPn2 + "号");
					prpfPrice.setText("票价:￥" + pPrice);
				} else {

					pException.setText("扫描有误，请重新扫描!");
					pException.setTextColor(fragment.getResources().getColor(R.color.red));

					fragment.rootView.findViewById(R.id.qr_code_info_ticket_t).setVisibility(View.GONE);
				}
			} else {

				pException.setText("扫描有误，请重新扫描!");
				pException.setTextColor(fragment.getResources().getColor(R.color.red));

				fragment.rootView.findViewById(R.id.qr_code_info_ticket_t).setVisibility(View.GONE);
			}
		}
	}

	public static FragmentManager getManager(QrCodeInfoFragment fragment) {
		return fragment.fragmentManager;
	}

	@Override
	public void onStart() {
		super.onStart();

		errorColor = getResources().getColor(R.color.red);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {

			confirmButton = (Button) rootView.findViewById(R.id.qr_code_info_confirm);

			String scanResult = getArguments().getString("qrcode_scanner_result");

			// Any exception while reading the arguments or sending the request is caught, and the
			// screen then stays without a result.
			CommonController.getInstance().checkTicketByScan(scanResult, getActivity(), checkHandler);
		} catch (Exception e) {
		}
		// Attached outside the try, so it runs even when the check request failed to start.
		confirmButton.setOnClickListener(new ConfirmClickListener2(QrCodeInfoFragment.this));
	}

}
