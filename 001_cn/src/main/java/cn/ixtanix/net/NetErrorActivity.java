/*
 * Shows a network error page with the error code and failing URL from the launching intent, plus
 * eight rows of Wi-Fi and DHCP details. onCreate finds the views and binds each row's label.
 * onResume rereads WifiManager, so the rows show the current state each time the screen comes
 * back. A row's index ties together three things: the layout passed to initNetWorkView, its slot
 * in the two TextView arrays, and its label in mNetTextID.
 */
package cn.ixtanix.net;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.MixTextView;

public class NetErrorActivity extends Activity implements View.OnClickListener {
    private LinearLayout mHeaderLeftLayout;// 标题栏左边布局
    private TextView mHeaderTitleTv;// 标题栏文字标题

    private TextView mErrorCodeTv;// 错误码

    private MixTextView mErrorUrlTv;// 出错链接

    private LinearLayout mWifiStateLayout;// wifi状态布局

    private LinearLayout mDefaultGatewayLayout;//默认网关布局

    private LinearLayout mSsidLayout;//WiFi名称布局

    private LinearLayout mGatewayLayout;//网关布局

    private LinearLayout mDnsIpLayout;// 设备ip布局

    private LinearLayout mDnsIpCountLayout;// DNS数量布局

    private LinearLayout mDnsLayout1;// DNS1布局

    private LinearLayout mDnsLayout2;// DNS2布局

    /**
     * Indexed 0–7 by the pos each row is bound with in initView; loadDhcpInfo writes values
     * through mNetWorkInfoTv using the same indices.
     */
    private TextView[] mNetWorkNameTv = new TextView[8];// 网络信息名字

    private TextView[] mNetWorkInfoTv = new TextView[8];// 网络信息

    /**
     * Label for each row, in the same order as the indices passed to initNetWorkView; reordering
     * one without the other mislabels rows.
     */
    private int[] mNetTextID = {R.string.error_wifi_state,

            R.string.error_default_gateway,
            R.string.error_name,
            R.string.error_gateway,
            R.string.error_ipaddress,
            R.string.error_ipcount,
            R.string.error_dns1,
            R.string.error_dns2};

    boolean isWifiEnabled = false;

    private WifiManager mWifiManager;

    private DhcpInfo mDhcpInfo;

    private String mWifiName;

    private int dnsCount = 0;
    private String dns1;
    private String dns2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_error);
        // initView must run first, since initTitle and initIntentData set text on views it looks
        // up.
        initView();
        initTitle();
        initIntentData();
    }

    protected void initView() {
        mHeaderLeftLayout = (LinearLayout) findViewById(R.id.base_header_left);
        mHeaderTitleTv = (TextView) findViewById(R.id.base_header_title);
        mErrorCodeTv = (TextView) findViewById(R.id.tv_error_code);
        mErrorUrlTv = (MixTextView) findViewById(R.id.tv_error_url);
        mWifiStateLayout = (LinearLayout) findViewById(R.id.rl_wifi_state);//WIFI状态
        mDefaultGatewayLayout = (LinearLayout) findViewById(R.id.rl_default_gateway);//默认网关
        mSsidLayout = (LinearLayout) findViewById(R.id.rl_wifi_ssd);//WiFi名称
        mGatewayLayout = (LinearLayout) findViewById(R.id.rl_gateway);//网关
        mDnsIpLayout = (LinearLayout) findViewById(R.id.rl_ipaddress);//设备IP
        mDnsIpCountLayout = (LinearLayout) findViewById(R.id.rl_dns_count);//DNS数量
        mDnsLayout1 = (LinearLayout) findViewById(R.id.rl_dns1);//dns1
        mDnsLayout2 = (LinearLayout) findViewById(R.id.rl_dns2);//dns2

        initNetWorkView(mWifiStateLayout, 0);
        initNetWorkView(mDefaultGatewayLayout, 1);
        initNetWorkView(mSsidLayout, 2);
        initNetWorkView(mGatewayLayout, 3);
        initNetWorkView(mDnsIpLayout, 4);
        initNetWorkView(mDnsIpCountLayout, 5);
        initNetWorkView(mDnsLayout1, 6);
        initNetWorkView(mDnsLayout2, 7);

        mHeaderLeftLayout.setOnClickListener(this);
    }

    protected void initTitle() {
        mHeaderTitleTv.setText("错误代码");
    }

    /**
     * Each row layout has its own tv_name and tv_info, so the lookups are made on that row's view.
     */
    private void initNetWorkView(View view, int pos) {
        mNetWorkNameTv[pos] = (TextView) view.findViewById(R.id.tv_name);
        mNetWorkInfoTv[pos] = (TextView) view.findViewById(R.id.tv_info);
        mNetWorkNameTv[pos].setText(mNetTextID[pos]);
    }

    private void initIntentData() {
        // The keys errorCode and errorUrl must match what the launching screen puts in the intent.
        mErrorCodeTv.setText(getIntent().getStringExtra("errorCode"));
        mErrorUrlTv.setText(getIntent().getStringExtra("errorUrl"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDhcpInfo();
    }

    public void loadDhcpInfo() {
        try {
            if (null == mWifiManager) {
                mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            }
            mDhcpInfo = mWifiManager.getDhcpInfo();
            isWifiEnabled = mWifiManager.isWifiEnabled();
            // Reset on each call because onResume can run many times and the count would otherwise
            // keep growing.
            dnsCount = 0;
            mNetWorkInfoTv[0].setText(isWifiEnabled?"开启":"未开启");//WiFi状态
            //默认网关
            mNetWorkInfoTv[1].setText(Formatter.formatIpAddress(mDhcpInfo.gateway));
            mNetWorkInfoTv[2].setText("未设置");//WiFi名称
            mNetWorkInfoTv[3].setText(Formatter.formatIpAddress(mDhcpInfo.gateway));//网关
            mNetWorkInfoTv[4].setText(intToIp2(mDhcpInfo.ipAddress));//设备IP
            dns1 = intToIp2(mDhcpInfo.dns1);
            dns2 = intToIp2(mDhcpInfo.dns2);
            //未打开WiFi 只显示DNS数量,不显示DNS1和DNS2
            mDnsIpCountLayout.setVisibility(View.GONE);
            // All three DNS rows start hidden and the branch below shows only the ones it fills,
            // so rows from an earlier visit do not stay on screen.
            mDnsLayout1.setVisibility(View.GONE);
            mDnsLayout2.setVisibility(View.GONE);
            // With Wi-Fi off only a count is shown, and each nonzero address among dns1 and dns2
            // adds one: dns1 set and dns2 zero gives 1.
            if (!isWifiEnabled) {
                if (mDhcpInfo.dns1 != 0) {
                    ++dnsCount;
                }
                if (mDhcpInfo.dns2 != 0) {
                    ++dnsCount;
                }
                mNetWorkInfoTv[5].setText(String.valueOf(dnsCount));
                mDnsIpCountLayout.setVisibility(View.VISIBLE);
            } else {
                // With Wi-Fi on, a DNS row appears only when its address is nonzero, and the SSID
                // replaces the placeholder set above.
                if (mDhcpInfo.dns1 != 0) {
                    mNetWorkInfoTv[6].setText(dns1);//dns1
                    mDnsLayout1.setVisibility(View.VISIBLE);
                }
                if (mDhcpInfo.dns2 != 0) {
                    mNetWorkInfoTv[7].setText(dns2);//dns2
                    mDnsLayout2.setVisibility(View.VISIBLE);
                }
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                mNetWorkInfoTv[2].setText(wifiInfo != null ? wifiInfo.getSSID() : "未设置");//WiFi名称
            }

        } catch (Exception e) {
            // A failure partway through leaves the rows written so far and skips the rest.
            e.printStackTrace();
        }
    }

    /**
     * 十进制的ip地址装换为ip字符串
     */
    public static String intToIp2(int paramInt) {
        // Takes the lowest byte as the first octet: 0x0101A8C0 gives C0=192, A8=168, 01=1, 01=1,
        // so 192.168.1.1. Masking with 0xFF keeps each octet in 0–255 even for negative ints after
        // the signed shift.
        return (paramInt & 0xFF) + "." + ((paramInt >> 8) & 0xFF) + "." + ((paramInt >> 16) & 0xFF) + "."
                + (paramInt >> 24 & 0xFF);
    }

    @Override
    public void onClick(View v) {
        // Only the header's left area is registered with this listener, in initView.
        if (v.getId() == R.id.base_header_left) {
            finish();
        }
    }
}
