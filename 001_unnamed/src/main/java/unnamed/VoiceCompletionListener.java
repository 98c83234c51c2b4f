/*
 * Resets a voice row's icon to play when the shared player finishes a clip; the icon is the one
 * captured at click time, and playingPos is left unchanged.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;

class VoiceCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final VoiceClickListener clickListener;
    private final ImageView icon;

    VoiceCompletionListener(VoiceClickListener voiceClickListener, ImageView imageView) {
        clickListener = voiceClickListener;
        icon = imageView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        icon.setBackgroundResource(ResourceUtil.getResId(clickListener.adapter.context, "drawable", "mc_voice_play"));
    }
}
