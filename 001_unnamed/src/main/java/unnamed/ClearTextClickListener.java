/*
 * Click listener that empties the owner's validatePhoneEdit field when its view is tapped.
 */
package unnamed;

import android.view.View;

class ClearTextClickListener implements android.view.View.OnClickListener
{

    ClearTextClickListener(OtgInstallView otg1)
    {
    	super();
        owner = otg1;
    }

	@Override
	public void onClick(View v) {
		owner.validatePhoneEdit.setText("");
	}

    final OtgInstallView owner;
}
