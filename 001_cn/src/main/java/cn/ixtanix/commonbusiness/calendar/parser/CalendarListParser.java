/*
 * Turns a JSON string into a CalendarItem using the gson instance inherited from BaseJsonParser,
 * and keeps the result in the public calendarItem field.
 */
package cn.ixtanix.commonbusiness.calendar.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItem;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class CalendarListParser extends BaseJsonParser {
    public CalendarItem calendarItem;

    @Override
    public int parser(String json) {
        LogUtil.i("aa", "json-->" + json);
        try {
            calendarItem = gson.fromJson(json, CalendarItem.class);
            // Returns 1 once gson succeeds; any exception is printed and 0 is returned, leaving
            // calendarItem as it was.
            return 1;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }


}
