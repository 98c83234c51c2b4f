/*
 * Collects the text of the resultcode element and stores it as the session of the SessionHolder
 * that ConfigLoader passes in. The buffer is created at the resultcode start tag, so every text
 * chunk of that element is joined.
 */
package unnamed;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 解析服务器返回的结果码
 */

class ConfigHandler extends DefaultHandler {
    private SessionHolder result;
    /**
     * Null until the first resultcode start tag, so text before it is dropped.
     */
    private CharArrayWriter buffer;

    final ConfigLoader owner;
    public ConfigHandler(ConfigLoader owner, SessionHolder object) {
        this.owner = owner;
        this.result = object;
    }

    public void characters(char[] ch, int start, int length) {
        if (buffer != null) {
            buffer.write(ch, start, length);
        }

    }


    public void endElement(String uri, String localName,
                           String qName) {
        if (localName.equals("resultcode"))
            result.setSession(buffer.toString());

    }


    public void startElement(String uri, String localName, String qName,
                             Attributes atts) {
        if (localName.equals("resultcode")) {
            buffer = new CharArrayWriter();
        }

    }

}
