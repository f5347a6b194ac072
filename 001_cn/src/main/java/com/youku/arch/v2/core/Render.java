package com.youku.arch.v2.core;

import com.youku.arch.pom.ValueObject;

/**
 * A render tag of a section, module or component node.
 */
public class Render implements ValueObject {
}
