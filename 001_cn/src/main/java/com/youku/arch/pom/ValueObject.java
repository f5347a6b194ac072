package com.youku.arch.pom;

import java.io.Serializable;

/**
 * A data object of the engine's node tree, parsed from the page JSON.
 */
public interface ValueObject extends Serializable {
}
