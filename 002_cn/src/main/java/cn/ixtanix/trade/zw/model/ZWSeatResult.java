/*
 * Contract for reading a list of SeatZW seats from a stream.
 */
package cn.ixtanix.trade.zw.model;

import java.io.InputStream;
import java.util.List;

public interface ZWSeatResult {
    List<SeatZW> parse(InputStream inputStream) throws Exception;
}
