/*
 * Reads usage figures from element attributes into a FlowResult. startElement handles every
 * element the same way, so each element overwrites what earlier ones set and the last element in
 * the document decides the final values.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class FlowQueryHandler extends DefaultHandler {
    final FlowQueryRequest owner;
    private FlowResult result;

    public FlowQueryHandler(final FlowQueryRequest request, final FlowResult result) {
        super();
        this.owner = request;
        this.result = result;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
    }

    public void endDocument() throws SAXException {
        super.endDocument();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Set before the try, so the result code survives a number-parsing failure below.
        this.result.setResultCode(attributes.getValue("resultcode"));
        // A missing or non-numeric usedflow or leftflow makes Double.parseDouble throw, and the
        // catch sets both amounts to 0.0. For example, usedflow="12.5" with leftflow="x" sets used
        // to 12.5 and the remark, then the catch resets both amounts to 0.0.
        try {
            this.result.setUsedFlow(Double.parseDouble(attributes.getValue("usedflow")));
            this.result.setRemark(attributes.getValue("desc"));
            this.result.setLeftFlow(Double.parseDouble(attributes.getValue("leftflow")));
        } catch (Exception e) {
            this.result.setLeftFlow(0.0d);
            this.result.setUsedFlow(0.0d);
        }
    }
}
