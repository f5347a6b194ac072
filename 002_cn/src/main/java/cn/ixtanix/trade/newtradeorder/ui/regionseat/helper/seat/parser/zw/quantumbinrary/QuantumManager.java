/*
 * Lazily created single entry point for decoding binary seat data. getInstance uses double-checked
 * locking, so concurrent first calls create one instance. decodeStatic builds a new BinDecoder on
 * each call, so no decoding state is kept between calls.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.decode.BinDecoder;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig.OrigRegion;

import java.io.InputStream;
import java.util.LinkedHashMap;

public class QuantumManager {
    private static QuantumManager mInstance;

    public static QuantumManager getInstance() {
        if (mInstance == null) {
            synchronized (QuantumManager.class) {
                if (mInstance == null) {
                    mInstance = new QuantumManager();
                }
            }
        }
        return mInstance;
    }

    QuantumManager() {
    }

    public LinkedHashMap<String, OrigRegion> decodeStatic(InputStream inputStream) {
        // Each call gets its own decoder and dictionary.
        return BinDecoder.newInstance().decodeStatic(inputStream);
    }
}
