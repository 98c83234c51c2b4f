/*
 * Builds a TopicList from an app list XML response read by SAX. Each item element becomes an
 * AppListItem filled from its attributes and added to a list attached to the result in the
 * constructor. The text of resultcode goes to the name and the text of count is parsed into the
 * count. Each of those two elements opens a new buffer when it starts, and that buffer is read
 * when it ends.
 */
package unnamed;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ItemListHandler extends DefaultHandler {
    private List items;
    final ItemListRequest owner;
    private CharArrayWriter buffer;
    private TopicList result;

    public ItemListHandler(final ItemListRequest request, final TopicList result) {
        super();
        this.owner = request;
        this.result = result;
        this.items = new ArrayList();
        // The list is attached before parsing, and startElement only adds to this same list.
        this.result.setItems(this.items);
    }

    public void characters(char[] ch, int start, int length) {
        // Since a fresh buffer opens at each resultcode or count start, the text read at that
        // element's end covers only what arrived after its start.
        if (this.buffer != null) {
            this.buffer.write(ch, start, length);
        }
    }

    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("resultcode")) {
            this.result.setName(this.buffer.toString());
        } else if (localName.equals("count")) {
            this.result.setCount(ConfigUtils.parseInt(this.buffer.toString()));
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("item")) {
            AppListItem info = new AppListItem();
            AppXmlParser.readAppItem(info, attributes);
            this.items.add(info);
        } else if (localName.equals("resultcode")) {
            this.buffer = new CharArrayWriter();
        } else if (localName.equals("count")) {
            this.buffer = new CharArrayWriter();
        }
    }
}
