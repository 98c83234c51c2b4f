/*
 * Dialog click listener that holds an AppInfoView; its empty onClick makes pressing the button
 * trigger nothing.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 取消按钮, 不做任何处理
 */
class CancelClickListener3 implements DialogInterface.OnClickListener {
    final AppInfoView appInfoView;

    CancelClickListener3 (AppInfoView appInfoView) {
        this.appInfoView = appInfoView;
    }

    @Override
    public void onClick (DialogInterface dialog, int which) {
    }
}
