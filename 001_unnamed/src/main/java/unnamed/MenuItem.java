/*
 * Describes one menu node by a numeric type, a name, a URL and an icon. The URL has a setter but
 * no getter, so it cannot be read through this class.
 */
package unnamed;

import java.io.Serializable;

/**
 * 菜单节点.
 *
 */
public class MenuItem implements Serializable{

	private int type;
	private String name;
	private String url;
	private String icon;
	
	/**
	 * 节点类型
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * 节点名称
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * 节点小图标
	 */
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
}
