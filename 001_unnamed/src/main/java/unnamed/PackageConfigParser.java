/*
 * SAX handler that turns a custompkg XML document into a PackageListResult whose items are
 * PageResults, each holding the AppEntry objects of its app elements. startElement creates the
 * object for an opening tag and records the tag. characters writes accumulated text into the field
 * named by that tag. endElement attaches finished objects to their parents and clears the tag.
 * Element names are matched by localName, which SAX fills in only when the parser is namespace
 * aware.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class PackageConfigParser extends DefaultHandler {
	private List currentAppList;
	private AppEntry currentApp;

	private PackageListResult config;
	private List packages;

	private PageResult currentPackage;
	private String currentTag = "";
	private final StringBuilder currentText = new StringBuilder();
	final CustomPkgStore callback;

	public PackageConfigParser(CustomPkgStore store) {
		this.callback = store;
	}

	public PackageListResult getConfig() {
		return this.config;
	}

	/**
	 * SAX may deliver one text node in several chunks, so the text accumulates and the field is
	 * reassigned with the full text on each chunk. A non-numeric pkgsize throws
	 * NumberFormatException.
	 */
	public void characters(char[] ch, int start,
			int length) {
		this.currentText.append(ch, start, length);
		String text = this.currentText.toString();
		if (this.currentTag.equals("pkgname")) {
			this.currentPackage.setTitle(text);
		} else if (this.currentTag.equals("pkgsize")) {
			this.currentPackage.setCount(Integer.valueOf(text).intValue());
		} else if (this.currentTag.equals("appname")) {
			this.currentApp.appName = text;
		} else if (this.currentTag.equals("appid")) {
			this.currentApp.appId = text;
		} else if (this.currentTag.equals("apprsrc")) {
			this.currentApp.appRsrc = text;
		} else if (this.currentTag.equals("apppkgname")) {
			this.currentApp.packageName = text;
		} else if (this.currentTag.equals("size")) {
			this.currentApp.size = text;
		} else if (this.currentTag.equals("iconurl")) {
			this.currentApp.iconUrl = text;
		} else if (this.currentTag.equals("appversion")) {
			this.currentApp.appVersion = text;
		}
	}

	/**
	 * For pkglist > pkg > app, closing app adds the entry to the app list, closing pkg gives that
	 * list to the current package, closing pkglist adds the package and closing custompkg stores
	 * all packages.
	 */
	public void endElement(String uri, String localName,
			String qName) {
		if (localName.equals("custompkg")) {
			this.config.setItems(this.packages);
		} else if (localName.equals("pkglist")) {
			this.packages.add(this.currentPackage);
		} else if (localName.equals("pkg")) {
			this.currentPackage.setItems(this.currentAppList);
		} else if (localName.equals("app")) {
			this.currentAppList.add(this.currentApp);
		}
		// Clearing the tag keeps whitespace between closing and opening tags from overwriting a
		// field.
		this.currentTag = "";
	}

	public void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		this.currentTag = localName;
		// The text buffer restarts at every element so values from sibling tags do not run
		// together.
		this.currentText.setLength(0);
		if (localName.equals("custompkg")) {
			this.config = new PackageListResult();
			this.packages = new ArrayList();
		} else if (localName.equals("pkglist")) {
			this.currentPackage = new PageResult();
		} else if (localName.equals("pkg")) {
			this.currentAppList = new ArrayList();
		} else if (localName.equals("app")) {
			this.currentApp = new AppEntry();
		}
	}
}
