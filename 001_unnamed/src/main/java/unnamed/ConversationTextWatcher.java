/*
 * Reacts to each edit of the chat input by telling ConversationActivity whether the box is blank
 * or has text, and whether input stays available. Only onTextChanged does any work; the before and
 * after hooks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.belralio.mechatlibrary.ui.ConversationActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 聊天过程中的文本变化监听
 */
public class ConversationTextWatcher implements TextWatcher {

    final ConversationActivity activity;

    public ConversationTextWatcher(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 切换文本输入框和Model
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s != null) {
                // Trimming means whitespace-only text such as "  " counts as cleared here, yet its
                // length is 2, so the check below still takes the non-empty branch and marks input
                // available.
                if ("".equals(s.toString().trim())) {
                    ConversationActivity.onInputCleared(activity);
                } else {
                    ConversationActivity.onInputTyped(activity);
                }
            }
            if (s != null && s.length() == 0 || s == null) {
                // For empty or null text, input is marked unavailable only when the chat config is
                // online-only and the activity is online; any other combination marks it
                // available.
                if (ConversationActivity.getChatConfig(activity).isOnlineOnly()
                        && ConversationActivity.isOnline(activity)) {
                    ConversationActivity.setInputAvailable(activity, false);
                    Logger.error("ConversationActivity", "sssssssss changeToTextModel(false)");
                } else {
                    Logger.error("ConversationActivity", "sssssssss changeToTextModel(true)");
                    ConversationActivity.setInputAvailable(activity, true);
                }
            } else {
                Logger.error("ConversationActivity", "sssssssss else changeToTextModel(false)");
                ConversationActivity.setInputAvailable(activity, true);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
