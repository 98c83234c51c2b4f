/*
 * Views of a sent or received chat row, cached in the row's tag; the received layout leaves
 * progress and resendIcon null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class MessageViewHolder {
    TextView text;
    ImageView avatar;
    View bubble;
    TextView duration;
    ImageView voicePic;
    View voiceLayout;
    ProgressBar progress;
    ImageView resendIcon;
}
