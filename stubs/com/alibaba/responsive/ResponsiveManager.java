package com.alibaba.responsive;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class ResponsiveManager {
    private static final ResponsiveManager INSTANCE = new ResponsiveManager();
    private IConfig config;
    private IDataProcess dataProcess;
    private ISpanCountProcess spanCountProcess;
    private IDisableOritationActivity disableOritationActivity;

    public static ResponsiveManager getInstance() {
        return INSTANCE;
    }

    public IConfig getConfig() {
        return config;
    }

    public void setConfig(IConfig config) {
        this.config = config;
    }

    public IDataProcess getDataProcess() {
        return dataProcess;
    }

    public void setDataProcess(IDataProcess dataProcess) {
        this.dataProcess = dataProcess;
    }

    public ISpanCountProcess getSpanCountProcess() {
        return spanCountProcess;
    }

    public void setSpanCountProcess(ISpanCountProcess spanCountProcess) {
        this.spanCountProcess = spanCountProcess;
    }

    public IDisableOritationActivity getDisableOritationActivity() {
        return disableOritationActivity;
    }

    public void setDisableOritationActivity(IDisableOritationActivity disableOritationActivity) {
        this.disableOritationActivity = disableOritationActivity;
    }
}
