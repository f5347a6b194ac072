/*
 * Runs a SAX parse of an XML string and passes its events, through an XmlContentHandler, to an
 * XmlHandler decoder. The content handler writes currentElement on each start and end tag. The
 * decoder reads it back with getCurrentElement while its parserValue runs, so both depend on this
 * one field during a parse.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 解析器的实现类.
 */
public final class XmlParser {
    
    /**
     * Package-private so XmlContentHandler can set it. It is null before any parse, holds the
     * local name inside an element, and is empty after an end tag.
     */
    String currentElement;
    
    /**
     * 获取当前的解析元素.
     * 
     * @return 当前的解析元素
     */
    public final String getCurrentElement() {
        return this.currentElement;
    }
    
    /**
     * 解析.
     * 
     * @param data 需要解析的数据
     * @param handler 解析节点
     * @throws IOException 输入输出错误
     * @throws ParserConfigurationException 解析配置错误
     * @throws SAXException SAX事件错误
     */
    public final void parse(final String data,
                            final XmlHandler handler) throws IOException,
                                                             ParserConfigurationException, 
                                                             SAXException {
        // Null or empty input parses nothing and throws nothing, so no handler callback runs.
        if (data != null && !"".equals(data)) {
            SAXParserFactory spf;
            SAXParser sp;
            XMLReader xr;
            XmlContentHandler xp;
            
            spf = SAXParserFactory.newInstance();
            // The decoders match elements by localName, which SAX fills only with namespace processing on.
            spf.setNamespaceAware(true);
            // Built with this parser so its callbacks can update currentElement.
            xp = new XmlContentHandler(this, handler);
            
            sp = spf.newSAXParser();
            xr = sp.getXMLReader();
            // 外部实体一律解析为空内容, 不读取外部资源
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(final String publicId, final String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            xr.setContentHandler(xp);
            // Every callback finishes before this returns. SAX and I/O errors propagate to the
            // caller.
            xr.parse(new InputSource(new StringReader(data)));
        }
    }
}
