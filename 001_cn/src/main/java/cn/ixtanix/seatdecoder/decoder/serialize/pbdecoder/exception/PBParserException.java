/*
 * Checked exception that carries only a message string.
 */
package cn.ixtanix.seatdecoder.decoder.serialize.pbdecoder.exception;

public class PBParserException extends Exception {
    public PBParserException(String msg) {
        super(msg);
    }
}
