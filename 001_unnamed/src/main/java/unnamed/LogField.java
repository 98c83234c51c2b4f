/*
 * A mutable name/value pair for one field of an operation-status record.
 */
package unnamed;

public class LogField {
	/** 字段名称 */
	public String name;
	/** 字段取值 */
	public String value;
	
	public LogField(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
