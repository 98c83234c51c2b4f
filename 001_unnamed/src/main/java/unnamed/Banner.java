package unnamed;

/**
 * 
 * 宣传图
 * 
 * 
 */
public class Banner {

	/** 标题 */
	public String title;
	/** url */
	public String url;
	/**宣传图文字说明**/
	public String text;
}
