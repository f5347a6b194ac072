// Stand-in for the mtop gateway SDK (mtopsdk.mtop.util.ErrorConstant): tells a success code.
package mtopsdk.mtop.util;

import mtopsdk.mtop.domain.MtopResponse;

public class ErrorConstant {
    public static boolean isSuccess(String retCode) {
        return MtopResponse.SUCCESS.equals(retCode);
    }
}
