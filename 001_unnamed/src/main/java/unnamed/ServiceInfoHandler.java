/*
 * Reads server settings from attributes into an InitResult. userinfo supplies the asid, and path
 * supplies five path prefixes: init, user, adap, app and send. updateinfo supplies a download URL,
 * and the profix attribute of mobileval becomes the extra info. Element text is ignored.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/* 处理服务器返回的用户信息,信息记录在InitResult中
 */

class ServiceInfoHandler extends DefaultHandler {
    final ServiceInfoRequest owner;
    private InitResult info;

    public ServiceInfoHandler(ServiceInfoRequest owner, InitResult result) {
        this.owner = owner;
        this.info = result;
    }

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) {

        // An attribute missing from its element is stored as null, since Attributes.getValue
        // returns null for it.
        if (localName.equals("userinfo")) {
            info.setAsid(atts.getValue("asid"));

        } else if (localName.equals("path")) {
            info.setInitPath(atts.getValue("initpath"));
            info.setUserPath(atts.getValue("userpath"));
            info.setAdapPath(atts.getValue("adappath"));
            info.setAppPath(atts.getValue("apppath"));
            info.setSendPath(atts.getValue("sendpath"));

        } else if (localName.equals("updateinfo")) {
            info.setDownloadUrl(atts.getValue("downloadurl"));

        } else if (localName.equals("mobileval")) {
            info.setExtraInfo(atts.getValue("profix"));

        }

    }


}
