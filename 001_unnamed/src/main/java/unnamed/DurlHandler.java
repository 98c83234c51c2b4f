/*
 * Fills one PageInfo from the download-URL XML by copying each appadaptor element's attributes
 * through AppXmlParser.readDownloadInfo. Other elements and all text content are ignored, and a
 * second appadaptor element overwrites the values of the first.
 */
package unnamed;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class DurlHandler extends DefaultHandler {
    private CharArrayWriter w;
    private PageInfo pageInfo;
    final DurlApi owner;

    public DurlHandler(DurlApi durlApi, PageInfo pageInfo) {
        this.owner=durlApi;
        this.pageInfo = pageInfo;
    }

    @Override
    public void characters(char[] buf, int offset, int len) {
        if (null != w) {
            w.write(buf, offset, len);
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) {
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        if (localName.equals("appadaptor")) {
            AppXmlParser.readDownloadInfo(pageInfo, attributes);
        }
    }

}
