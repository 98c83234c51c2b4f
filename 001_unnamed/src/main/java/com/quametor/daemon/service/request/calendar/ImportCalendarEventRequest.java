/*
 * Imports calendar events sent by the client: receive reads the payload text into a stream, and
 * excuteRequest parses it, passing the inherited isXml flag to the parser, and inserts the events
 * into the store.
 */
package com.quametor.daemon.service.request.calendar;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.io.InputStream;
import java.net.Socket;

import unnamed.CalendarEventStore;
import unnamed.EventParser;
import unnamed.StringUtils;

public class ImportCalendarEventRequest extends ReceiveRequest {

    private CalendarEventStore mCalendarApi = new CalendarEventStore();
    private InputStream recieveData;


    public ImportCalendarEventRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
    }

    @Override
    public void receive() {
        recieveData = StringUtils.convert(readStringFromSocketStream());
    }

    @Override
    public void excuteRequest() {
        // Needs recieveData from receive.
        mCalendarApi.insertEvents(new EventParser().parse(recieveData, isXml));
    }
}
