package com.youku.arch.view;

import java.util.Map;

/**
 * What a presenter calls to hand an event of its view up to the page.
 */
public interface IService {

    boolean invokeService(String event, Map<String, Object> extra);
}
