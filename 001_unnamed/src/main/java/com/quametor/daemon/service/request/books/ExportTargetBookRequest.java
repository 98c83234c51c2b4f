/*
 * Sends the details of one document named by the request: getParameter reads the filepath query
 * value, excuteRequest fetches that file from the repository and stringifies it into sendingXml,
 * and send writes the text, so the calls run in that order.
 */
package com.quametor.daemon.service.request.books;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.BookListSerializer;
import unnamed.DocumentRepository;
import unnamed.StringUtils;

public class ExportTargetBookRequest extends SendRequest {

    private static final String PARAMETER_FILEPATH = "filepath";

    private String filePath;
    private String sendingXml;
    private DocumentRepository mBookApi = new DocumentRepository();


    public ExportTargetBookRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
        // Null when the filepath parameter is absent.
        filePath = requestUri.getQueryParameter(PARAMETER_FILEPATH);
    }

    @Override
    public void excuteRequest() {
        sendingXml = BookListSerializer.stringify(mBookApi.getFileByPath(filePath));
    }

    @Override
    public void send() {
        writeBytesToSocketStream(StringUtils.convert(sendingXml), DATATYPE_TEXT);
    }

}
