/*
 * Scans for documents and sends the result to the client: excuteRequest serializes the scan into
 * sendingXml and send writes it as text-typed bytes, so excuteRequest must run first.
 */
package com.quametor.daemon.service.request.books;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.BookListSerializer;
import unnamed.DocumentRepository;
import unnamed.StringUtils;

public class ExportBookRequest extends SendRequest {

    private String sendingXml;
    /**
     * Each request builds a new repository, so no state is shared between requests here.
     */
    private DocumentRepository mBookApi = new DocumentRepository();


    public ExportBookRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
    }

    @Override
    public void excuteRequest() {
        sendingXml = BookListSerializer.toXml(mBookApi.scanDocuments());
    }

    @Override
    public void send() {
        writeBytesToSocketStream(StringUtils.convert(sendingXml), DATATYPE_TEXT);
    }
}
