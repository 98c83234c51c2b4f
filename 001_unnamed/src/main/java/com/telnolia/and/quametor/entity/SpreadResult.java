/*
 * Holds a result code string and an untyped data list, read through getResult and getmSpreadItems;
 * the class never assigns them, so both start null, and toString prints both.
 */
package com.telnolia.and.quametor.entity;

import java.util.List;

public class SpreadResult {
    
    private String resultcode;
    
    private List data;
    
    public SpreadResult(){
        super();
    }
    
    public String getResult(){
        return resultcode;
    }
    
    public List getmSpreadItems(){
        return data;
    }
    
    @Override
    public String toString() {
        return "SpreadResult [resultcode=" + resultcode + ", data=" + data + "]";
    }

}
