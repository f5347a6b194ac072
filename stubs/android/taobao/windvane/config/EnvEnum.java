// Stand-in for the WindVane web container SDK (not served): the container's server environments.
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, PRE, DAILY
}
