/*
 * Parses a send-mobile-code reply into a SendCheckCodeResult. The resultcode attribute of the
 * result element becomes the result. The text of the code and ssid elements is collected into a
 * buffer and stored as code and assid at their end tags.
 */
package unnamed;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 发送验证代码到手机的请求操作
解析来自服务器的返回信息，并存储于传入内存中
 */

class SendMobileCodeHandler extends DefaultHandler {
    private SendCheckCodeResult result;
    /**
     * Recreated at each code or ssid start tag so the two values never mix; before the first such
     * tag it is null and text is dropped.
     */
    private CharArrayWriter buffer;

    final SendMobileCodeRequest owner;
    public SendMobileCodeHandler(SendMobileCodeRequest sendMobileCodeRequest, SendCheckCodeResult result2) {
        owner = sendMobileCodeRequest;
        result = result2;
    }

    public void characters(char[] ch, int start, int length) {
        if (buffer != null) {
            buffer.write(ch, start, length);
        }

    }


    public void endElement(String uri, String localName,
                           String qName) {
        if (localName.equals("code")) {
            result.setCode(buffer.toString());

        } else if (localName.equals("ssid")) {
            result.setAssid(buffer.toString());

        }
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes atts) {

        if (localName.equals("result")) {
            result.setResult(atts.getValue("resultcode"));
        } else if (localName.equals("code")) {
            buffer = new CharArrayWriter();
        } else if (localName.equals("ssid")) {
            buffer = new CharArrayWriter();
        }

    }

}
