/*
 * Fixes the generic factory's type arguments to VBaseAdapter and String-keyed maps.
 */
package com.youku.arch.v2;

import com.youku.arch.v2.adapter.VBaseAdapter;

import java.util.Map;

public class VBaseAdapterFactory extends GenericFactory<VBaseAdapter, Map<String, Object>> {
}
