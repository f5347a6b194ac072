// Stands in for Phenix's Mtop image fetch failure of no special kind (Taobao image library, not
// served); its extra code tells the cause, -200 for no network.
package com.taobao.phenix.compat.mtop;

public class MtopIndifferentException extends Exception {
    private final int extraCode;

    public MtopIndifferentException(int extraCode, String message) {
        super(message);
        this.extraCode = extraCode;
    }

    public int getExtraCode() {
        return extraCode;
    }
}
