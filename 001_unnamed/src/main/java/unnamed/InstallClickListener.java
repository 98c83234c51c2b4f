/*
 * Handles a tap on a row's install button: it writes an operation-status log entry, then hands the
 * row position to the adapter's installOrDownload.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class InstallClickListener implements View.OnClickListener {
		final SearchAppAdapter adapter;
        /**
         * The position is fixed when getView binds the row, and getView makes a new listener on
         * each bind.
         */
        private final int position;

        InstallClickListener(SearchAppAdapter adapter, int position) {
            this.adapter = adapter;
        	this.position = position;
        }

        @Override
        public void onClick(View v) {
            List<LogField> list = new ArrayList<LogField>();
            list.add(new LogField("opstatus","应用下载/安装"));
            OpStatusLog.writeOpStatus(list,adapter.fragment.getActivity());
            adapter.installOrDownload(position);
        }
	}
