/*
 * Collects app items from a SAX parse into one AppPackageItem, wrapped in a CustomPackageResult
 * that the handler creates itself. Items gather in a list during parsing and are attached to the
 * package only inside getResult, so callers must call getResult after the parse to see them. The
 * text of a resultcode element is buffered between its tags and stored on the result.
 */
package unnamed;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class SelfAppsHandler extends DefaultHandler {
    private AppPackageItem category = new AppPackageItem();
    final SelfAppsRequest owner;
    private CharArrayWriter buffer;
    private List apps = new ArrayList();
    private CustomPackageResult result = new CustomPackageResult();

    public SelfAppsHandler(final SelfAppsRequest request) {
        super();
        this.owner = request;
    }

    /**
     * Attaches the list as it stands at call time, and repeated calls reattach the same list and
     * package.
     */
    public CustomPackageResult getResult() {
        this.category.setAppItems(this.apps);
        this.result.setPackageItem(this.category);
        return this.result;
    }

    public void characters(char[] ch, int start, int length) {
        // A fresh buffer opens at each resultcode start, so the text read at its end covers only
        // that element.
        if (this.buffer != null) {
            this.buffer.write(ch, start, length);
        }
    }

    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("resultcode")) {
            this.result.setResult(this.buffer.toString());
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("item")) {
            AppListItem item = new AppListItem();
            AppXmlParser.readAppItem(item, attributes);
            this.apps.add(item);
        } else if (localName.equals("resultcode")) {
            this.buffer = new CharArrayWriter();
        }
    }
}
