/*
 * Checks a ticket by a code the user types. Pressing the button trims the input, shows a toast if
 * it is empty, and otherwise sends it as Tcode with a shared parser and the handler. The handler
 * first hides every result view and resets the count color. It then reveals either a note and the
 * server text, or the count with seat, project name and price, or only a toast, depending on the
 * parsed result.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.CheckTicketResult;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;

import java.util.HashMap;

/**
 * 验证码验票界面
 */
public class VerificationCheckActivity extends BaseActivity
{
	TextView check_count, ver_proName, ver_proPrice, ver_seatNum, ver_check_note;
	private LinearLayout linearLayout;
	private ColorStateList mDefaultCountColors;
	Button verifacation_check;
	// 解析器
	private CommonParser<CheckTicketResult> mCheckTicketParser;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setView(R.layout.verifaction_fragment, 1);
		setTitle("验证码验票");
		initView();

	}

	private void initView()
	{
		mCheckTicketParser = new CommonParser<CheckTicketResult>(CheckTicketResult.class);
		verifacation_check = (Button) findViewById(R.id.verifacation_check);
		final EditText editText = (EditText) findViewById(R.id.verfacation_et);
		linearLayout = (LinearLayout) findViewById(R.id.ver_proInfo);
		ver_proName = (TextView) findViewById(R.id.ver_proName);
		ver_seatNum = (TextView) findViewById(R.id.ver_seatNum);
		ver_proPrice = (TextView) findViewById(R.id.ver_proPrice);
		check_count = (TextView) findViewById(R.id.check_count);
		// Keeps the layout's original count colors so each new result can restore them after the
		// warning color has been applied.
		mDefaultCountColors = check_count.getTextColors();
		ver_check_note = (TextView) findViewById(R.id.verifacation_check_note);
		verifacation_check.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Trimming makes input that is only whitespace count as empty, so no request is
				// sent for it.
				String verifacationCode = editText.getText().toString().trim();
				if (verifacationCode.equals(""))
				{
					toast("请输入验证码!");
				}
				else
				{
					startProgressDialog();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Tcode", verifacationCode);
					DamaiHttpUtil2.checkTicketByVerification(map, mCheckTicketParser, handler);
				}
			}
		});
	}

	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// The views are reset before the result is examined, so a failed or unparsed reply
			// leaves nothing from an earlier check on screen.
			stopProgressDialog();
			CheckTicketResult checkresult = mCheckTicketParser.t;
			check_count.setVisibility(View.GONE);
			check_count.setTextColor(mDefaultCountColors);
			ver_check_note.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			// A code other than 100, or no parsed result, ends here with every result view hidden.
			if (msg.what == 100 && checkresult != null)
			{
				if (checkresult.os)
				{
					check_count.setVisibility(View.VISIBLE);
					// Above 10, the note and the server text are shown in the ver_text2 color with
					// the project info hidden; otherwise, for example, count 3 shows "10/3" with
					// seat, name and a "￥"-prefixed price.
					if (checkresult.count > 10)
					{
						ver_check_note.setVisibility(View.VISIBLE);
						ver_check_note.setText(R.string.verifacation_check_note);
						linearLayout.setVisibility(View.GONE);
						check_count.setText(checkresult.text);
						check_count.setTextColor(getResources().getColor(R.color.ver_text2));
					}
					else
					{
						linearLayout.setVisibility(View.VISIBLE);
						check_count.setText(10 + "/" + checkresult.count);
						ver_seatNum.setText(checkresult.seatinfo);
						ver_proName.setText(checkresult.projname);
						ver_proPrice.setText("￥" + checkresult.p);
					}
				}
				else
					toast(checkresult.text);
			}

		};
	};

	@Override
	public void onProgressDialogDismiss(DialogInterface arg0)
	{

	}

	@Override
	public void dealHeaderClick(int id)
	{
		// Every header click closes the screen, whatever the id.
		finish();
	}
}
