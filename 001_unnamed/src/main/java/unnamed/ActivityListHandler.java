/*
 * Parses an activity-list XML reply into the NoticeResult passed in by ActivityListRequest. A
 * start tag records the current element name, and that name decides where text goes. An items tag
 * starts a fresh list, each item tag adds a title/url NamePair to it, and the end of activitylist
 * hands the list to the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 获取活动列表的解析操作
 */
class ActivityListHandler extends DefaultHandler {
    private NoticeResult result;
    private List items;
    /**
     * Starts empty so that text arriving before the first start tag matches no branch.
     */
    private String currentElement = "";

    final ActivityListRequest owner;
    public ActivityListHandler(ActivityListRequest owner, NoticeResult result) {
        this.owner = owner;
        this.result = result;
    }

    public void characters(char[] ch, int start, int length) {

        if (currentElement.equals("resultcode")) {
            result.setResult(new String(ch, start, length));

        } else if (currentElement.equals("count")) {
            result.setCount(new String(ch, start, length));

        }
    }

    @Override
    public void endElement(String namespaceURI, String localName,
                           String qName) {
        if (localName.equals("activitylist")) {
            result.setNoticeData(items);

        }
        // Cleared at every end tag so that text between elements, such as indentation, is not
        // written into resultcode or count.
        currentElement = "";
    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) {
        currentElement = localName;

        if (localName.equals("item")) {
            NamePair pair = new NamePair();
            pair.setName(atts.getValue("title"));
            pair.setValue(atts.getValue("url"));
            items.add(pair);
        } else if (localName.equals("items")) {
            items = new ArrayList();
        }

    }
}
