package cn.ixtanix.parser;

/**
 * The older screens' name for the json parser into a given class; the parser itself is
 * cn.ixtanix.common.parser.CommonParser.
 */
public class CommonParser<T> extends cn.ixtanix.common.parser.CommonParser<T> {

    public CommonParser(Class<T> cl) {
        super(cl);
    }
}
