package com.alibaba.responsive;

/* Stand-in for the responsive layout SDK's manager under its shrunk name: a() is the manager,
 * b() the data process the app registered with ResponsiveManager (none unless one is set). */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public IDataProcess b() {
        return ResponsiveManager.getInstance().getDataProcess();
    }
}
