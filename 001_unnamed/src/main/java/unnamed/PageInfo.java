/*
 * Holds either paging parameters, a page number and size, or banner display values, a title,
 * subtitle, image, link and remark, in one serializable bean.
 */
package unnamed;

import java.io.Serializable;

/**
 * 分页或广告条的参数信息
 */
public class PageInfo implements Serializable {
	/**
	 * pageNo and pageSize default to 0 until they are set.
	 */
	private int pageNo;
	private int pageSize;

	private String title;
	private String subtitle;

	/**
	 * imageUrl and linkUrl have setters but no getters, so once set they cannot be read back
	 * through this class.
	 */
	private String imageUrl;
	private String linkUrl;
	private String remark;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getTitle() {
		return title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
