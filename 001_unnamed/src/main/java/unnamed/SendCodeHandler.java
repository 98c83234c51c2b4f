/*
 * Copies the resultcode attribute of the result element into the DownloadEntry's md5 field and its
 * desc attribute into its app name, for SendCodeRequest; all other elements are ignored.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 操作发送验证信息返回码
 */
class SendCodeHandler extends DefaultHandler {

    private DownloadEntry result;

    final SendCodeRequest owner;
    public SendCodeHandler(SendCodeRequest r, DownloadEntry d) {
        owner = r;
        result = d;
    }
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) {
        if (localName.equals("result")) {
            result.setMd5(atts.getValue("resultcode"));
            result.setAppName(atts.getValue("desc"));
        }
    }
}
