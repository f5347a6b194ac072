/*
 * Maps a raw span count to a smaller one, using a built-in table or configured range rules, then
 * may take off one more span. SpanUtil registers it as the span processor when none is set.
 */
package com.youku.responsive.adapter;

import com.alibaba.responsive.ISpanCountProcess;

import java.util.List;

import tb.SpanAdjustUtil;

/**
 * @Declaration 优酷自己的span计算
 */
public class YKSpanCountProcess implements ISpanCountProcess {

    /**
     * 返回值 = spanCount - x
     */
    @Override
    public int getSpanCount(int relSpan) {
        // Without a matching rule the input is returned unchanged, e.g. 3 stays 3.
        int newSpan = relSpan;
        List<Integer[]> clientSpanList = YKResponsiveOrange.getResponsiveSpanList();
        // A null list uses the built-in table: 12 or 11 both give 6, and 7 gives 5. An empty list
        // leaves the value unchanged.
        if (clientSpanList == null) {
            if (relSpan >= 12) {
                newSpan = 6;
            } else if (relSpan >= 10) {
                newSpan = relSpan - 5;
            } else if (relSpan >= 9) {
                newSpan = relSpan - 4;
            } else if (relSpan >= 8) {
                newSpan = relSpan - 3;
            } else if (relSpan >= 6) {
                newSpan = relSpan - 2;
            } else if (relSpan >= 4) {
                newSpan = relSpan - 1;
            }
        } else if (clientSpanList.size() > 0) {
            for (int i = 0, size = clientSpanList.size(); i < size; i++) {
                Integer[] vals = clientSpanList.get(i);
                if (vals.length != 3) {
                    continue;
                }
                int start = vals[0];
                int end = vals[1];
                int gap = vals[2];
                // Each rule is [start, end, gap], and the first rule whose inclusive range holds
                // relSpan wins, e.g. [4, 8, 1] turns 6 into 5. Rules of another length, with a
                // non-positive gap or with end below start are skipped.
                if (gap > 0 && end >= start && relSpan >= start && relSpan <= end) {
                    newSpan = relSpan - gap;
                    break;
                }
            }
        }
        // Applies after either path, so a raw 12 can end as 5.
        if (SpanAdjustUtil.shouldReduceSpan() && newSpan >= 6) {
            --newSpan;
        }
        return newSpan;
    }
}
