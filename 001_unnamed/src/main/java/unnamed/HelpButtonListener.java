/*
 * Click listener that forwards every click to its HelpView's listener, calling onAction with a
 * null argument and a fixed code.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.page.HelpView;

/**
 * 帮助按钮事件监听器
 */
public class HelpButtonListener implements View.OnClickListener {
    /**
     * HelpVew实例
     */
    final HelpView helpView;

    public HelpButtonListener(HelpView view) {
        helpView = view;
    }

    @Override
    public void onClick(View view) {
        HelpView.getListener(helpView).onAction(null, 10066329);
    }
}
