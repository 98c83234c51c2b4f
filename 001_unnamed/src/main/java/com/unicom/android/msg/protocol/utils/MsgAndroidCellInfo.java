/*
 * Reads the serving cell from TelephonyManager into an SCell holding MCC, MNC, LAC and CID. CDMA,
 * EVDO_A and 1xRTT use CdmaCellLocation, while GPRS, EDGE and HSDPA use GsmCellLocation. A null
 * location returns null, and any other network type returns an SCell whose fields are all 0.
 */
package com.unicom.android.msg.protocol.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class MsgAndroidCellInfo {

	protected Context mContext;
    
    public MsgAndroidCellInfo(Context context) {
        mContext = context;
    }
    
    /**
     * An inner, non-static class, so each instance is tied to a MsgAndroidCellInfo. Its int fields
     * default to 0, which callers see for unmatched network types and failed parses.
     */
    public class SCell {
        public int MCC;
        public int MNC;
        public int LAC;
        public int CID;
    }
    
    public SCell getCellInfo() {
        SCell cell = new SCell();
        
        TelephonyManager mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        
        // The network type decides which location class the cast expects, so each branch pairs its
        // types with the matching location class.
        int type = mTm.getNetworkType();
        
        if (type == TelephonyManager.NETWORK_TYPE_EVDO_A
               ||type == TelephonyManager.NETWORK_TYPE_1xRTT
                || type == TelephonyManager.NETWORK_TYPE_CDMA) {
            
            CdmaCellLocation location = (CdmaCellLocation) mTm.getCellLocation();
            if (location == null)
                return null;
        
            String operator = mTm.getNetworkOperator();
            
            int mcc = 0;
            
            if (operator != null) {
                // 转换为整型
                try {
                    // Both branches parse the first three characters. An operator shorter than
                    // three characters throws inside the try, leaving mcc 0; "46003" gives 460.
                    if (operator.length() > 3) {
                        mcc = Integer.parseInt(operator.substring(0, 3));
                    } else {
                        mcc = Integer.parseInt(operator.substring(0, 3));
                    }
                } catch (Exception e) {
                }
            }
            
            int cid = location.getBaseStationId();
            int lac = location.getNetworkId();
            int sid = location.getSystemId();

            // In the CDMA branch, MNC carries the system id and LAC the network id rather than
            // values parsed from the operator string.
            cell.MCC = mcc;
            cell.MNC = sid;
            cell.LAC = lac;
            cell.CID = cid;
        } else if (type == TelephonyManager.NETWORK_TYPE_GPRS
                || type == TelephonyManager.NETWORK_TYPE_EDGE) {

            GsmCellLocation location = (GsmCellLocation) mTm.getCellLocation();
            if (location == null)
                return null;
        
            String operator = mTm.getNetworkOperator();
            
            int mcc = 0, mnc = 0;
            
            if (operator != null) {
                // 转换为整型
                try {
                    // An operator of exactly three characters, such as "460", fails the length
                    // test, so mcc stays 0 here, whereas the CDMA branch would parse it.
                    if (operator.length() > 3) {
                        // MCC and MNC are parsed only when the operator is longer than 3
                        // characters; MNC takes every digit after the MCC, so "310260" gives
                        // mcc 310 and mnc 260. Parse failures leave 0.
                        mcc = Integer.parseInt(operator.substring(0, 3));
                    } else {
                    }
                    
                    if (operator.length() > 3) {
                        mnc = Integer.parseInt(operator.substring(3));
                    } else {
                    }
                } catch (Exception e) {
                }
            }
            
            // GsmCellLocation reports -1 for an unknown cid or lac, and such values are copied
            // unchanged.
            int cid = location.getCid();
            int lac = location.getLac();
            
            cell.MCC = mcc;
            cell.MNC = mnc;
            cell.LAC = lac;
            cell.CID = cid;
        }else if(type == TelephonyManager.NETWORK_TYPE_HSDPA){
        	
        	// HSDPA repeats the GSM parsing. Other types, such as UMTS or LTE, match no branch.
        	GsmCellLocation location = (GsmCellLocation) mTm.getCellLocation();
            if (location == null)
                return null;
        
            String operator = mTm.getNetworkOperator();
            
            int mcc = 0, mnc = 0;
            
            if (operator != null) {
                // 转换为整型
                try {
                    if (operator.length() > 3) {
                        mcc = Integer.parseInt(operator.substring(0, 3));
                    } else {
                    }
                    
                    if (operator.length() > 3) {
                        mnc = Integer.parseInt(operator.substring(3));
                    } else {
                    }
                } catch (Exception e) {
                }
            }
            
            int cid = location.getCid();
            int lac = location.getLac();
            
            cell.MCC = mcc;
            cell.MNC = mnc;
            cell.LAC = lac;
            cell.CID = cid;
        }
        
        // For unmatched network types this is the untouched SCell, with MCC, MNC, LAC and CID all
        // 0.
        return cell;
    }
}
