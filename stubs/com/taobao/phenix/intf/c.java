// Stands in for Phenix's request creator under its shrunk name (Taobao image library, not served):
// hands the listeners on to the Phenix stand-in's creator.
package com.taobao.phenix.intf;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.HashMap;
import java.util.Map;

public class c {
    private final PhenixCreator creator;
    private final Map<String, String> extras = new HashMap<>();
    private int level;

    c(PhenixCreator creator) {
        this.creator = creator;
    }

    /** The cache levels the request may be answered from. */
    public c e(int level) {
        this.level = level;
        return this;
    }

    /** The success listener. */
    public c b(final IPhenixListener<com.taobao.phenix.intf.event.e> listener) {
        creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                return listener.onHappen(new com.taobao.phenix.intf.event.e(event));
            }
        });
        return this;
    }

    /** The failure listener. */
    public c a(final IPhenixListener<com.taobao.phenix.intf.event.a> listener) {
        creator.failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent event) {
                return listener.onHappen(new com.taobao.phenix.intf.event.a(event));
            }
        });
        return this;
    }

    /** An extra param of the loader. */
    public c a(String key, String value) {
        extras.put(key, value);
        return this;
    }

    /** Starts the request. */
    public d e() {
        return new d(creator.fetch());
    }
}
