/*
 * Declares the behavior-tracking and algorithm-call contract that AiBehaviorProviderProxy forwards
 * to. Every method returns void, so results come back only through the callback arguments of
 * trigger, runDAICompute and getRankedResult.
 */
package com.youku.middlewareservice.provider.aibehavior;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.behaviorsdk.algocall.AlgoCallback;
import com.youku.behaviorsdk.algocall.BizType;
import com.youku.behaviorsdk.algocall.DAICallback;
import com.youku.behaviorsdk.algocall.IType;
import com.youku.behaviorsdk.algocall.RankResultCallback;
import com.youku.behaviorsdk.algocall.subtype.ISubType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface AiBehaviorProvider {
    /**
     * enter and leave take the same pageName, spmab and raw params map. The map is untyped, so key
     * and value types are left to the implementation.
     */
    void enter(String pageName, String spmab, HashMap params);

    void leave(String pageName, String spmab, HashMap params);

    void trackExpose(String pageName, RecyclerView recyclerView);

    void trackExposeStart(View view);

    void trackExposeFinish(View view);

    void trackScroll(String pageName, RecyclerView recyclerView);

    void trackTap(View resultView);

    /**
     * Overload of the one-argument trackTap that also carries page, spm and extra parameters. The
     * proxy keeps both overloads distinct.
     */
    void trackTap(View resultView, String pageName, String spmab, String arg1, HashMap trackParams);

    void trackPlayStart(View resultView, String pageName, String arg1, HashMap trackParams);

    void trackPlayEnd(View resultView, String pageName, String arg1, HashMap trackParams);

    void trackCustomedAction(View resultView, String pageName, String spmab, String arg1, String action, HashMap trackParams);

    void trackRequest(String pageName, String spmab, String upsRequest, HashMap trackParams);

    void trigger(AlgoCallback callback, String biz, IType iType, ISubType iSubType, @BizType int bizType, List<String> objects, HashMap<String, Object> context);

    void runDAICompute(String process, Map<String, Object> params, DAICallback callback);

    void getRankedResult(String process, IType iType, ISubType iSubType, List<String> sequence, RankResultCallback callback);

    /**
     * This is the only method here that declares a checked exception. The proxy's wrapper catches
     * it, so callers going through the proxy never receive it.
     */
    void registerBRConfig(String name, String config) throws Exception;

    void sendHighwayEvent(String sessionBizType, String eventName, JSONObject vData);
}
