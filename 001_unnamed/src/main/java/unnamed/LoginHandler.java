/*
 * Fills an AppInfo2 from a login reply, mapping each text element to a setter whose name differs
 * from the element. auid goes to package name, username to version name, caid to download URL,
 * canm to icon URL, coid to description, channelno to size and channelcategory to update time. The
 * resultcode attribute of the result element is stored as the name, and conm text is URL-encoded
 * into the category.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 登录时handler,等待服务器返回信息，并解析信息存于AppInfo2中
*/
class LoginHandler extends DefaultHandler {
    private AppInfo2 result;
    private String currentElement;
    /**
     * Gathers conm text across several characters callbacks and is cleared at every start tag.
     */
    private final StringBuilder conmText = new StringBuilder();

    final LoginRequest owner;
    public LoginHandler(LoginRequest owner, AppInfo2 result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void characters(char[] ch, int start, int length) {

        if (currentElement.equals("auid")) {
            String text = new String(ch, start, length);
            result.setPackageName(text);

        } else if (currentElement.equals("username")) {
            String text = new String(ch, start, length);
            result.setVersionName(text);

        } else if (currentElement.equals("caid")) {
            String text = new String(ch, start, length);
            result.setDownloadUrl(text);

        } else if (currentElement.equals("canm")) {
            String text = new String(ch, start, length);
            result.setIconUrl(text);

        } else if (currentElement.equals("coid")) {
            String text = new String(ch, start, length);
            result.setDescription(text);

        } else if (currentElement.equals("conm")) {
            String text = new String(ch, start, length);
            // Each chunk is appended and the whole text so far is re-encoded, so the last callback
            // leaves the full encoded value; for example, "a b" is stored as "a+b".
            conmText.append(text);
            try {
                String str = URLEncoder.encode(conmText.toString(), "UTF-8");
                result.setCategory(str);
            } catch (UnsupportedEncodingException e) {
                result.setCategory("");
            }

        } else if (currentElement.equals("channelno")) {
            String text = new String(ch, start, length);
            result.setSize(text);

        } else if (currentElement.equals("channelcategory")) {
            String text = new String(ch, start, length);
            result.setUpdateTime(text);
        }
    }


    @Override
    public void endElement(String namespaceURI, String localName,
                           String qName) {
        // Cleared at each end tag so that text between elements is not routed to the last
        // element's setter.
        currentElement = "";
    }

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) {
        currentElement = localName;
        conmText.setLength(0);
        if (localName.equals("result")) {
            result.setName(atts.getValue("resultcode"));
        }
    }

}
