/*
 * After-filter that reads the x-orange-p-i response header, URL-decodes it as UTF-8 and passes the
 * decoded text to the XcmdEventMgr singleton. It always returns "CONTINUE", so the filter chain
 * goes on whether the header is absent, handled or fails to decode.
 */
package mtopsdk.framework.filter.after;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.HeaderHandlerUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.mtop.xcommand.XcmdEventMgr;

public class XCommandAfterFilter implements IAfterFilter {

    @Override
    public String a(MtopContext mtopContext) {
        // The header map comes from the response held in mtopContext.c.
        Map<String, List<String>> respHeaders = mtopContext.c.getHeaderFields();

        String xcmdOrange = HeaderHandlerUtil.getSingleHeaderFieldByKey(respHeaders, X_CMD_ORANGE_PRIVATE);

        if (!StringUtils.isBlank(xcmdOrange) && StringUtils.isNotBlank(xcmdOrange)) {
            try {
                // A malformed percent-escape makes decode throw; the catch only logs with the
                // request's sequence number in mtopContext.h, so the request is not affected.
                String xcmdJson = URLDecoder.decode(xcmdOrange, "utf-8");
                XcmdEventMgr.getInstance().onOrangeEvent(xcmdJson);

            } catch (Exception e) {
                TBSdkLog.w(TAG, mtopContext.h, "parse XCommand header field x-orange-p error,xcmdOrange="+ xcmdOrange, e);
            }
        }

        return "CONTINUE";
    }

    @Override
    public String a() {
        return TAG;
    }

    private static final String X_CMD_ORANGE_PRIVATE = "x-orange-p-i";
    private static final String TAG = "mtopsdk.XCommandAfterFilter";

}
