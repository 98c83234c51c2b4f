/*
 * Views of a system row: avatar, title and divider serve allocation notices, while the left and
 * right avatars, the two texts and the redirect layout serve redirects.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.belralio.mechatlibrary.custom.CircleImageView;

class SystemViewHolder {
    CircleImageView avatar;
    TextView title;
    View divider;
    CircleImageView leftAvatar;
    CircleImageView rightAvatar;
    TextView contentText;
    TextView timeText;
    View redirectLayout;
}
