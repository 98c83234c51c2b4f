/*
 * SAX handler that builds a CusAppInfo from an app-detail reply. The app element supplies the
 * result code and the basic element's attributes fill the descriptive fields. Each screenshot
 * element adds its url to the current screenshot list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class CusAppInfoHandler extends DefaultHandler {
	final CusAppInfoApi owner;
	private CusAppInfo info = new CusAppInfo();
	/**
	 * This initial list is attached in the constructor, so screenshot elements are recorded even
	 * if no screenshots wrapper comes before them.
	 */
	private List screenshots = new ArrayList();
	
	public CusAppInfoHandler(CusAppInfoApi api) {
		this.owner = api;
		info.setScreenShots(screenshots);
	}
	
	public CusAppInfo getInfo() {
		return info;
	}

	public void startElement(String url, String localName, String qName, Attributes attrs) {
		if (localName.equals("app")) {
			info.setResultCode(attrs.getValue("resultcode"));
		} else if (localName.equals("basic")) {
			// Numeric attributes go through ConfigUtils.parseInt and parseFloat. Text attributes
			// are stored as read, and getValue returns null for a missing attribute.
			info.setAppId(ConfigUtils.parseInt(attrs.getValue("appid")));
			info.setAppVersionId(ConfigUtils.parseInt(attrs.getValue("appversionid")));
			info.setAppName(attrs.getValue("appname"));
			info.setCategoryId(ConfigUtils.parseInt(attrs.getValue("cid")));
			info.setCategoryName(attrs.getValue("cname"));
			info.setDesc(attrs.getValue("desc"));
			info.setShotDesc(attrs.getValue("shotdesc"));
			info.setIconUrl(attrs.getValue("siconurl"));
			info.setUpdateTime(attrs.getValue("updatetime"));
			info.setRating(ConfigUtils.parseFloat(attrs.getValue("rating")));
			info.setCopyright(attrs.getValue("copyright"));
			info.setAppPackageName(attrs.getValue("apppackage"));
			info.setVersion(attrs.getValue("version"));
			info.setDurl(attrs.getValue("durl"));
			info.setSize(attrs.getValue("size"));
			info.setRsrc(attrs.getValue("rsrc"));
		} else if (localName.equals("screenshots")) {
			ArrayList array = new ArrayList();
			info.setScreenShots(array);
		} else if (localName.equals("screenshot")) {
			info.getScreenShots().add(attrs.getValue("url"));
		} 
	}

}
