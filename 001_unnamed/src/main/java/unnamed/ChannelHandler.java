/*
 * Turns a channel list XML into Banner objects collected in a ListResponse, and takes the status
 * and message from a result element. The list is created when channellist starts and handed to the
 * result only when channellist ends. Each channel element's attributes fill a Banner, which is
 * appended to the list when that channel closes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ChannelHandler extends DefaultHandler {
    final ChannelRequest owner;
    private Banner current;
    private List channels;
    private ListResponse result;

    public ChannelHandler(final ChannelRequest request, final ListResponse result) {
        super();
        this.owner = request;
        this.result = result;
    }

    /**
     * Element text is ignored; all data comes from attributes.
     */
    public void characters(char[] ch, int start, int length) {
    }

    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("channellist")) {
            this.result.setItems(this.channels);
        } else if (localName.equals("channel")) {
            this.channels.add(this.current);
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("channellist")) {
            this.channels = new ArrayList();
        } else if (localName.equals("channel")) {
            this.current = new Banner();
            // Attributes map to fields as they stand: id into title, ab into url, name into text.
            this.current.title = attributes.getValue("id");
            this.current.url = attributes.getValue("ab");
            this.current.text = attributes.getValue("name");
        } else if (localName.equals("result")) {
            this.result.setStatus(attributes.getValue("resultcode"));
            this.result.setMessage(attributes.getValue("desc"));
        }
    }
}
