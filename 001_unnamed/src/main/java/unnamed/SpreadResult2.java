/*
 * Holds a result code string and a raw data list, both readable and writable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SpreadResult2 
{

	private String resultCode;

	private List data;
	
	/**
	 * data starts as an empty ArrayList, so getData is non-null until setData is given null.
	 */
	public SpreadResult2()
	{
		data = new ArrayList();
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setData(List data) {
		this.data = data;
	}

	public List getData() {
		return data;
	}

	@Override
	public String toString() {
		return "SpreadResult [resultcode=" + resultCode + ", data="
				+ data + "]";
	}

}
