/*
 * Applies an edit batch to document files: receive reads the socket payload as text and rewraps it
 * as a stream, then excuteRequest parses it into book actions and has the repository apply them to
 * files.
 */
package com.quametor.daemon.service.request.books;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.io.InputStream;
import java.net.Socket;

import unnamed.BookParser;
import unnamed.DocumentRepository;
import unnamed.StringUtils;

public class EditBookRequest extends ReceiveRequest {

    private DocumentRepository mBookApi = new DocumentRepository();
    private InputStream recieveData;


    public EditBookRequest(Socket clientSocket, Uri requestUri) {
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
        // Relies on receive having filled recieveData.
        mBookApi.applyFileActions(new BookParser().parseBooks(recieveData));
    }
}
