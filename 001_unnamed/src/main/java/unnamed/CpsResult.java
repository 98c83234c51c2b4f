/*
 * Holds a result code and a growing list of maps, each addData call appending one; toString prints
 * both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CpsResult {

	private String resultcode ;	
	private List data = new ArrayList();
	
	public List getData() {
		return data;
	}
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}		
	public void addData(Map data) {
		this.data.add(data);
	}
	
	@Override
	public String toString() {
		return "CPSResult [resultcode=" + resultcode + ", data=" + data + "]";
	}
}
