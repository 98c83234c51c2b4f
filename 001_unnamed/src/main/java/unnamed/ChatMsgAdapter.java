/*
 * Binds a list of Message2 objects to a ListView, choosing one of four row layouts from each
 * message's direction and filling it by message type: smiley-parsed text, a picture loaded through
 * ImageLoader, or a voice clip with its duration and play icon. Sent rows also show a sending,
 * arrived or failure state, with a resend button on failure. Voice playback goes through one
 * MediaPlayer that VoiceClickListener drives through the package-visible fields. Downloads and
 * resends report back through the listener classes, which update the MessageDao and call
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mechatlibrary.custom.CircleImageView;

import java.io.File;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
    Context context;
    ListView listView;
    /**
     * Checked by VoiceClickListener before it starts a voice download, and set back to false by
     * VoiceDownloadCallback when a download succeeds or fails.
     */
    boolean downloading;
    /**
     * A single player shared by every voice row, so starting one clip replaces whatever was
     * playing; VoiceClickListener drives it and stopVoice halts it.
     */
    MediaPlayer player;
    MessageDao messageStore;
    /**
     * Position of the voice row clicked last, or -1; getView leaves that row's icon as
     * VoiceClickListener set it and resets every other voice row to the play icon.
     */
    int selectedPos = -1;
    /**
     * Position of the row whose clip is playing, or -1 when stopped or after a playback error;
     * VoiceClickListener compares it with selectedPos to choose between stopping and switching
     * clips.
     */
    int playingPos = -1;
    /**
     * Raw list owned by the caller and read live on every bind; each element is cast to Message2,
     * so it must hold only Message2 instances.
     */
    private List messages;
    private ImageLoader imageLoader;
    private FileCache2 fileCache;

    public ChatMsgAdapter(Context context, List messages, ListView listView, MessageDao messageStore) {
        this.context = context;
        this.messages = messages;
        this.listView = listView;
        imageLoader = ImageLoader.getInstance();
        this.messageStore = messageStore;
        player = new MediaPlayer();
        downloading = false;
        fileCache = new FileCache2(context);
    }

    // reads the duration from the local file, at least one second
    private void loadDuration(VoiceMessage voiceMessage) {
        String localUrl = voiceMessage.getLocalUrl();
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(localUrl));
        // MediaPlayer.create returns null when the file cannot be opened; the duration then stays
        // -1, and getView tries again on the next bind.
        if (mediaPlayer != null) {
            // Integer division drops the fraction: 1800 ms gives 1, and 400 ms gives 0, which the
            // next line turns into 1.
            int seconds = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
            voiceMessage.setDuration( seconds != 0 ? seconds : 1 );
            // Persisted so later binds skip the probe.
            messageStore.updateMessage(voiceMessage);
        }
    }

    /**
     * Does nothing without a network URL; otherwise it shows a start toast and streams the clip
     * into the given file, and VoiceDownloadCallback then stores the path and refreshes the list.
     */
    final void downloadVoice(VoiceMessage voiceMessage, File file) {
        String netUrl = voiceMessage.getNetUrl();
        if (netUrl != null) {
            Logger3.debug("ChatMsgAdapter", "downloadFile voice");
            Toast.makeText(context, ResourceUtil.getResId(context, "string", "mc_record_download_start"), Toast.LENGTH_SHORT).show();
            HttpDownloader.download(netUrl, new VoiceDownloadCallback(this, file, voiceMessage));
        }
    }

    /**
     * Stops only when a clip is playing; playingPos is not changed here.
     */
    public void stopVoice() {
        if (player.isPlaying())
            player.stop();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Rows read messages directly, so getItem returns null and getItemId returns 0, and neither
     * carries message data.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * The direction doubles as the view type, so every direction must be 0 to 3 to fit
     * getViewTypeCount; a RedirectMessage has direction 3 and gets the system layout.
     */
    @Override
    public int getItemViewType(int position) {
        Message2 message = (Message2) messages.get(position);
        return message.getDirection();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * A holder is inflated and tagged only for a fresh row; a recycled row has the same view type,
     * so its tag is cast back to the matching holder class.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message2 message = (Message2) messages.get(position);
        TextViewHolder textHolder = null;
        MessageViewHolder messageHolder = null;
        SystemViewHolder systemHolder = null;
        if (convertView == null) {
            switch (getItemViewType(position)) {
                // The sent layout is the only one that looks up the progress bar and resend icon
                // used by the status block at the end.
                case 0:
                    messageHolder = new MessageViewHolder();
                    convertView = LayoutInflater.from(context).inflate(ResourceUtil.getSendItemLayout(context), null);
                    messageHolder.text = (TextView) convertView.findViewById(ResourceUtil.getTextId(context));
                    messageHolder.avatar = (ImageView) convertView.findViewById(ResourceUtil.getImageId(context));
                    messageHolder.bubble = convertView.findViewById(ResourceUtil.getBubbleId(context));
                    messageHolder.duration = (TextView) convertView.findViewById(ResourceUtil.getDurationId(context));
                    messageHolder.voicePic = (ImageView) convertView.findViewById(ResourceUtil.getResId(context, "id", "pic_voice"));
                    messageHolder.voiceLayout = convertView.findViewById(ResourceUtil.getResId(context, "id", "content_voice_rl"));
                    messageHolder.progress = (ProgressBar) convertView.findViewById(ResourceUtil.getProgressId(context));
                    convertView.setTag(messageHolder);
                    messageHolder.resendIcon = (ImageView) convertView.findViewById(ResourceUtil.getResendIconId(context));
                    break;
                // The received layout leaves progress and resendIcon null; the status block below
                // runs only for view type 0.
                case 1:
                    messageHolder = new MessageViewHolder();
                    convertView = LayoutInflater.from(context).inflate(ResourceUtil.getReceiveItemLayout(context), null);
                    messageHolder.text = (TextView) convertView.findViewById(ResourceUtil.getTextId(context));
                    messageHolder.avatar = (ImageView) convertView.findViewById(ResourceUtil.getImageId(context));
                    messageHolder.bubble = convertView.findViewById(ResourceUtil.getBubbleId(context));
                    messageHolder.duration = (TextView) convertView.findViewById(ResourceUtil.getDurationId(context));
                    messageHolder.voicePic = (ImageView) convertView.findViewById(ResourceUtil.getResId(context, "id", "pic_voice"));
                    messageHolder.voiceLayout = convertView.findViewById(ResourceUtil.getResId(context, "id", "content_voice_rl"));
                    convertView.setTag(messageHolder);
                    break;
                case 2:
                    textHolder = new TextViewHolder();
                    convertView = LayoutInflater.from(context).inflate(ResourceUtil.getTipItemLayout(context), null);
                    textHolder.text = (TextView) convertView.findViewById(ResourceUtil.getTipTextId(context));
                    convertView.setTag(textHolder);
                    break;
                case 3:
                    systemHolder = new SystemViewHolder();
                    convertView = LayoutInflater.from(context).inflate(ResourceUtil.getServiceItemLayout(context), null);
                    systemHolder.avatar = (CircleImageView) convertView.findViewById(ResourceUtil.getServiceAvatarId(context));
                    systemHolder.title = (TextView) convertView.findViewById(ResourceUtil.getServiceTitleId(context));
                    systemHolder.divider = convertView.findViewById(ResourceUtil.getDividerId(context));
                    systemHolder.leftAvatar = (CircleImageView) convertView.findViewById(ResourceUtil.getLeftAvatarId(context));
                    systemHolder.rightAvatar = (CircleImageView) convertView.findViewById(ResourceUtil.getRightAvatarId(context));
                    systemHolder.contentText = (TextView) convertView.findViewById(ResourceUtil.getContentTextId(context));
                    systemHolder.timeText = (TextView) convertView.findViewById(ResourceUtil.getTimeTextId(context));
                    systemHolder.redirectLayout = convertView.findViewById(ResourceUtil.getRedirectLayoutId(context));
                    convertView.setTag(systemHolder);
                    break;
                // An unknown direction yields a null row.
                default:
                    convertView = null;
                    break;
            }
        } else {
            switch (getItemViewType(position)) {
                case 0:
                    messageHolder = (MessageViewHolder) convertView.getTag();
                    break;
                case 1:
                    messageHolder = (MessageViewHolder) convertView.getTag();
                    break;
                case 2:
                    textHolder = (TextViewHolder) convertView.getTag();
                    break;
                case 3:
                    systemHolder = (SystemViewHolder) convertView.getTag();
                    break;
            }

        }
        // The type selects the content: 0 text, 1 picture, 2 voice; other types, such as
        // RedirectMessage's -1, match no case. These branches use messageHolder, which exists only
        // for view types 0 and 1, so text, picture and voice messages must have direction 0 or 1.
        switch (message.getType()) {
            case 0:
                messageHolder.text.setVisibility(View.VISIBLE);
                messageHolder.bubble.setVisibility(View.GONE);
                messageHolder.voiceLayout.setVisibility(View.GONE);
                messageHolder.text.setText(SmileyParser.getInstance(context).parse(message.getContent()));
                break;
            case 1:
                messageHolder.text.setVisibility(View.GONE);
                messageHolder.voiceLayout.setVisibility(View.GONE);
                boolean hasLocalFile = false;
                // A null local path makes the File constructor throw, and the catch treats that as
                // no local file.
                try {
                    hasLocalFile = (new File(((PictureMessage) message).getLocalPath())).exists();
                } catch (Exception exception) {
                }
                String imageUrl = "";
                if (hasLocalFile) {
                    imageUrl = "file://" + ((PictureMessage) message).getLocalPath();
                } else {
                    imageUrl = ((PictureMessage) message).getRemoteUrl();
                }
                // The picture is drawn into the avatar ImageView; once it loads, the listener
                // keeps the list at the bottom and adds tap-to-zoom.
                imageLoader.displayImage(imageUrl, messageHolder.avatar, new ImageLoadedListener(this));
                messageHolder.bubble.setVisibility(View.VISIBLE);
                break;
            case 2:
                final VoiceMessage voiceMsg = (VoiceMessage) message;
                // A duration of -1 means not yet known; it is probed only once a local file
                // exists, so it stays -1 until the download finishes.
                if (voiceMsg.getDuration() == -1 && voiceMsg.getLocalUrl() != null) {
                    loadDuration(voiceMsg);
                }
                String durationText;
                // An unknown duration shows as two spaces.
                if (voiceMsg.getDuration() == -1) {
                    durationText = "  ";
                } else {
                    durationText = "" + voiceMsg.getDuration();
                }
                // Padding goes after the seconds for direction 1 and before them otherwise; for
                // example, 5 seconds on a received row reads 5" followed by nine spaces.
                if (message.getDirection() == 1) {
                    messageHolder.duration.setText(durationText + "\"" + "         ");
                } else {
                    messageHolder.duration.setText("         " + durationText + "\"");
                }
                messageHolder.text.setVisibility(View.GONE);
                messageHolder.bubble.setVisibility(View.GONE);
                messageHolder.voiceLayout.setVisibility(View.VISIBLE);
                // The selected row keeps the icon VoiceClickListener set, so a playing clip still
                // shows stop after the rebind that its click triggers.
                if (selectedPos != position) {
                    messageHolder.voicePic.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "mc_voice_play"));
                }
                // A fresh listener on each bind captures this position and message; otherwise a
                // recycled view would keep the previous row's listener.
                messageHolder.voiceLayout.setOnClickListener(new VoiceClickListener(this,  position, voiceMsg));
                break;
        }
        // Tip rows show ExtraMessage data through string concatenation, so null data prints as the
        // text null.
        if (getItemViewType(position) == 2) {
            textHolder.text.setText("" + ((ExtraMessage) message).getData());
        } else if (getItemViewType(position) == 3) {
            RedirectMessage redirectMessage = (RedirectMessage) message;
            String action = redirectMessage.getAction();
            // The action is dereferenced directly, so a message on a system row must have a
            // non-null action; an action matching none of the three strings leaves the recycled
            // row's views as they were.
            if (action.equals("alloc_us") || action.equals("re_alloc_us")) {
                systemHolder.title.setText(redirectMessage.getTitle() + " " + context.getString(ResourceUtil.getAllocTipString(context)));
                imageLoader.displayImage(redirectMessage.getLeftAvatar(), systemHolder.avatar);
                systemHolder.divider.setVisibility(View.VISIBLE);
                systemHolder.redirectLayout.setVisibility(View.GONE);
            } else if (action.equals("redirect")) {
                imageLoader.displayImage(redirectMessage.getLeftAvatar(), systemHolder.leftAvatar);
                imageLoader.displayImage(redirectMessage.getRightAvatar(), systemHolder.rightAvatar);
                systemHolder.contentText.setText(redirectMessage.getTitle());
                systemHolder.timeText.setText(redirectMessage.getSubtitle());
                systemHolder.divider.setVisibility(View.GONE);
                systemHolder.redirectLayout.setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) != 1 && getItemViewType(position) == 0 && messageHolder.progress != null) {
            if ("sending".equals(message.getStatus())) {
                messageHolder.progress.setVisibility(View.VISIBLE);
                messageHolder.resendIcon.setVisibility(View.GONE);
            } else if ("arrived".equals(message.getStatus())) {
                messageHolder.progress.setVisibility(View.GONE);
                messageHolder.resendIcon.setVisibility(View.GONE);
            } else if ("failure".equals(message.getStatus())) {
                messageHolder.progress.setVisibility(View.GONE);
                messageHolder.resendIcon.setVisibility(View.VISIBLE);
                messageHolder.resendIcon.setBackgroundResource(ResourceUtil.getResendDrawable(context));
                // The resend listener is bound to this message, and the icon is tagged with its
                // id.
                messageHolder.resendIcon.setOnClickListener(new ResendClickListener(this, message));
                messageHolder.resendIcon.setTag(message.getId());
            }
        }
        return convertView;
    }
}
