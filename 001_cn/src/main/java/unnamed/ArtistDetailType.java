package unnamed;

import cn.ixtanix.model.ArtistDetailObj;

import com.google.gson.reflect.TypeToken;

/**
 * The Gson type of the answer the data access layer parses.
 */
public class ArtistDetailType extends TypeToken<ArtistDetailObj> {
}
