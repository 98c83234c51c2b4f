/*
 * Builds a list of app categories from a SAX parse of the reply sent by UpdateByPackagesRequest.
 * Each items element becomes an AppPackageItem with a fresh app list, and each item element
 * becomes an AppListItem stamped with the current category's id and name. The category list is
 * attached to the DataListResult in the constructor and filled during parsing. The text of
 * resultcode is buffered between its tags and stored as the result message.
 */
package unnamed;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class UpdateByPackagesHandler extends DefaultHandler {
    private String categoryName;
    private List apps;
    final UpdateByPackagesRequest owner;
    private CharArrayWriter buffer;
    private int categoryId;
    private List categories;
    private DataListResult result;

    public UpdateByPackagesHandler(UpdateByPackagesRequest request, DataListResult result) {
        super();
        this.owner = request;
        this.result = result;
        this.categories = new ArrayList();
        // Attached before parsing; startElement only adds to this same list.
        this.result.setDataList(this.categories);
    }

    public void characters(char[] ch, int start, int length) {
        if (this.buffer != null) {
            this.buffer.write(ch, start, length);
        }
    }

    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("resultcode")) {
            this.result.setResultMsg(this.buffer.toString());
        } else if (localName.equals("items")) {
            // Between categories, an item element gets id -1 and an empty name until the next
            // items element starts.
            this.categoryId = -1;
            this.categoryName = "";
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equals("items")) {
            AppPackageItem category = new AppPackageItem();
            category.setPackageId(ConfigUtils.parseInt(attributes.getValue("cid")));
            category.setPackageName(attributes.getValue("cname"));
            category.setPackageImageUrl(attributes.getValue("imageurl"));
            // A new list for each category, attached at once so later item elements fill it in
            // place.
            this.apps = new ArrayList();
            category.setAppItems(this.apps);
            // The same cid is parsed again for tagging the items that follow.
            this.categoryId = ConfigUtils.parseInt(attributes.getValue("cid"));
            this.categoryName = attributes.getValue("cname");
            this.categories.add(category);
        } else if (localName.equals("item")) {
            AppListItem item = new AppListItem();
            AppXmlParser.readAppItem(item, attributes);
            item.setCategoryId(this.categoryId);
            item.setCategoryName(this.categoryName);
            // Goes into the list of the most recently started category.
            this.apps.add(item);
        } else if (localName.equals("resultcode")) {
            this.buffer = new CharArrayWriter();
        }
    }
}
