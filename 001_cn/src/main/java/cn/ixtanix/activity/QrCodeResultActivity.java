/*
 * Looks up a scanned ticket code and shows the result. The code arrives from the launching intent
 * and is sent to the server by DamaiHttpUtil2.checkTicketByQrCode. The reply comes back to this
 * activity's Handler as a String in msg.obj. The handler closes the progress dialog and hands the
 * string to dealResult. dealResult either fills the ticket fields or hides the info block and
 * shows a failure message.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.net.DamaiHttpUtil2;

import java.util.HashMap;

public class QrCodeResultActivity extends BaseActivity {
	private String code;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.qr_code_result_activity, 1);
		setTitle("二维码信息");
		// initData must run before display, because display puts the code field into the request
		// map.
		initData();
		display();
	}
	
	private void initData(){
		code=getIntent().getStringExtra("code");
	}
	
	private void display(){
		startProgressDialog();
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("code", code);
		
		DamaiHttpUtil2.checkTicketByQrCode(map, handler);
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds it; this field is
	 * created with the activity, so handleMessage runs on the UI thread and may touch views.
	 * msg.obj must be a String or the cast throws.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			String temp=(String) msg.obj;
			dealResult(temp);
		};
	};
	
	private void dealResult(String temp){
		findViewById(R.id.qrcode_layout_info).setVisibility(View.VISIBLE);
		TextView scanner_times = (TextView) findViewById(R.id.scanner_times);
		TextView scanner_proName = (TextView) findViewById(R.id.scanner_proName);
		TextView scanner_showTime = (TextView) findViewById(R.id.scanner_showTime);
		TextView scanner_showVenue = (TextView) findViewById(R.id.scanner_showVenue);
		TextView scanner_proFloor = (TextView) findViewById(R.id.scanner_proFloor);
		TextView scanner_seatNum = (TextView) findViewById(R.id.scanner_seatNum);
		TextView scanner_proPrice = (TextView) findViewById(R.id.scanner_proPrice);
		TextView scanner_flag = (TextView) findViewById(R.id.scanner_flag);
		
		TextView tv_chaxun = (TextView) findViewById(R.id.tv_chaxun);

		// The over-limit reply is matched as an exact string after trimming, so any change in its
		// wording falls through to the split branch below.
		if (temp!=null && temp.trim().equals("0~查询次数已超限制，一张票最多查询10次~10")) {
			scanner_times.setText("查询失败");
			scanner_flag.setText("您所扫描的二维码真实有效,但查询次数高于风险预估值购买此票,将存在极大风险。");
			tv_chaxun.setText("查询结果");
			findViewById(R.id.qrcode_layout_info).setVisibility(View.GONE);
		} else if (temp!=null) {
			String resultArray[] = temp.split("~");
			// A success reply has exactly four "~" fields, e.g. "1~10~3~A^B^C^D^E^F^G": the flag
			// shows "每个二维码仅可查询10次", the count shows "3次", and the seat shows "E排F号".
			if ("1".equals(resultArray[0]) && resultArray.length == 4) {
				String maxQueryTimes = resultArray[1];
				String queriedTimes = resultArray[2];
				String orderId_info = resultArray[3] ;
				// The caret is escaped because split takes a regex and a bare ^ is an anchor; the
				// info must hold at least seven parts or the reads below throw
				// ArrayIndexOutOfBoundsException.
				String[] ticketInfo = orderId_info.split("\\^");
				String projectName = ticketInfo[0];
				String performTime = ticketInfo[1];
				String venue = ticketInfo[2];
				String floorInfo = ticketInfo[3];
				String seatRow = ticketInfo[4];
				String seatNumber = ticketInfo[5];
				String ticketPrice = ticketInfo[6];
				scanner_flag.setText("每个二维码仅可查询"+ maxQueryTimes + "次");
				
				tv_chaxun.setText("查询次数");
				scanner_times.setText(queriedTimes + "次");
				scanner_proName.setText(projectName);
				scanner_showTime.setText(performTime);
				scanner_showVenue.setText(venue);
				scanner_proFloor.setText(floorInfo);
				scanner_seatNum.setText(seatRow + "排" + seatNumber + "号");
				scanner_proPrice.setText(ticketPrice);
				
			} else {
				tv_chaxun.setText("查询结果");
				scanner_times.setText("查询失败");
				scanner_flag.setText("扫描有误，烦您重新扫描。");
				findViewById(R.id.qrcode_layout_info).setVisibility(View.GONE);
			}
		} else {
			tv_chaxun.setText("查询结果");
			scanner_times.setText("查询失败");
			scanner_flag.setText("扫描有误，请重新扫描!");
			findViewById(R.id.qrcode_layout_info).setVisibility(View.GONE);
		}
	}

	private int color;

	@Override
	public void onStart() {
		super.onStart();

		color = this.getResources().getColor(R.color.scanner_flag_false);

	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Any header click closes the screen.
	 */
	@Override
	public void dealHeaderClick(int type) {
		finish();
	}
}
