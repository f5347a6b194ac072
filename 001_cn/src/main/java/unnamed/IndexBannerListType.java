package unnamed;

import cn.ixtanix.model.IndexBanner;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the answer the data access layer parses.
 */
public class IndexBannerListType extends TypeToken<List<IndexBanner>> {
}
