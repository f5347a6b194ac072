/* Stand-in for the kubus event bus SDK (com.youku.kubus): marks classes kept from obfuscation. */
package com.youku.kubus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NoProguard {
}
