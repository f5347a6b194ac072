package cn.ixtanix.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reading a response body stream and releasing the connection behind it.
 */
public interface NetConstants {

    int CONNECT_TIMEOUT = 15 * 1000;
    int READ_TIMEOUT = 30 * 1000;
    String ENCODING = "UTF-8";

    String getContentByString(InputStream is) throws IOException;

    void close();
}
