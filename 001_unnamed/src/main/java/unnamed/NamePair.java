/*
 * Serializable name and value string pair, the element type that NoticeResult's getter declares;
 * both fields stay null until set.
 */
package unnamed;

import java.io.Serializable;

/**
 * 
 * 名称/值对
 */

public class NamePair implements Serializable 
{

	private String name;
	private String value;
	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value;
	}

}
