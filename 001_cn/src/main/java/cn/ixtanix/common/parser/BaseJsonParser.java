/*
 * Abstract base for the JSON parsers that adds nothing to JsonParser.
 */
package cn.ixtanix.common.parser;

public abstract class BaseJsonParser implements JsonParser {

}
