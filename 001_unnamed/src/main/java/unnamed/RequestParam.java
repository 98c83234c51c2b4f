/*
 * Holds one request parameter as name and value strings. Both are turned into text by string
 * concatenation, so null becomes the word null. The two-argument constructor always URL-encodes
 * both as UTF-8, while the three-argument one encodes only when asked and records that choice in
 * encoded. HttpHelper puts these strings into query strings and headers as they are, and decodes
 * them before building a form body.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParam {
	public String name;
    public String value;
    public boolean encoded = false;
    
    public RequestParam(Object name, Object value){

    	String tempName = "" + name;
    	String tempValue = "" + value;
		try {
			this.name = URLEncoder.encode(tempName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.name = tempName;
			e.printStackTrace();
		}
		
		try {
			this.value = URLEncoder.encode(tempValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.value = tempValue;
			e.printStackTrace();
		}
    }

    /**
     * Passing false keeps the text raw, so characters such as & or = reach a query string
     * unescaped.
     */
    public RequestParam(Object name, Object value, boolean encoded){
    	this.encoded = encoded;
    	if(encoded)
    		setEncoded(name, value);
    	else
    		setRaw(name, value);
    }
    
    private void setRaw(Object name, Object value){
		this.name = "" + name;
		this.value = "" + value;
    }
    
    private void setEncoded(Object name, Object value){
    	String tempName = "" + name;
    	String tempValue = "" + value;
		
		try {
			this.name = URLEncoder.encode(tempName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.name = tempName;
			e.printStackTrace();
		}
		
		try {
			this.value = URLEncoder.encode(tempValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			this.value = tempValue;
			e.printStackTrace();
		}
    }
    
    @Override
    public String toString(){
    	return "[ " + name + " = " + value + " ]";
    }
}
