/*
 * Parses a list response into a CpsResult that is created fresh at startDocument, so getResult
 * returns null until a parse has begun. Each item element becomes a map of seven attributes added
 * to the result, and the text inside a resultcode element becomes the result code. currentTag
 * holds the qualified name of the last started element and is cleared at every end tag, so text
 * after a closing tag is not taken as the result code.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateListHandler extends DefaultHandler{
    final UpdateListRequest owner;
    private String currentTag;
    private CpsResult result;
    
    public UpdateListHandler(final UpdateListRequest request) {
        super();
        this.owner = request;
    }
    
    public CpsResult getResult(){
        return result;
    }
    
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // Only text that arrives while resultcode is the current tag is stored.
        if("resultcode".equals(currentTag)){
            String value = new String(ch,start,length);
            result.setResultcode(value);
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        currentTag = "";
    }
    
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new CpsResult();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Matching uses the qualified name, so any namespace prefix is part of the comparison.
        currentTag = qName;
        if("item".equals(qName)){
            // A missing attribute is stored as a null value under its key.
            Map map = new HashMap();
            map.put("appid", attributes.getValue("appid"));
            map.put("appversionid", attributes.getValue("appversionid"));
            map.put("appname", attributes.getValue("appname"));
            map.put("rsrc", attributes.getValue("rsrc")); 
            map.put("contentid", attributes.getValue("contentid")); 
            map.put("chid", attributes.getValue("chid")); 
            map.put("cpsid", attributes.getValue("cpsid")); 
            result.addData(map);
        }
    }


}
