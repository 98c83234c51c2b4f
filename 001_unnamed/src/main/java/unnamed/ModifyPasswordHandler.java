/*
 * Reads only the attributes of the result element, storing resultcode as the key and desc as the
 * value of the KeyValueItem that ModifyPasswordRequest passes in. Text and end tags are ignored.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 执行修改密码操作
 */

 class ModifyPasswordHandler extends DefaultHandler {
    private KeyValueItem result;

    final ModifyPasswordRequest owner;
    public ModifyPasswordHandler(ModifyPasswordRequest owner, KeyValueItem result) {
        this.owner = owner;
        this.result = result;
    }

    public void characters(char[] ch, int start, int length) {
    }


    public void endElement(String uri, String localName,
                           String qName) {
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes atts) {

        // If no result element appears, the item stays as constructed.
        if (localName.equals("result")) {
            result.setKey(atts.getValue("resultcode"));
            result.setValue(atts.getValue("desc"));
        }

    }

}
