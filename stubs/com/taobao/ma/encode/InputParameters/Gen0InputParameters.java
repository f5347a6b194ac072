// Stand-in for the Taobao code-encoding SDK's input (not served): the side in pixels and the text
// to encode as a QR code.
package com.taobao.ma.encode.InputParameters;

public class Gen0InputParameters {
    public final int size;
    public final String content;

    public Gen0InputParameters(int size, String content) {
        this.size = size;
        this.content = content;
    }
}
