package unnamed;

import cn.ixtanix.model.City;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the answer the data access layer parses.
 */
public class CityListByVenType extends TypeToken<List<City>> {
}
