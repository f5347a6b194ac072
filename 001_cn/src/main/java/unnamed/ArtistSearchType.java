package unnamed;

import cn.ixtanix.model.ArtistProjectList;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of the answer the data access layer parses.
 */
public class ArtistSearchType extends TypeToken<ArtistProjectList> {
}
