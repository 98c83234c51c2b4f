/*
 * Copies the attributes of a result element into a DownloadEntry using its setters as they stand:
 * resultcode through setMd5, desc through setAppName, probability through setFilePath. Other
 * elements are ignored, and a later result element overwrites an earlier one.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ProbabilityHandler extends DefaultHandler {
    final ProbabilityRequest owner;
    private DownloadEntry result;

    public ProbabilityHandler(final ProbabilityRequest request, final DownloadEntry result) {
        super();
        this.owner = request;
        this.result = result;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("result")) {
            this.result.setMd5(attributes.getValue("resultcode"));
            this.result.setAppName(attributes.getValue("desc"));
            this.result.setFilePath(attributes.getValue("probability"));
        }
    }
}
