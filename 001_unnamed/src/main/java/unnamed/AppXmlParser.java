/*
 * Static helpers shared by the SAX handlers. One maps a six-digit server result code to a
 * ResultCode; the others copy a single element's attributes onto a model object that the caller
 * supplies and later stores. Attribute names do not always match the setter they feed. For
 * example, readDownloadInfo puts durl into the subtitle and readAppItem puts shotdesc into the
 * description.
 */
package unnamed;

import org.xml.sax.Attributes;

public class AppXmlParser {

	/**
	 * 判断返回的Xml信息中返回码的含义
	 */
	public static ResultCode parseResultCode(String resultCode) {
		ResultCode rc = null;
		// Null, empty and every unrecognised code all give NO_NETWORK. For example, "000000" gives
		// SUCCESS while "999999" gives NO_NETWORK, so callers cannot tell a missing code from an
		// unknown one.
		if (null == resultCode || "".equals(resultCode)) {
			rc = ResultCode.NO_NETWORK;
		} else if (resultCode.equals("000000")) {
			rc = ResultCode.SUCCESS;
		} else if (resultCode.equals("300000")) {
			rc = ResultCode.EMPTY;
		} else if (resultCode.equals("100001")) {
			rc = ResultCode.ERROR_PARAMETER;
		} else if (resultCode.equals("000001")) {
			rc = ResultCode.FAILED;
		} else if (resultCode.equals("100002")) {
			rc = ResultCode.VERIFY_FAILED;
		} else if (resultCode.equals("200001")) {
			rc = ResultCode.USEREXIST;
		} else {
			rc = ResultCode.NO_NETWORK;
		}
		return rc;
	}

	public static void readDownloadInfo(PageInfo dai, Attributes attributes) {
		// PageInfo fields are reused for download data: appid goes to page number, appversionid to
		// page size, appname to title, durl to subtitle, size to image URL, filename to link URL
		// and resultcode to remark.
		dai.setPageNo(ConfigUtils.parseInt(attributes.getValue("appid")));
		dai.setPageSize(ConfigUtils.parseInt(attributes.getValue("appversionid")));
		dai.setTitle(attributes.getValue("appname"));
		dai.setSubtitle(attributes.getValue("durl"));
		dai.setImageUrl(attributes.getValue("size"));
		dai.setLinkUrl(attributes.getValue("filename"));
		dai.setRemark(attributes.getValue("resultcode"));
	}

	/**
	 * 读取分类
	 */
	public static void readCategory(MenuItem category, Attributes attributes) {
		// cid becomes the numeric type, imageurl the icon, and desc is stored as the URL.
		category.setType(ConfigUtils.parseInt(attributes.getValue("cid")));
		category.setName(attributes.getValue("cname"));
		category.setIcon(attributes.getValue("imageurl"));
		category.setUrl(attributes.getValue("desc"));
	}

	/**
	 * 读取应用
	 */
	public static void readAppItem(AppListItem app, Attributes attributes) {
		app.setAppId(ConfigUtils.parseInt(attributes.getValue("appid")));
		app.setAppVersionId(ConfigUtils.parseInt(attributes.getValue("appversionid")));
		app.setAppName(attributes.getValue("appname"));
		app.setCategoryId(ConfigUtils.parseInt(attributes.getValue("cid")));
		app.setCategoryName(attributes.getValue("cname"));
		// The short description shotdesc fills the description instead of desc, and the url
		// attribute goes to ext.
		app.setDesc(attributes.getValue("shotdesc"));
		app.setIconUrl(attributes.getValue("siconurl"));
		app.setRating(ConfigUtils.parseFloat(attributes.getValue("rating")));
		app.setAppPackageName(attributes.getValue("apppackage"));
		app.setAppPackageVersion(attributes.getValue("version"));
		app.setAuthorName(attributes.getValue("author"));
		app.setCreatetime(attributes.getValue("createtime"));
		app.setSize(attributes.getValue("size"));
		app.setDownUrl(attributes.getValue("durl"));
		app.setExt(attributes.getValue("url"));
		app.setRsrc(attributes.getValue("rsrc"));
		app.setUpdatetime(attributes.getValue("updatetime"));
	}

	public static void readTaskInfo(TaskProgress tp, Attributes attributes) {
		// Each integer here is parsed with Integer.valueOf only when PhoneValidator.isNotEmpty
		// accepts the value, so a missing attribute gives 0. A non-numeric value throws
		// NumberFormatException out of the SAX callback. Names cross over: tasktype feeds status,
		// earnconditions feeds failed, score feeds done and status feeds total.
		tp.setStatus(PhoneValidator.isNotEmpty(attributes.getValue("tasktype")) ? Integer.valueOf(attributes.getValue("tasktype"))
				: 0);
		tp.setFailed(PhoneValidator.isNotEmpty(attributes.getValue("earnconditions")) ? Integer.valueOf(attributes
				.getValue("earnconditions")) : 0);
		tp.setDone(PhoneValidator.isNotEmpty(attributes.getValue("score")) ? Integer.valueOf(attributes.getValue("score")) : 0);
		tp.setMsg(attributes.getValue("earnconditionsdesc"));
		tp.setTotal(PhoneValidator.isNotEmpty(attributes.getValue("status")) ? Integer.valueOf(attributes.getValue("status"))
				: 0);
	}

	public static void readDailyTaskInfo(WoprofitItem dti, Attributes attributes) {
		// Reads the same attributes as readAppItem. It then adds five integer fields, each set to
		// 0 when its attribute is empty, and stores score as the woprofit code.
		dti.setAppId(ConfigUtils.parseInt(attributes.getValue("appid")));
		dti.setAppVersionId(ConfigUtils.parseInt(attributes.getValue("appversionid")));
		dti.setAppName(attributes.getValue("appname"));
		dti.setCategoryId(ConfigUtils.parseInt(attributes.getValue("cid")));
		dti.setCategoryName(attributes.getValue("cname"));
		dti.setDesc(attributes.getValue("shotdesc"));
		dti.setIconUrl(attributes.getValue("siconurl"));
		dti.setRating(ConfigUtils.parseFloat(attributes.getValue("rating")));
		dti.setAppPackageName(attributes.getValue("apppackage"));
		dti.setAppPackageVersion(attributes.getValue("version"));
		dti.setAuthorName(attributes.getValue("author"));
		dti.setCreatetime(attributes.getValue("createtime"));
		dti.setSize(attributes.getValue("size"));
		dti.setDownUrl(attributes.getValue("durl"));
		dti.setExt(attributes.getValue("url"));
		dti.setRsrc(attributes.getValue("rsrc"));
		dti.setUpdatetime(attributes.getValue("updatetime"));
		dti.setOptype(PhoneValidator.isNotEmpty(attributes.getValue("optype")) ? Integer.valueOf(attributes.getValue("optype"))
				: 0);
		dti.setEarnconditions(PhoneValidator.isNotEmpty(attributes.getValue("earnconditions")) ? Integer.valueOf(attributes
				.getValue("earnconditions")) : 0);
		dti.setWoprofitCode(PhoneValidator.isNotEmpty(attributes.getValue("score")) ? Integer
				.valueOf(attributes.getValue("score")) : 0);
		dti.setDayStatus(PhoneValidator.isNotEmpty(attributes.getValue("daystatus")) ? Integer.valueOf(attributes
				.getValue("daystatus")) : 0);
		dti.setAllStatus(PhoneValidator.isNotEmpty(attributes.getValue("allstatus")) ? Integer.valueOf(attributes
				.getValue("allstatus")) : 0);
	}

	public static void readTaskRecord(WoprofitTaskItem wi, Attributes attributes) {
		// Each integer attribute falls back to 0 when empty; earnconditionsdesc and apppackage are
		// copied as strings.
		wi.setOptype(PhoneValidator.isNotEmpty(attributes.getValue("optype")) ? Integer.valueOf(attributes.getValue("optype"))
				: 0);
		wi.setEarnconditions(PhoneValidator.isNotEmpty(attributes.getValue("earnconditions")) ? Integer.valueOf(attributes
				.getValue("earnconditions")) : 0);
		wi.setScore(PhoneValidator.isNotEmpty(attributes.getValue("score")) ? Integer.valueOf(attributes.getValue("score")) : 0);
		wi.setEarnconditionsDesc(attributes.getValue("earnconditionsdesc"));
		wi.setStatus(PhoneValidator.isNotEmpty(attributes.getValue("status")) ? Integer.valueOf(attributes.getValue("status"))
				: 0);
		wi.setPackageName(attributes.getValue("apppackage"));
	}
}
