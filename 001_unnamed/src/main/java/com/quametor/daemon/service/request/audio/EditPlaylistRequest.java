/*
 * Applies an edit batch to playlists: receive turns the socket text into a stream held in
 * recieveData, and excuteRequest parses it into playlist actions that the repository carries out,
 * so receive must come before excuteRequest.
 */
package com.quametor.daemon.service.request.audio;

import android.net.Uri;

import com.quametor.daemon.service.request.ReceiveRequest;

import java.io.InputStream;
import java.net.Socket;

import unnamed.AppContext;
import unnamed.AudioRepository;
import unnamed.PlaylistParser;
import unnamed.StringUtils;

public class EditPlaylistRequest extends ReceiveRequest {

    private AudioRepository mAudioApi = new AudioRepository(AppContext.getContext());
    private InputStream recieveData;


    public EditPlaylistRequest(Socket clientSocket, Uri requestUri) {
        super(clientSocket, requestUri);
    }

    @Override
    public void getParameter() {
    }

    @Override
    public void receive() {
        // Reads the payload as one String first, then wraps it for the parser.
        recieveData = StringUtils.convert(readStringFromSocketStream());
    }

    @Override
    public void excuteRequest() {
        mAudioApi.applyPlaylistActions(new PlaylistParser().parsePlaylists(recieveData));
    }
}
