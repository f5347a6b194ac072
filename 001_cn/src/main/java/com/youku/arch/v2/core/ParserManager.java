/*
 * Declares an empty class with no fields or methods.
 */
package com.youku.arch.v2.core;

public class ParserManager {
}
