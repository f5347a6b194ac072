/*
 * Group shape that adds only a public isParseEnd flag to Shape.
 */
package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

public class G extends Shape {
    public boolean isParseEnd;
}
