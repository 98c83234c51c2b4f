package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 发送软件请求操作
 */

 class SendSoftHandler extends DefaultHandler {
    private TextHolder2 result;

    final SendSoftRequest owner;
    public SendSoftHandler(SendSoftRequest r, TextHolder2 kvi) {
        owner = r;
        result = kvi;
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes atts) {
        if (localName.equals("result")) {
            result.setText(atts.getValue("resultcode"));
        }
    }

}
