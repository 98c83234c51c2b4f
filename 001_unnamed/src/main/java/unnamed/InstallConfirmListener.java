/*
 * Positive-button handler of the first-share download dialog; it starts InstallConfirmTask on a
 * new thread for the item the dialog was opened for, whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

 class InstallConfirmListener implements DialogInterface.OnClickListener {
		final SearchAppAdapter adapter;
	 	private final AppListItem item;
	 	
	 	InstallConfirmListener(SearchAppAdapter adapter, AppListItem item) {
		   this.adapter = adapter;
	 	   this.item = item;
	 	}

        @Override
        public void onClick(DialogInterface dialog, int which) {
            new Thread(new InstallConfirmTask(this, item)).start();
        }
    }
