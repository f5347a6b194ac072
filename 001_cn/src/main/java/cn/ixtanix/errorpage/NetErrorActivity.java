/*
 * Shows a diagnostics page for a failed request. onCreate binds the header, the code and URL texts
 * and eight name/info rows, then fills the code and URL from the launching intent. Each onResume
 * calls loadDhcpInfo to re-read the Wi-Fi state and DHCP values into the info column. Rows are
 * addressed by index 0 to 7 through two parallel TextView arrays whose labels come from
 * mNetTextID, so all three must keep the same order. DNS rows depend on the mode: a DNS count when
 * Wi-Fi is off, and the individual DNS addresses when it is on.
 */
package cn.ixtanix.errorpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

    private LinearLayout mHeaderLeftLayout;
    private TextView mHeaderTitleTv;

    private TextView mErrorCodeTv;
    private MixTextView mErrorUrlTv;

    private LinearLayout mWifiStateLayout;
    private LinearLayout mDefaultGatewayLayout;
    private LinearLayout mSsidLayout;

    private LinearLayout mGatewayLayout;
    private LinearLayout mDnsIpLayout;
    private LinearLayout mDnsIpCountLayout;
    private LinearLayout mDnsLayout1;
    private LinearLayout mDnsLayout2;

    private DhcpInfo mDhcpInfo;
    private WifiManager mWifiManager;

    private String dns1;
    private String dns2;

    /**
     * Index i in both arrays is row i, in the order set by mNetTextID and by the initNetWorkView
     * calls: 0 Wi-Fi state, 1 default gateway, 2 name, 3 gateway, 4 IP address, 5 DNS count, 6 DNS
     * 1, 7 DNS 2.
     */
    private TextView[] mNetWorkNameTv = new TextView[8];
    private TextView[] mNetWorkInfoTv = new TextView[8];

    private int[] mNetTextID = {R.string.error_wifi_state,R.string.error_default_gateway,R.string.error_name,R.string.error_gateway,
            R.string.error_ipaddress,R.string.error_ipcount, R.string.error_dns1,R.string.error_dns2};

    private String mWifiName;

    boolean isWifiEnabled = false;

    /**
     * Reset to 0 at the start of every load, so the count does not build up across repeated
     * onResume calls.
     */
    private int dnsCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_error);

        // initView must run before initIntentData and before the first onResume, because both
        // write into the views it looks up.
        initView();
        initTitle();
        initIntentData();
    }

    protected void initView(){
        mHeaderLeftLayout = (LinearLayout) findViewById(R.id.base_header_left);
        mHeaderTitleTv = (TextView) findViewById(R.id.base_header_title);
        mErrorCodeTv = (TextView) findViewById(R.id.tv_error_code);
        mErrorUrlTv = (MixTextView) findViewById(R.id.tv_error_url);
        mWifiStateLayout = (LinearLayout) findViewById(R.id.rl_wifi_state);
        mDefaultGatewayLayout = (LinearLayout) findViewById(R.id.rl_default_gateway);
        mSsidLayout = (LinearLayout) findViewById(R.id.rl_wifi_ssd);
        mGatewayLayout = (LinearLayout) findViewById(R.id.rl_gateway);
        mDnsIpLayout = (LinearLayout) findViewById(R.id.rl_ipaddress);

        mDnsIpCountLayout = (LinearLayout) findViewById(R.id.rl_dns_count);

        mDnsLayout1 = (LinearLayout) findViewById(R.id.rl_dns1);
        mDnsLayout2 = (LinearLayout) findViewById(R.id.rl_dns2);

        initNetWorkView(mWifiStateLayout,0);
        initNetWorkView(mDefaultGatewayLayout,1);
        initNetWorkView(mSsidLayout,2);
        initNetWorkView(mGatewayLayout,3);
        initNetWorkView(mDnsIpLayout,4);

        initNetWorkView(mDnsIpCountLayout,5);

        initNetWorkView(mDnsLayout1,6);
        initNetWorkView(mDnsLayout2,7);
        mHeaderLeftLayout.setOnClickListener(this);
    }


    protected void initTitle(){
        mHeaderTitleTv.setText("错误代码");
    }

    /**
     * Each row layout holds its own tv_name and tv_info, so the ids are looked up inside the given
     * row rather than across the whole window.
     */
    private void initNetWorkView(View view,int position){
        mNetWorkNameTv[position] = (TextView) view.findViewById(R.id.tv_name);
        mNetWorkInfoTv[position] = (TextView) view.findViewById(R.id.tv_info);
        mNetWorkNameTv[position].setText(mNetTextID[position]);
    }

    private void initIntentData(){
        Intent intent = getIntent();
        mErrorCodeTv.setText(intent.getStringExtra("errorCode"));
        mErrorUrlTv.setText(intent.getStringExtra("errorUrl"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the page re-reads the network state.
        loadDhcpInfo();
    }

    public void loadDhcpInfo(){
        try{
            if(mWifiManager==null){
                mWifiManager =(WifiManager)getSystemService(Context.WIFI_SERVICE);
            }
            // Any exception in this block, such as a null service or null DHCP info, is caught
            // below. Rows already set in this pass stay updated and the rest keep their previous
            // text.
            mDhcpInfo = mWifiManager.getDhcpInfo();
            isWifiEnabled = mWifiManager.isWifiEnabled();
            dnsCount = 0;
            mNetWorkInfoTv[0].setText(isWifiEnabled?"开启":"未开启");
            mNetWorkInfoTv[1].setText(Formatter.formatIpAddress(mDhcpInfo.gateway));
            // Placeholder name, replaced by the SSID only in the Wi-Fi branch.
            mNetWorkInfoTv[2].setText("未设置");
            mNetWorkInfoTv[3].setText(Formatter.formatIpAddress(mDhcpInfo.gateway));
            mNetWorkInfoTv[4].setText(intToIp2(mDhcpInfo.ipAddress));
            dns1 = intToIp2(mDhcpInfo.dns1);
            dns2 = intToIp2(mDhcpInfo.dns2);

            // All three DNS rows are hidden first, so each load shows only the rows its branch
            // turns back on.
            mDnsIpCountLayout.setVisibility(View.GONE);
            mDnsLayout1.setVisibility(View.GONE);
            mDnsLayout2.setVisibility(View.GONE);

            if(!isWifiEnabled){ //非WI-FI模式，使用系统默认
                // A zero address counts as absent. For example, dns1 set and dns2 zero gives a
                // count of 1.
                if(mDhcpInfo.dns1!=0){
                    dnsCount++;
                }
                if(mDhcpInfo.dns2!=0){
                    dnsCount++;
                }
                mNetWorkInfoTv[5].setText(String.valueOf(dnsCount));
                mDnsIpCountLayout.setVisibility(View.VISIBLE);
            }else{ //wifi模式下获取
                if(mDhcpInfo.dns1!=0){
                    mNetWorkInfoTv[6].setText(dns1);
                    mDnsLayout1.setVisibility(View.VISIBLE);
                }
                if(mDhcpInfo.dns2!=0){
                    mNetWorkInfoTv[7].setText(dns2);
                    mDnsLayout2.setVisibility(View.VISIBLE);
                }

                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                String ssid = "未设置";
                // Without connection info the row keeps the placeholder.
                if(wifiInfo!=null) {
                    ssid = wifiInfo.getSSID();
                }
                mNetWorkInfoTv[2].setText(ssid);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String intToIp2(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.base_header_left){
            finish();
        }
    }
}
