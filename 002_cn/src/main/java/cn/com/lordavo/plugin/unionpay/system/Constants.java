package cn.com.lordavo.plugin.unionpay.system;

/**
 * 插件常量：defaultValue 为关于页与加载页显示的插件版本号（PluginInitEngine 初始化时设置）
 */
public final class Constants {

    public static String defaultValue = "";

    private Constants() {
    }
}
