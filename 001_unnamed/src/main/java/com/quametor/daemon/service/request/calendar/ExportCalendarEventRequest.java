/*
 * Sends calendar events or only their count: getParameter reads the needdata flag, excuteRequest
 * picks between the full event list and the event count and formats it per the inherited isXml
 * flag, and send writes the text to the client.
 */
package com.quametor.daemon.service.request.calendar;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.CalendarEventStore;
import unnamed.CalendarEventWriter;
import unnamed.StringUtils;

public class ExportCalendarEventRequest extends SendRequest {

    private static final String RESULTCODE_NEEDDATA = "1";
    private static final String RESULTCODE_NOTNEEDDATA = "0";
    private static final String PARAMETER_NEEDDATA = "needdata";

    private String sendingXml;
    private boolean needData = true;
    private CalendarEventStore mCalendarApi = new CalendarEventStore();


    public ExportCalendarEventRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
        String needdata = requestUri.getQueryParameter(PARAMETER_NEEDDATA);
        // Any value but "0" asks for data: absent gives true, "1" gives true, "0" gives false, and
        // any other string such as "yes" also gives true.
        needData = needdata == null || !needdata.equals(RESULTCODE_NOTNEEDDATA);
    }

    @Override
    public void excuteRequest() {
        if (needData) {
            sendingXml = CalendarEventWriter.eventsToString(mCalendarApi.queryEvents(), isXml);
        } else {
            sendingXml = CalendarEventWriter.countToString(mCalendarApi.countEvents(), isXml);
        }

    }

    @Override
    public void send() {
        writeBytesToSocketStream(StringUtils.convert(sendingXml), DATATYPE_TEXT);
    }

}
