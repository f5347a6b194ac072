// Stand-in for the video cache's file naming rule (com.taobao.taobaoavsdk.cache.library.file).
package com.taobao.taobaoavsdk.cache.library.file;

public interface FileNameGenerator {
    String generate(String url);
}
