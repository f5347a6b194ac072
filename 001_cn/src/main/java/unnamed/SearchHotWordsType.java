package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the answer the data access layer parses.
 */
public class SearchHotWordsType extends TypeToken<List<String>> {
}
