/*
 * Scans a category tree response and stores in the StringValue the cid of each item whose ctype is
 * "categoryapp". With several matches each one overwrites the last, so the final match wins.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class CategoryTreeHandler extends DefaultHandler {
    final CategoryTreeRequest owner;
    private StringValue result;

    public CategoryTreeHandler(final CategoryTreeRequest request, final StringValue result) {
        super();
        this.owner = request;
        this.result = result;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("item") && attributes.getValue("ctype").equals("categoryapp")) {
            this.result.setValue(attributes.getValue("cid"));
        }
    }
}
