/*
 * Probes the current Wi-Fi subnet for devices that ordinary discovery missed. startDetect is gated
 * by the state flag and by the remote multiscreen config switches. It builds candidate description
 * URLs from the ARP table (optional) and from a window of addresses around the phone's own
 * address, then removes URLs of devices DlnaDevs already knows. It submits the remaining URLs as a
 * DetectRunnable to the executor. On the executor, each URL answering HTTP 200 is passed to
 * DlnaDevs.searchDevDesUrl with source RCS, and the state then returns to IDLE.
 */
package com.yunos.tvhelper.youku.dlna.biz.devs;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.ConnectivityType;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Logger;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Strings;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaDiscoverSource;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DlnaDetectDevs {

    /**
     * getInstance returns this field as it is and never creates an instance.
     */
    public static DlnaDetectDevs instance;

    ExecutorService executor;


    /**
     * Only IDLE allows a new probe. It is set to RUN before submitting, and back to IDLE when the
     * runnable ends or the submit throws.
     */
    private DetectSate state = DetectSate.IDLE;

    public enum DetectSate {
        IDLE, RUN, FINSH
    }

    public static DlnaDetectDevs getInstance() {
        return instance;
    }

    public void startDetect() {
        if (state != DetectSate.IDLE) {
            Logger.debug("", " startDetectRender is running not need start ");
            return;
        }

        boolean enable = SupportApi.getInstance().orange().multiscreen().support_dev_detect;

        if (false == enable) {
            Logger.debug("", " multiscreen not support dev detect");
            return;
        }

        if (ConnectivityType.WIFI == ConnectivityMgr.getInstance()
                .getConnectivityType()) {
            // The returned value is used by addSubnetUrls as a dotted IPv4 address; anything
            // without four dot-separated parts adds no subnet URLs.
            String wifiIp = ConnectivityMgr.getInstance().getTypeName(
                    ConnectivityType.WIFI);
            if (Strings.isNotBlank(wifiIp)) {
                ArrayList<String> list = new ArrayList<String>();
                ArrayList<String> arpList = null;
                // With ARP probing off, the empty list goes on and only subnet URLs are produced.
                if (SupportApi.getInstance().orange().multiscreen().support_arp_detect) {
                    arpList = readArpTable(list);
                } else {
                    arpList = list;
                }
                list = addSubnetUrls(arpList, wifiIp);

                if (list.size() == 0) {
                    return;
                }
                // List.remove drops only the first match of a known device's URL.
                if (DlnaDevs.getInstance().devs() != null && DlnaDevs.getInstance().devs().size() > 0) {
                    for (Client item : DlnaDevs.getInstance().devs()) {
                        if (list.contains(item.getDevDesUrl())) {
                            list.remove(item.getDevDesUrl());
                        }
                    }
                }

                try{
                    state = DetectSate.RUN;
                    executor.submit(new DetectRunnable(list));
                }catch (Exception E){
                    state = DetectSate.IDLE;
                    Logger.error("", "submit detect failed: " + E.toString());
                }

            }
        }

    }

    public class DetectRunnable implements Runnable {

        ArrayList<String> mDescUrlList;

        public DetectRunnable(ArrayList< String > descUrlList ){
            this.mDescUrlList = descUrlList;
        }
        @Override
        public void run() {
            if(mDescUrlList != null && mDescUrlList.size() != 0){
                for( String desUrl : mDescUrlList ){
                    // Checked again per URL because devices may have been found since the list was
                    // built.
                    if(isInDevs(desUrl)){
                        continue;
                    }
                    if (checkUrlReachable(desUrl)) {
                        List<String> dev = new ArrayList<String>();
                        dev.add(desUrl);
                        // Each reachable URL is sent alone as a single-element list.
                        DlnaDevs.getInstance().searchDevDesUrl(
                                DlnaDiscoverSource.RCS, dev);
                    }
                }
            }
            // Reset even when the list was empty, so the next startDetect is allowed.
            state = DetectSate.IDLE;

        }
    }

    private boolean isInDevs(String desUrl) {
        if (DlnaDevs.getInstance().devs() == null
                || DlnaDevs.getInstance().devs().size() == 0) {
            return false;
        }
        for (Client c : DlnaDevs.getInstance().devs()) {
            if (c.getDevDesUrl().equals(desUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for an HTTP 200 response. The connect timeout is 2 seconds, and any
     * IOException yields false.
     */
    private boolean checkUrlReachable(String url) {
        boolean reachable = false;
        HttpURLConnection urlConn = null;

        try {
            urlConn = (HttpURLConnection) new URL(url)
                    .openConnection();

            urlConn.setConnectTimeout(2 * 1000);
            urlConn.connect();

            reachable = (200 == urlConn.getResponseCode());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != urlConn) {
                urlConn.disconnect();
            }
        }

        return reachable;
    }

    /**
     * Splits on runs of whitespace and needs at least six columns; returns the first column,
     * otherwise null, which the caller skips as blank.
     */
    private String parseIp(String line) {
        String ip = null;

        String parts[] = line.split("\\s+");
        if (parts.length < 6) {
            return ip;
        }

        ip = parts[0];
        return ip;
    }

    private ArrayList<String> readArpTable(ArrayList<String> arpRevList) {
        String arpPath = "/proc/net/arp";

        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(arpPath));

            // The first line is read and discarded as the table header.
            String line = reader.readLine();

            final String arpUrlFormat1 = "http://%s:7300/mdr/desc.xml";
            final String arpUrlFormat2 = "http://%s:7301/mdr/desc.xml";
            // Reading stops at end of file or at the first empty line.
            while ((line = reader.readLine()) != null && Strings.isNotEmpty(line)) {

                String ip = parseIp(line);
                if (!Strings.isNotBlank(ip)) {
                    continue;
                }

                // Each ARP address yields two description URLs, one per port.
                arpRevList.add(String.format(arpUrlFormat1, ip));
                arpRevList.add(String.format(arpUrlFormat2, ip));
            }
        } catch (FileNotFoundException e) {
            Logger.error("", e.toString());
        } catch (IOException e) {
            Logger.error("", e.toString());
        }

        if (null != reader) {
            try {
                reader.close();
            } catch (IOException e) {
                Logger.error("", "close failed: " + e.toString());
            }
        }

        return arpRevList;
    }

    /**
     * Adds URLs for a window of host numbers in the same /24 prefix as curIpStr, skipping the own
     * host. The half-width is 6, or half of a positive detect_dev_num. For example, host 100 scans
     * 94..106; host 3 gives 3-6<1, so 1..13; host 252 gives 252+6>255, so end 255 and start
     * 255-12-1=242. Both ports are added only when the port-7300 URL is not already listed.
     */
    private ArrayList<String> addSubnetUrls(ArrayList<String> arpRevList,
                                            String curIpStr) {
        String parts[] = curIpStr.split("\\.");
        if (parts.length != 4) {
            return arpRevList;
        }

        int END_IP = 255;
        int curIp = 0;
        try {
            curIp = Integer.parseInt(parts[3]);
        } catch (Exception e) {
            // A last part that is not an integer leaves the list unchanged.
            return arpRevList;
        }
        int startIp = 0;
        int endIp = 0;

        Logger.debug("", " detect_dev_num : " + SupportApi.getInstance().orange().multiscreen().detect_dev_num);
        int devNum = 6;
                if( SupportApi.getInstance().orange().multiscreen().detect_dev_num > 0){
                    devNum = SupportApi.getInstance().orange().multiscreen().detect_dev_num / 2;
                }


        if (curIp - devNum < 1) {
            startIp = 1;
            endIp = startIp + devNum * 2;
        } else {
            startIp = curIp - devNum;
            endIp = curIp + devNum;
        }
        if(curIp + devNum > END_IP){
            endIp = END_IP;
            startIp = endIp - devNum * 2 -1;
        }

        String subNetIp = parts[0] + "." + parts[1] + "." + parts[2] + ".";


        for (int i = startIp; i <= endIp; i++) {
            if(i == curIp){
                continue;
            }
            String tmpIpDesUrl = "http://" + subNetIp + i + ":7300/mdr/desc.xml";
            String tmpIpDesUrl2 = "http://" + subNetIp + i + ":7301/mdr/desc.xml";
            if (!arpRevList.contains(tmpIpDesUrl)) {
                arpRevList.add(tmpIpDesUrl);
                arpRevList.add(tmpIpDesUrl2);
            }
        }
        return arpRevList;
    }


}
