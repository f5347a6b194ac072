// Stands in for Phenix's entry under its shrunk name (Taobao image library, not served): a() is the
// library, a(url) starts a request on the Phenix stand-in.
package com.taobao.phenix.intf;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public c a(String url) {
        return new c(Phenix.instance().load(url));
    }
}
