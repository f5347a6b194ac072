package tb;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;

/**
 * Sends the ranking requests (search.iptour.get, search.rankinglist.get) of RankingModel; the
 * answer reaches the listener on the main thread.
 */
public class RankingRepository {

    public <T> void request(DMBaseMtopRequest request, DMMtopRequestListener<T> listener) {
        request.request(listener);
    }
}
