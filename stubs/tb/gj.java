/*
 * Stand-in for the DinamicX template engine's data sync step (outside code; the class the app
 * names "gj"): it writes a clicked template's extra data to the engine's store under the given
 * keys. The stand-in engine keeps no template data, so there is nothing to write.
 */
package tb;

import com.alibaba.fastjson.JSONArray;

public class gj {
    public static void a(JSONArray extraData, JSONArray syncKeys) {
    }
}
