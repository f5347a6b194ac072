// Stand-in for the Alipay SDK sample's Result (shipped in the app's cn.ixtanix.alipay package): reads
// fields out of the Alipay result string (resultStatus={..};memo={..};result={..&token="..."&..}).
package cn.ixtanix.alipay;

public class Result {

    public static String getAppUserId(String result) {
        return field(result, "app_user_id");
    }

    public static String getToken(String result) {
        return field(result, "token");
    }

    private static String field(String result, String name) {
        if (result == null) {
            return "";
        }
        int start = result.indexOf(name + "=");
        if (start < 0) {
            return "";
        }
        start += name.length() + 1;
        int end = result.indexOf('&', start);
        if (end < 0) {
            end = result.indexOf('}', start);
        }
        return end < 0 ? result.substring(start) : result.substring(start, end);
    }
}
