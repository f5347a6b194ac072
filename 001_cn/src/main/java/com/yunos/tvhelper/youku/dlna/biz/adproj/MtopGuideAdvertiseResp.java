/*
 * Holds the ad-guide response fields and turns them into a ProjAdInfo. checkValidMtopDo succeeds
 * only when the strategy's first content string parses as JSON into ProjAdInfo and adVideoId is
 * present; it then copies adVideoId into that info.
 */
package com.yunos.tvhelper.youku.dlna.biz.adproj;

import com.alibaba.fastjson.JSON;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Strings;
import com.yunos.tvhelper.support.api.MtopPublic;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class MtopGuideAdvertiseResp implements MtopPublic.IMtopDo {

    public ProjAdStrategy strategyResult;
    public String adVideoId;

    public DlnaPublic.ProjAdInfo projAdInfo;

    @Override
    public boolean checkValidMtopDo() {
        if (null == strategyResult
                || null == strategyResult.contents) {
            return false;
        }

        if (0 == strategyResult.contents.size()) {
            return false;
        }

        // Only the first content entry is used; any further entries are ignored.
        String content = strategyResult.contents.get(0);
        if (!Strings.isNotEmpty(content)) {
            return false;
        }

        // projAdInfo is assigned before the adVideoId check, so a failed check can leave it set.
        projAdInfo = JSON.parseObject(content, DlnaPublic.ProjAdInfo.class);
        if (null == projAdInfo) {
            return false;
        }

        if (null == adVideoId) {
            return false;
        }
        projAdInfo.adVid = adVideoId;
        return true;
    }
}
