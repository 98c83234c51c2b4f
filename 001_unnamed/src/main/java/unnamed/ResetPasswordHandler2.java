/*
 * Reads the result element's resultcode attribute into the key and its desc attribute into the
 * value of a KeyValueItem. The empty overrides below ignore element text and end tags.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ResetPasswordHandler2 extends DefaultHandler {
    final ResetPasswordRequest owner;
    private KeyValueItem result;

    public ResetPasswordHandler2(final ResetPasswordRequest request, final KeyValueItem result) {
        super();
        this.owner = request;
        this.result = result;
    }

    public void characters(char[] ch, int start, int length) {
    }

    public void endElement(String uri, String localName, String qName) {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("result")) {
            this.result.setKey(attributes.getValue("resultcode"));
            this.result.setValue(attributes.getValue("desc"));
        }
    }
}
