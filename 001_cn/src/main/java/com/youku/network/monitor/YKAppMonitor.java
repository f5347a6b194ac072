/*
 * Wraps another IAppMonitor and forwards each call to it unchanged. commitStat also sends
 * RequestStatistic objects for a fixed set of hosts to YKRequestStatistic. The delegate always
 * receives the object first.
 */
package com.youku.network.monitor;

import anet.channel.appmonitor.IAppMonitor;
import anet.channel.appmonitor.b;
import anet.channel.statist.RequestStatistic;
import anet.channel.statist.StatObject;
import anet.channel.statist.a;

import com.youku.httpcommunication.NetworkHelper;
import com.youku.mtop.MTopManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class YKAppMonitor implements IAppMonitor {

    /**
     * Built once when the class loads, from the NetworkHelper.getWhiteHost() array plus the MTop
     * domain added in the static block. Being a HashSet, each check in commitYKStat is a single
     * hash lookup.
     */
    private static Set<String> perConnHost = new HashSet<String>(Arrays.asList(NetworkHelper.getWhiteHost()));
    private IAppMonitor monitor;

    static {
        perConnHost.add(MTopManager.getMTopDomain());
    }

    public YKAppMonitor(){
        // Each instance creates its own delegate, and every interface method passes its call
        // through to it.
        this.monitor = new b();
    }

    @Override
    public void register() {
        monitor.register();
    }

    @Override
    public void register(Class<?> aClass) {
        monitor.register(aClass);
    }

    @Override
    public void commitStat(StatObject statObject) {
        monitor.commitStat(statObject);
        // Forwarding comes first, so the extra report is added alongside the normal one and never
        // replaces it.
        commitYKStat(statObject);
    }

    @Override
    public void commitAlarm(a alarmObject) {
        monitor.commitAlarm(alarmObject);
    }

    @Override
    public void commitCount(anet.channel.statist.b countObject) {
        monitor.commitCount(countObject);
    }

    private void commitYKStat(StatObject statObject) {
        if(statObject != null) {
            if(statObject instanceof RequestStatistic) {
                RequestStatistic requestStatistic = (RequestStatistic) statObject;
                // A statistic is passed on only if its host string equals a set entry exactly.
                // Other stat types and other hosts stop here.
                if(perConnHost.contains(requestStatistic.host)){
                    YKRequestStatistic.commit(requestStatistic);
                }
            }
        }
    }
}
