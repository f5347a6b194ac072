// Stand-in for the file downloader SDK (com.taobao.downloader, outside code): a download request,
// its files (a_4: each one's url and the name it is saved under, d) and its settings (b: the
// folder it is saved in, g; n: whether a file already there is kept).
package com.taobao.downloader.request;

import java.util.ArrayList;
import java.util.List;

public class b {
    public final List<Item> a_4 = new ArrayList<>();
    public final Param b = new Param();

    public b(String url) {
        Item item = new Item();
        item.url = url;
        item.d = url.substring(url.lastIndexOf('/') + 1);
        a_4.add(item);
    }

    public static class Item {
        public String url;
        public String d;
    }

    public static class Param {
        public String g;
        public boolean n = true;
    }
}
