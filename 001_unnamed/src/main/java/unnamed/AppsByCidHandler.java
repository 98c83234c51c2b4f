/*
 * SAX handler that turns the category listing XML into a TopicList. Each item element's attributes
 * become an AppListItem, appended to the list the constructor installed in the result. The text of
 * resultcode and count is collected between their start and end tags into textBuffer, which is
 * replaced at each of those start tags.
 */
package unnamed;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class AppsByCidHandler extends DefaultHandler {
    private CharArrayWriter textBuffer;
    @SuppressWarnings("rawtypes")
	private List items;
    private TopicList result;
    final AppsByCidApi owner;

    public AppsByCidHandler(AppsByCidApi appsByCidApi, TopicList result) {
        this.owner = appsByCidApi;
        this.result = result;
        items = new ArrayList();
        result.setItems(items);
    }

    @SuppressWarnings("unchecked")
	@Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        if (localName.equals("item")) {
            AppListItem app = new AppListItem();
            AppXmlParser.readAppItem(app, attributes);
            items.add(app);
        } else if (localName.equals("resultcode")) {
            // A fresh buffer for each text element keeps one element's text out of the next.
            textBuffer = new CharArrayWriter();
        } else if (localName.equals("count")) {
            textBuffer = new CharArrayWriter();
        }
    }

    @SuppressWarnings("unchecked")
	@Override
    public void endElement(String uri, String localName, String name) {
        if (localName.equals("resultcode")) {
            // The result code text is stored as the list's name.
            result.setName(textBuffer.toString());
        } else if (localName.equals("count")) {
            // The count text is converted with ConfigUtils.parseInt.
            result.setCount(ConfigUtils.parseInt(textBuffer.toString()));
        }
    }

    @Override
    public void characters(char[] buf, int offset, int len) {
        // No text is kept until the first resultcode or count tag has created a buffer.
        if (null != textBuffer) {
            textBuffer.write(buf, offset, len);
        }
    }

}
