package unnamed;

import cn.ixtanix.model.HotRect;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the answer the data access layer parses.
 */
public class HotRectListType extends TypeToken<List<HotRect>> {
}
