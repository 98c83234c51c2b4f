/*
 * Click handler for the no-data reload link; it only calls the DataLoadable that NoDataView passed
 * in.
 */
package unnamed;

import android.view.View;

/**
 * 点击重新加载数据
 */
class ReloadClickListener2 implements View.OnClickListener {

    final NoDataView host;
    private final DataLoadable callback;

    ReloadClickListener2(NoDataView host, DataLoadable call) {
        this.host = host;
        this.callback = call;
    }

    @Override
    public void onClick(View v) {
        this.callback.reload();
    }

}
