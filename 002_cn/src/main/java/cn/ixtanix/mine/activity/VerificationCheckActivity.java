/*
 * Checks a ticket from a code the user types in. The button handler trims the input, shows a toast
 * if it is empty, and otherwise shows a progress dialog and sends the code as "Tcode" through
 * DamaiHttpUtil2 with mCheckTicketParser and handler. handleMessage reads the parser's t field and
 * resets all result views before showing one of three outcomes. When count is above 10 it shows a
 * note and the result text, when count is 10 or less it shows the show details, and when os is
 * false it shows a toast.
 */
package cn.ixtanix.mine.activity;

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

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.mine.model.CheckTicketResult;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.TextFormatUtil;

import java.util.HashMap;

/**
 * 验证码验票
 */
public class VerificationCheckActivity extends BaseActivity {
    TextView ver_proName, ver_seatNum, ver_proPrice;

    private CommonParser<CheckTicketResult> mCheckTicketParser;
    private LinearLayout linearLayout;
    /**
     * Captured in initView so each new result can restore the count's color after an earlier one
     * switched it to ver_text2.
     */
    private ColorStateList mDefaultCountColors;

    Button verifacation_check;
    TextView check_count;
    TextView ver_check_note;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.verifaction_fragment, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.verification_code_check));
        initView();
        // Hands the code-check map builder to the base class once the views exist.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getCodeCheckMapBuild());
    }

    private void initView() {
        mCheckTicketParser = new CommonParser<CheckTicketResult>(CheckTicketResult.class);
        verifacation_check = (Button) findViewById(R.id.verifacation_check);
        final EditText editText = (EditText) findViewById(R.id.verfacation_et);

        linearLayout = (LinearLayout) findViewById(R.id.ver_proInfo);
        ver_proName = (TextView) findViewById(R.id.ver_proName);
        ver_seatNum = (TextView) findViewById(R.id.ver_seatNum);
        ver_proPrice = (TextView) findViewById(R.id.ver_proPrice);
        check_count = (TextView) findViewById(R.id.check_count);
        mDefaultCountColors = check_count.getTextColors();
        ver_check_note = (TextView) findViewById(R.id.verifacation_check_note);
        verifacation_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tCode = editText.getText().toString().trim();
                // Because of trim, input made only of spaces counts as empty and triggers the
                // toast instead of a request.
                if (tCode.equals("")) {
                    toast(TextFormatUtil.getTextFormat(VerificationCheckActivity.this, R.string.damai_verificationcheck_input_verification_toast));
                } else {
                    startProgressDialog();
                    HashMap<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("Tcode", tCode);
                    DamaiHttpUtil2.checkTicketByVerification(paramsMap, mCheckTicketParser, handler);
                }
            }
        });
    }

    /**
     * Created during activity construction, so it is bound to the main thread's looper and can
     * touch views directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the progress dialog, whatever its result.
            stopProgressDialog();
            CheckTicketResult data = mCheckTicketParser.t;
            // Hides everything and restores the default color first, so nothing from a previous
            // check carries over into this one.
            check_count.setVisibility(View.GONE);
            check_count.setTextColor(mDefaultCountColors);
            ver_check_note.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            // Any message whose what is not 100, or a null parse result, leaves all result views
            // hidden and shows no toast.
            if (msg.what == 100 && data != null) {
                if (data.os) {
                    check_count.setVisibility(View.VISIBLE);
                    // For example, count 11 shows only the note and the server's text in
                    // ver_text2; count 10 shows the details and "10/10", and count 3 shows "10/3".
                    if (data.count > 10) {
                        ver_check_note.setVisibility(View.VISIBLE);
                        ver_check_note.setText(R.string.verifacation_check_note);
                        linearLayout.setVisibility(View.GONE);
                        check_count.setText(data.text);
                        check_count.setTextColor(getResources().getColor(R.color.ver_text2));
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        check_count.setText("10/" + data.count);


                        ver_seatNum.setText(data.seatinfo);
                        ver_proName.setText(data.projname);
                        // The price field p is shown after a yuan sign, for example p 280 shows
                        // "￥280".
                        ver_proPrice.setText("￥" + data.p);
                    }

                } else {
                    toast(data.text);
                }

            }
        }
    };

    public void dealHeaderClick(int id) {
        // Any header id closes the screen.
        finish();
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
}
