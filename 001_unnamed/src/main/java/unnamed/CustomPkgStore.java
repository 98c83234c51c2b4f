/*
 * Keeps named groups of app entries as an XML file on external storage, one file per user id taken
 * from RunningConfig. load() parses the file with PackageConfigParser, drops entries that are
 * incomplete or whose downloaded APK is gone, and rewrites the file if anything was dropped.
 * save() overwrites the file with the output of serialize(). addPackage() loads the data, appends
 * a group built from HomePageActivity.installedApps unless that title already exists, and saves.
 */
package unnamed;

import android.os.Environment;
import android.util.Xml;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

public class CustomPkgStore {

	/**
	 * The file name is this prefix followed by the user id, so each user id gets a separate file.
	 */
	private final String filePrefix = "custom_pkg_";
	/**
	 * Resolved against the external storage root in both load() and save(), which must build the
	 * same path.
	 */
	private final String dirPath = "/QUAMETOR/CUSTOMPKG_DATA/";
	private final String rootTag = "custompkg";
	private final String listTag = "pkglist";
	private final String pkgNameTag = "pkgname";
	private final String pkgSizeTag = "pkgsize";
	private final String pkgTag = "pkg";
	private final String appTag = "app";
	private final String appNameTag = "appname";
	private final String appIdTag = "appid";
	private final String appRsrcTag = "apprsrc";
	private final String appPkgNameTag = "apppkgname";
	private final String sizeTag = "size";
	private final String iconUrlTag = "iconurl";
	private final String appVersionTag = "appversion";

	/**
	 * Returns null when the file is missing, or when an exception escapes the pruning step. Parse
	 * errors are only printed, and handler.getConfig() is still read after them.
	 */
	public PackageListResult load() {
		PackageListResult result = null;

		try {
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			File file = new File(sdPath + dirPath, filePrefix
					+ RunningConfig.getInstance().getAuid());

			// A file that exists but has zero length is treated as absent and returns null without
			// parsing.
			if (file.exists() && file.length() != 0) {
				PackageConfigParser handler = new PackageConfigParser(this);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				try {
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// 禁止解析外部实体
					try {
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (SAXException ignored) {
					}
					xr.setContentHandler(handler);
					// readFile swallows its own errors and returns empty text; the parser rejects
					// that with an exception that is caught below.
					xr.parse(new InputSource(new StringReader(readFile(file))));

				} catch (SAXException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				result = handler.getConfig();

				// Set whenever an entry or a page is removed, so the file is rewritten only when
				// pruning changed the data.
				boolean isNeedSave = false;
				if (result != null && result.getItems() != null
						&& !result.getItems().isEmpty()) {
					Iterator<PageResult> pageIterator = result.getItems()
							.iterator();
					while (pageIterator.hasNext()) {
						PageResult pageItem = pageIterator.next();
						Iterator<AppEntry> appIterator = pageItem.getItems()
								.iterator();
						while (appIterator.hasNext()) {
							AppEntry entry = appIterator.next();

							// APKs are looked up in a fixed DOWNLOAD folder and named by
							// appVersion plus ".apk". For example, a version of "3" maps to
							// ".../DOWNLOAD/3.apk".
							String apkpath = Environment
									.getExternalStorageDirectory().getPath()
									+ "/QUAMETOR/DOWNLOAD/";

							// An entry must have a non-null, non-empty id, name, package name,
							// source and version to stay; size and iconUrl are not checked.
							if (entry != null
									&& entry.appId != null
									&& entry.appName != null
									&& entry.packageName != null
									&& entry.appRsrc != null
									&& entry.appVersion != null

									&& !("".equals(entry.appId))
									&& !("".equals(entry.appName))
									&& !("".equals(entry.packageName))
									&& !("".equals(entry.appRsrc))
									&& !("".equals(entry.appVersion))) {

								File tempfile = new File(apkpath + entry.appVersion
										+ ".apk");
								// An entry whose fields are valid is still removed when its APK
								// file is not on disk.
								if (!tempfile.exists()) {
									appIterator.remove();
									// 需要同步清理本地文件
									isNeedSave = true;
								}

							} else {
								appIterator.remove();
								isNeedSave = true;
							}
						}
						// Pages with no entries, whether emptied here or already empty, are
						// removed as well.
						if (pageItem.getItems().isEmpty()) {
							pageIterator.remove();
							isNeedSave = true;
						}
					}
					if (isNeedSave) {
						// Writes the pruned data back, so the next load starts from the same
						// result without repeating the removals.
						this.save(result);
					}
				}

			} else {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Creates the directory and the file when they are missing, then replaces the whole content
	 * with the serialized XML; failures are only printed. If serialize() fails it returns empty
	 * text, which leaves a zero-length file that load() treats as absent.
	 */
	public void save(PackageListResult result) {
		try {

			// 先获取SD卡根目录
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			File file = new File(sdPath + dirPath, filePrefix
					+ RunningConfig.getInstance().getAuid());
			// 新建文件夹，先获取该文件的父级目录
			File mfile = new File(file.getParent());
			// 判断父级目录是否已存在，存在不做任何动作，不存在则新建目录
			if (!mfile.exists()) {
				mfile.mkdirs();
			}
			// 判断文件是否存在，存在不做任何动作，不存在则新建文件
			if (!file.exists()) {
				file.createNewFile();
			}
			// append=false truncates the file, so each save replaces the earlier content instead
			// of adding to it.
			FileWriter fileWriter = new FileWriter(file, false);
			try {
				fileWriter.write(serialize(result));
			} finally {
				fileWriter.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a custompkg root whose maxsize attribute comes from getTotal(). Each page becomes a
	 * pkglist holding pkgname, pkgsize and a pkg element with one app element per entry. Null or
	 * empty fields are written as empty text, and any exception returns an empty string.
	 */
	private String serialize(PackageListResult result) {
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();

		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag("", rootTag);
			serializer.attribute("", "maxsize", "" + result.getTotal());
			Iterator<PageResult> iterator = result.getItems().iterator();
			while (iterator.hasNext()) {
				PageResult pageResult = iterator.next();
				serializer.startTag("", listTag);
				serializer.startTag("", pkgNameTag);
				if (pageResult.getTitle() != null
						&& !("".equals(pageResult.getTitle()))) {
					serializer.text(pageResult.getTitle());
				} else {
					serializer.text("");
				}
				serializer.endTag("", pkgNameTag);

				serializer.startTag("", pkgSizeTag);
				// pkgsize is taken from getCount(), not from the number of app elements written
				// below.
				serializer.text(pageResult.getCount() + "");
				serializer.endTag("", pkgSizeTag);
				serializer.startTag("", pkgTag);
				Iterator<AppEntry> iterator2 = pageResult.getItems()
						.iterator();
				while (iterator2.hasNext()) {
					AppEntry item = iterator2.next();

					serializer.startTag("", appTag);

					serializer.startTag("", appNameTag);
					if (item.appName != null && !("".equals(item.appName))) {
						serializer.text(item.appName);
					} else {
						serializer.text("");
					}
					serializer.endTag("", appNameTag);

					serializer.startTag("", appIdTag);
					if (item.appId != null && !("".equals(item.appId))) {
						serializer.text(item.appId);
					} else {
						serializer.text("");
					}
					serializer.endTag("", appIdTag);

					serializer.startTag("", appRsrcTag);
					if (item.appRsrc != null && !("".equals(item.appRsrc))) {
						serializer.text(item.appRsrc);
					} else {
						serializer.text("");
					}
					serializer.endTag("", appRsrcTag);

					serializer.startTag("", appPkgNameTag);
					if (item.packageName != null && !("".equals(item.packageName))) {
						serializer.text(item.packageName);
					} else {
						serializer.text("");
					}
					serializer.endTag("", appPkgNameTag);

					serializer.startTag("", sizeTag);
					if (item.size != null && !("".equals(item.size))) {
						serializer.text(item.size);
					} else {
						serializer.text("");
					}
					serializer.endTag("", sizeTag);

					serializer.startTag("", iconUrlTag);
					if (item.iconUrl != null && !("".equals(item.iconUrl))) {
						serializer.text(item.iconUrl);
					} else {
						serializer.text("");
					}
					serializer.endTag("", iconUrlTag);

					serializer.startTag("", appVersionTag);
					if (item.appVersion != null && !("".equals(item.appVersion))) {
						serializer.text(item.appVersion);
					} else {
						serializer.text("");
					}
					serializer.endTag("", appVersionTag);

					serializer.endTag("", appTag);
				}
				serializer.endTag("", pkgTag);
				serializer.endTag("", listTag);
			}
			serializer.endTag("", rootTag);
			serializer.endDocument();

			return writer.toString().replace("utf-16", "");
		} catch (Exception e) {
			return "";
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 向自定义文件中添加一组数据
	 * 
	 * @param group
	 *            数据名
	 */
	public boolean addPackage(String group) {
		PackageListResult config = load();
		boolean isExist = false;
		if (config != null) {
			Iterator<PageResult> iterator = config.getItems().iterator();
			while (iterator.hasNext()) {
				PageResult result = iterator.next();
				// Titles are compared exactly; a matching title makes the method return false
				// without touching the file.
				if (group.equals(result.getTitle())) {
					isExist = true;
					break;
				}
			}
		} else {
			config = new PackageListResult();
		}
		if (!isExist) {
			PageResult resultNew = new PageResult();
			List<AppEntry> itemNew = new ArrayList<AppEntry>();
			// The new group is a snapshot of the static installedApps list at call time, and its
			// count is that list's size. For example, 5 installed apps give count 5 and 5 entries.
			int count = HomePageActivity.installedApps.size();
			for (int i = 0; i < count; i++) {
				AppEntry entry = new AppEntry();
				AppSendInfoEntity appsend = HomePageActivity.installedApps
						.get(i);
				entry.appName = appsend.appName;
				entry.appId = appsend.appId;
				entry.appRsrc = appsend.appRsrc;

				// The package name comes from the nested mWifiAppInfo object, which must be
				// non-null for every app in the list.
				entry.packageName = appsend.mWifiAppInfo.getPackagename();

				entry.size = appsend.size;
				entry.appVersion = appsend.appVersion;
				entry.iconUrl = appsend.iconUrl;
				itemNew.add(entry);
			}
			resultNew.setCount(count);
			resultNew.setTitle(group);
			resultNew.setItems(itemNew);
			config.getItems().add(resultNew);
			save(config);

		} else {
			return false;
		}
		return true;
	}

	/**
	 * Reads the whole file into memory in 2048-byte chunks and decodes it with the platform
	 * default charset. It returns empty text for a missing path, a directory or any read error.
	 */
	public static String readFile(File srcFile) {
		String content = "";
		try {
			if (srcFile.exists() && !srcFile.isDirectory()) {
				FileInputStream is = new FileInputStream(srcFile);
				try {
					byte[] bytes = new byte[2048];

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int len;

					while ((len = is.read(bytes)) != -1) {
						bos.write(bytes, 0, len);
					}
					content = new String(bos.toByteArray());
				} finally {
					is.close();
				}
			}

		} catch (Exception e) {

		}
		return content;
	}

}
