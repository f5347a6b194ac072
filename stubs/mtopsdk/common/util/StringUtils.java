// Stand-in for the mtop gateway SDK (mtopsdk.common.util.StringUtils): called members only.
package mtopsdk.common.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
