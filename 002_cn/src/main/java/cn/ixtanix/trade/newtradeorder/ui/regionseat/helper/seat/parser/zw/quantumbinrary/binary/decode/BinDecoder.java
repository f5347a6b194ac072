/*
 * Decodes a binary seat stream into regions keyed by id. prePrecess peeks at the first two bytes
 * and wraps the stream in GZIPInputStream when they match the GZIP magic. DecodeParser reads the
 * result into a DecodeInfo whose regions and dictionary replace this decoder's fields. Each region
 * is then initialised with its map key, decoded, and copied into an OrigRegion in insertion order.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.decode;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig.OrigRegion;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class BinDecoder {
    private LinkedHashMap<String, DecodeRegion> mRegionList;
    /**
     * The parser is given this decoder, so it can reach the dictionary through dict().
     */
    private DecodeParser mParser = DecodeParser.newInstance(this);
    private DecoderDictHelper mDecoderDict = DecoderDictHelper.newInstance();

    public static BinDecoder newInstance() {
        return new BinDecoder();
    }

    public static String magicHeader() {
        return "dadafeed";
    }

    public static String version() {
        return "0.4";
    }

    /**
     * Before decodeStatic runs, this returns the decoder's own fresh helper; afterwards it returns
     * the one from the parse result.
     */
    public DecoderDictHelper dict() {
        return this.mDecoderDict;
    }

    private BinDecoder() {
    }

    private InputStream prePrecess(InputStream inputStream) {
        // Mark and reset need mark support, which BufferedInputStream provides.
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        try {
            // Resetting to this mark after peeking lets the parser, or the GZIP stream, read from
            // the first byte.
            inputStream.mark(4);
            byte[] magic = new byte[2];
            int read = inputStream.read(magic, 0, 2);
            // Bytes are signed, so 0x8b is -117: 31 + (-117 << 8) = -29921, and masking with 65535
            // gives 35615.
            int magicValue = (magic[0] + (magic[1] << 8)) & 65535;
            inputStream.reset();
            // 35615 == 0x8b1f, the little-endian GZIP magic bytes 0x1f 0x8b
            if (read == 2 && magicValue == 35615) {
                inputStream = new GZIPInputStream(inputStream);
            }
        } catch (IOException e) {
            // If peeking fails, the stream is returned as it stands, possibly still wrapped in the
            // buffer.
            ThrowableExtension.printStackTrace(e);
        }
        return inputStream;
    }

    public LinkedHashMap<String, OrigRegion> decodeStatic(InputStream inputStream) {
        DecodeInfo doParse = this.mParser.doParse(prePrecess(inputStream));
        this.mRegionList = doParse.regionList;
        this.mDecoderDict = doParse.decoderDict;
        LinkedHashMap<String, OrigRegion> linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, DecodeRegion> entry : this.mRegionList.entrySet()) {
            String key = entry.getKey();
            DecodeRegion value = entry.getValue();
            value.init(key);
            value.decode();
            OrigRegion origRegion = new OrigRegion();
            origRegion.init(value.id(), value.getChairs());
            linkedHashMap.put(value.id(), origRegion);
        }
        return linkedHashMap;
    }
}
