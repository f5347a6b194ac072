/*
 * Carries the parser's output to BinDecoder: regions in stream order, their dictionary, and a
 * venue id that defaults to -1.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.decode;

import java.util.LinkedHashMap;

public class DecodeInfo {
    public DecoderDictHelper decoderDict;
    public LinkedHashMap<String, DecodeRegion> regionList = new LinkedHashMap<>();
    public long venueId = -1;

    DecodeInfo() {
        this.regionList.clear();
        this.decoderDict = null;
    }
}
