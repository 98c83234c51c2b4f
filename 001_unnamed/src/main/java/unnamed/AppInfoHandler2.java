/*
 * SAX callback that fills one AppDetailResult from the app-detail XML, taking values only from
 * element attributes, never from text content. The constructor installs a fresh AppDetailItem in
 * the result before parsing starts, so the item exists even if the document has none of the
 * expected elements. Each recognised start tag then copies its attributes into that shared item,
 * and later tags overwrite earlier ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class AppInfoHandler2 extends DefaultHandler {
    final AppInfoApi owner;
    private AppDetailResult result;
    private AppDetailItem appDetailItem;

    public AppInfoHandler2(AppInfoApi appInfoApi, AppDetailResult result) {
        this.owner=appInfoApi;
        this.result = result;
        appDetailItem = new AppDetailItem();
        // This stays false unless an itgconfig element is seen during parsing.
        appDetailItem.setCpsApp(false);
        result.setItem(appDetailItem);
    }

    @SuppressWarnings("unchecked")
	@Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        if (localName.equals("app")) {
            // The resultcode attribute of the app element is stored as the error message; a
            // missing attribute stores null.
            result.setErrorMsg(attributes.getValue("resultcode"));
        } else if (localName.equals("basic")) {
            appDetailItem.setAppId(ConfigUtils.parseInt(attributes.getValue("appid")));
            appDetailItem.setAppVersionId(ConfigUtils.parseInt(attributes.getValue("appversionid")));
            appDetailItem.setAppName(attributes.getValue("appname"));
            appDetailItem.setCategoryId(ConfigUtils.parseInt(attributes.getValue("cid")));
            appDetailItem.setCategoryName(attributes.getValue("cname"));
            appDetailItem.setDesc(attributes.getValue("desc"));
            appDetailItem.setShotDesc(attributes.getValue("shotdesc"));
            appDetailItem.setIconUrl(attributes.getValue("siconurl"));
            appDetailItem.setUpdateTime(attributes.getValue("updatetime"));
            appDetailItem.setRating(ConfigUtils.parseFloat(attributes.getValue("rating")));
            appDetailItem.setCopyright(attributes.getValue("copyright"));
            appDetailItem.setAppPackageName(attributes.getValue("apppackage"));
            appDetailItem.setVersion(attributes.getValue("version"));
        } else if (localName.equals("screenshots")) {
            // Each screenshots element starts a new list and replaces any earlier one; the
            // screenshot elements that follow append to this list.
            List sshots = new ArrayList();
            appDetailItem.setScreenShots(sshots);
        } else if (localName.equals("screenshot")) {
            List sshots = appDetailItem.getScreenShots();
            // This relies on a preceding screenshots element having set the list that
            // getScreenShots returns.
            sshots.add(attributes.getValue("url"));
        } else if (localName.equals("itgconfig")) {
            appDetailItem.setCpsApp(true);
            Map itgconfig = new HashMap();
            // Each of the six entries is converted with ConfigUtils.parseInt and stored under its
            // own attribute name as the key.
            itgconfig.put("at", ConfigUtils.parseInt(attributes.getValue("at")));
            itgconfig.put("a", ConfigUtils.parseInt(attributes.getValue("a")));
            itgconfig.put("b", ConfigUtils.parseInt(attributes.getValue("b")));
            itgconfig.put("c", ConfigUtils.parseInt(attributes.getValue("c")));
            itgconfig.put("d", ConfigUtils.parseInt(attributes.getValue("d")));
            itgconfig.put("e", ConfigUtils.parseInt(attributes.getValue("e")));
            appDetailItem.setRule(attributes.getValue("rule"));
            appDetailItem.setItgconfig(itgconfig);
            // The score attribute is kept as a string in the ext field.
            appDetailItem.setExt(attributes.getValue("score")); 
        }
    }

}
