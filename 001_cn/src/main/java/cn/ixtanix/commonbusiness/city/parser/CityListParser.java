/*
 * Parses a JSON array response into a list of City objects using the gson from JsonParser,
 * returning 1 on success and 0 on any exception.
 */
package cn.ixtanix.commonbusiness.city.parser;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.commonbusiness.city.model.City;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CityListParser implements JsonParser {

    public List<City> cityList;

    @Override
    public int parser(String response) {
        try {
            // On failure cityList keeps its earlier value, because the assignment happens only
            // when parsing succeeds.
            cityList = gson.fromJson(response, new TypeToken<List<City>>() {
            }.getType());
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
