/*
 * Click handler for a voice row: it marks the row as selected and starts a download if the clip is
 * not stored locally. It then toggles the adapter's shared MediaPlayer between playing, stopping
 * and switching to this clip, updating the row's icon and playingPos. Any playback error resets
 * playingPos, and the list is always rebound at the end so the other rows get their play icon
 * back.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

class VoiceClickListener implements android.view.View.OnClickListener {
    final ChatMsgAdapter adapter;
    private final int position;
    private final VoiceMessage voiceMsg;

    VoiceClickListener(ChatMsgAdapter chatMsgAdapter, int position, VoiceMessage voiceMessage) {
        adapter = chatMsgAdapter;
        this.position = position;
        voiceMsg = voiceMessage;
    }

    @Override
    public void onClick(View view) {
        // Set first so that the rebind at the end keeps this row's icon and resets the others.
        adapter.selectedPos = position;
        final ImageView voicePic = (ImageView) view.findViewById(ResourceUtil.getResId(adapter.context, "id", "pic_voice"));
        Logger3.debug("ChatMsgAdapter", (new StringBuilder("onclick voiceUrl = ")).append(voiceMsg.getNetUrl()).toString());
        // Without a local file, a download starts unless one is flagged as running; playback below
        // still runs with the current localUrl and falls into the catches until the download
        // finishes.
        if (!FileUtil2.hasLocalFile(voiceMsg)) {
            File file = FileUtil2.getVoiceFile(adapter.context, voiceMsg);
            if (!adapter.downloading)
                adapter.downloadVoice(voiceMsg, file);
        }
        // Replaced on every click, so completion resets the icon of the row clicked last.
        adapter.player.setOnCompletionListener(new VoiceCompletionListener(this, voicePic));
        try {
            String localUrl = voiceMsg.getLocalUrl();
            // Example: if clip 3 is playing and row 5 is clicked, the last branch resets the
            // player and plays clip 5; the rebind then shows row 3 with the play icon, since
            // selectedPos is now 5.
            if (!adapter.player.isPlaying()) {
                Logger3.debug("ChatMsgAdapter", (new StringBuilder("voice item onclick = ")).append(voiceMsg.getLocalUrl()).toString());
                // The shared player may still hold the previous clip, so it is reset before
                // setDataSource.
                adapter.player.reset();
                adapter.player.setDataSource(localUrl);
                adapter.player.prepare();
                adapter.player.start();
                voicePic.setBackgroundResource(ResourceUtil.getResId(adapter.context, "drawable", "mc_voice_stop"));
                adapter.playingPos = adapter.selectedPos;
            } else if (adapter.playingPos == adapter.selectedPos) {
                adapter.player.stop();
                voicePic.setBackgroundResource(ResourceUtil.getResId(adapter.context, "drawable", "mc_voice_play"));
                adapter.playingPos = -1;
            } else {
                adapter.player.reset();
                adapter.player.setDataSource(localUrl);
                adapter.player.prepare();
                adapter.player.start();
                voicePic.setBackgroundResource(ResourceUtil.getResId(adapter.context, "drawable", "mc_voice_stop"));
                adapter.playingPos = adapter.selectedPos;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            adapter.playingPos = -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            adapter.playingPos = -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            adapter.playingPos = -1;
        } catch (IOException e) {
            e.printStackTrace();
            adapter.playingPos = -1;
        } catch (NullPointerException e) {
            adapter.playingPos = -1;
        }
        adapter.notifyDataSetChanged();
    }
}
