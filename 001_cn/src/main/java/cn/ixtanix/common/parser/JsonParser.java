package cn.ixtanix.common.parser;

import com.google.gson.Gson;

/**
 * Parses a response body into the parser's own fields. parser returns 1 when the body was read and
 * anything else when it was not.
 */
public interface JsonParser {

    Gson gson = new Gson();

    int parser(String json);
}
