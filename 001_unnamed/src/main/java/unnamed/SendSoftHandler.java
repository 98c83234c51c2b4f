/*
 * Stores the resultcode attribute of the result element as the text of the TextHolder2 that
 * SendSoftRequest passes in; the rest of the reply is ignored.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 发送软件请求操作
 */

 class SendSoftHandler extends DefaultHandler {
    private TextHolder2 result;

    final SendSoftRequest owner;
    public SendSoftHandler(SendSoftRequest request, TextHolder2 result) {
        owner = request;
        this.result = result;
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes atts) {
        if (localName.equals("result")) {
            result.setText(atts.getValue("resultcode"));
        }
    }

}
