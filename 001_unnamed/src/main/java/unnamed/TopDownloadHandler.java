/*
 * Parses a top-download ranking reply into a TopicList. Each item element becomes an AppListItem,
 * read from its attributes by AppXmlParser and appended to a list that the constructor has already
 * attached to the TopicList. The text of resultcode and count is buffered and stored as the name
 * and a parsed count at their end tags.
 */
package unnamed;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 解析TOP排行列表，并记录
 */
class TopDownloadHandler extends DefaultHandler {

    private CharArrayWriter buffer;
    private TopicList result;
    private List items;

    final TopDownloadRequest owner;
    public TopDownloadHandler(TopDownloadRequest r, TopicList topicList) {
        owner = r;
        result = topicList;
        // Attached before parsing, so items parsed before a failure still reach the TopicList.
        items = new ArrayList();
        topicList.setItems(items);
    }

    public void characters(char[] ch, int start, int length) {

        if (buffer != null) {
            buffer.write(ch, start, length);
        }
    }


    public void endElement(String uri, String localName,
                           String qName) {
        if (localName.equals("resultcode")) {
            result.setName(buffer.toString());
        } else if (localName.equals("count")) {
            result.setCount(ConfigUtils.parseInt(buffer.toString()));
        }
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes atts) {

        if (localName.equals("item")) {
            AppListItem listItem = new AppListItem();
            AppXmlParser.readAppItem(listItem, atts);
            items.add(listItem);
        } else if (localName.equals("resultcode")) {
            buffer = new CharArrayWriter();
        } else if (localName.equals("count")) {
            buffer = new CharArrayWriter();
        }

    }


}
