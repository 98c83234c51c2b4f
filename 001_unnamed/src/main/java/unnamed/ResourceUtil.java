package unnamed;

import android.content.Context;

/**
 * The chat looks its resources up by name, so that its screens carry no generated ids.
 */
public class ResourceUtil {

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getIdentifier(Context context, String type, String name) {
		return getResourceId(context, type, name);
	}

	public static int getResId(Context context, String type, String name) {
		return getResourceId(context, type, name);
	}

	public static int getSendItemLayout(Context context) {
		return getResourceId(context, "layout", "mc_chat_item_send");
	}

	public static int getReceiveItemLayout(Context context) {
		return getResourceId(context, "layout", "mc_chat_item_receive");
	}

	public static int getTipItemLayout(Context context) {
		return getResourceId(context, "layout", "mc_chat_item_tip");
	}

	public static int getServiceItemLayout(Context context) {
		return getResourceId(context, "layout", "mc_chat_item_service");
	}

	public static int getTextId(Context context) {
		return getResourceId(context, "id", "mc_item_text");
	}

	public static int getImageId(Context context) {
		return getResourceId(context, "id", "mc_item_image");
	}

	public static int getBubbleId(Context context) {
		return getResourceId(context, "id", "mc_item_bubble");
	}

	public static int getDurationId(Context context) {
		return getResourceId(context, "id", "mc_item_duration");
	}

	public static int getProgressId(Context context) {
		return getResourceId(context, "id", "mc_item_progress");
	}

	public static int getResendIconId(Context context) {
		return getResourceId(context, "id", "mc_item_resend");
	}

	public static int getTipTextId(Context context) {
		return getResourceId(context, "id", "mc_tip_text");
	}

	public static int getServiceAvatarId(Context context) {
		return getResourceId(context, "id", "mc_service_avatar");
	}

	public static int getServiceTitleId(Context context) {
		return getResourceId(context, "id", "mc_service_title");
	}

	public static int getDividerId(Context context) {
		return getResourceId(context, "id", "mc_service_divider");
	}

	public static int getLeftAvatarId(Context context) {
		return getResourceId(context, "id", "mc_redirect_left_avatar");
	}

	public static int getRightAvatarId(Context context) {
		return getResourceId(context, "id", "mc_redirect_right_avatar");
	}

	public static int getContentTextId(Context context) {
		return getResourceId(context, "id", "mc_redirect_content");
	}

	public static int getTimeTextId(Context context) {
		return getResourceId(context, "id", "mc_redirect_time");
	}

	public static int getRedirectLayoutId(Context context) {
		return getResourceId(context, "id", "mc_redirect_layout");
	}

	public static int getAllocTipString(Context context) {
		return getResourceId(context, "string", "mc_alloc_tip");
	}

	public static int getInputtingTextId(Context context) {
		return getResourceId(context, "string", "mc_inputting");
	}

	public static int getCopiedText(Context context) {
		return getResourceId(context, "string", "mc_copied");
	}

	public static int getOpenFailedText(Context context) {
		return getResourceId(context, "string", "mc_open_failed");
	}

	public static int getResendDrawable(Context context) {
		return getResourceId(context, "drawable", "mc_resend");
	}
}
