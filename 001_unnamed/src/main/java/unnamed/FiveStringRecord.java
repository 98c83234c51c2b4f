package unnamed;

/**
 * 
 * 一个五个字段的记录的视图表示
 */

public class FiveStringRecord
{

	/**
	 * 一个五个字段的记录的第一个字段
	 */
	public String id;
	/**
	 * 一个五个字段的记录的第二个字段
	 */
	public String name;
	/**
	 * 一个五个字段的记录的第三个字段
	 */
	public String type;
	/**
	 * 一个五个字段的记录的第四个字段
	 */
	public String url;
	/**
	 * 一个五个字段的记录的第五个字段
	 */
	public String note;

}
