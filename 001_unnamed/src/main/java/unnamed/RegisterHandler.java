/*
 * Reads the attributes of the result element into a KeyValueItem: resultcode as key and desc as
 * value. Only when the code equals "200001" is the ab attribute stored as extra.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 注册用户的请求操作
 */

class RegisterHandler extends DefaultHandler {
    private KeyValueItem result;

    final RegisterRequest owner;
    public RegisterHandler(RegisterRequest request, KeyValueItem result) {
        owner = request;
        this.result = result;
    }

    public void characters(char[] ch, int start, int length) {
    }


    public void endElement(String uri, String localName,
                           String qName) {
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes atts) {

        if (localName.equals("result")) {
            result.setKey(atts.getValue("resultcode"));
            result.setValue(atts.getValue("desc"));

            // 结果码为200001时记录返回的ab值
            try {
                // A missing resultcode attribute gives a null key, and equals then throws; the
                // catch just skips the extra in that case.
                if (result.getKey().equals("200001")) {
                    result.setExtra(atts.getValue("ab"));
                }

            } catch (Exception e) {
            }
        }

    }

}
