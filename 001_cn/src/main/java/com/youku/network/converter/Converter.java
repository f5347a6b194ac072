package com.youku.network.converter;

import com.youku.network.YKRequest;
import com.youku.network.YKResponse;

/**
 * Turns the app's network request into a transport's request (I), and the transport's response (O)
 * back into the app's response.
 */
public interface Converter<I, O> {
    I requestConvert(YKRequest request);

    YKResponse responseConvert(O response);
}
