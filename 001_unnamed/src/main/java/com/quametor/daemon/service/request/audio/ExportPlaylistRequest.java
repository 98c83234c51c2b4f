/*
 * Sends every playlist to the client: excuteRequest renders the repository's playlists with
 * PlayListWriter rather than the audio serializer, storing the text in sendingXml, and send writes
 * it out as text-typed bytes.
 */
package com.quametor.daemon.service.request.audio;

import android.net.Uri;

import com.quametor.daemon.service.request.SendRequest;

import java.net.Socket;

import unnamed.AppContext;
import unnamed.AudioRepository;
import unnamed.PlayListWriter;
import unnamed.StringUtils;

public class ExportPlaylistRequest extends SendRequest {

    /**
     * Set by excuteRequest and read by send; null until excuteRequest runs.
     */
    private String sendingXml;
    private AudioRepository mAudioApi = new AudioRepository(AppContext.getContext());


    public ExportPlaylistRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
    }

    @Override
    public void excuteRequest() {
        sendingXml = PlayListWriter.playlistsToXml(mAudioApi.getAllPlaylists());
    }

    @Override
    public void send() {
        writeBytesToSocketStream(StringUtils.convert(sendingXml), DATATYPE_TEXT);
    }
}
