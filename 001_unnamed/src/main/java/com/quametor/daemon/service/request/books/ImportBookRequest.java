/*
 * Receives a document file and answers with its details: getParameter reads the target path,
 * receive writes the socket payload to that file and records success, and excuteRequest then
 * replies either with the stored file's stringified entry or with a null payload.
 */
package com.quametor.daemon.service.request.books;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.net.Socket;

import unnamed.BookListSerializer;
import unnamed.DocumentRepository;
import unnamed.StringUtils;

public class ImportBookRequest extends ReceiveRequest {

    private static final String PARAMETER_FILEPATH = "filepath";

    private DocumentRepository mBookApi = new DocumentRepository();

    private String filePath;
    private boolean recieveSuccess;

    public ImportBookRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
        filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
    }

    @Override
    public void receive() {
        recieveSuccess = readFileFromSocketStream(filePath);
    }

    @Override
    public void excuteRequest() {
        if (recieveSuccess) {
            // Reads the entry back from the path just written, so the reply describes the file as
            // stored.
            String xml = BookListSerializer.stringify(mBookApi.getFileByPath(filePath));
            writeBytesToSocketStream(StringUtils.convert(xml), DATATYPE_TEXT);
        } else {
            writeBytesToSocketStream(null, DATATYPE_TEXT);
        }
    }

    @Override
    public void excuteResult() {
        // answered by excuteRequest or its callback
    }
}
