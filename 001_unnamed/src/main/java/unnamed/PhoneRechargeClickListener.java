/*
 * Handles the confirm click in the package dialog. It checks the typed number's format, then its
 * first three digits against ConfigPrefs' prefixes. In purchase mode it swaps the dialog to its
 * loading section and verifies the number on a background PhoneVerifyTask thread. Otherwise it
 * launches the order for the selected package and dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.FlowPackagesListActivity;

public class PhoneRechargeClickListener implements View.OnClickListener {

	final FlowPackagesListActivity activity ;
	
	private final EditText phoneField ;
	private final View sendView ;
	
	
	public PhoneRechargeClickListener(FlowPackagesListActivity activity, EditText phoneField,
			View sendView){
		this.activity = activity ;
		this.phoneField = phoneField ;
		this.sendView = sendView ;
	}
	
	@Override
	public void onClick(View v) {
		if (!PhoneValidator.isPhoneNumber(phoneField.getText().toString())){
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.tips_phone_isnotphonenum), Toast.LENGTH_SHORT).show();
		}else {
			ConfigPrefs cp = ConfigPrefs.getInstance(activity.getApplicationContext());
			// For 13012345678 the checked prefix is 130.
			if (!cp.getPrefix().contains(phoneField.getText().toString().substring(0, 3))){
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.tips_phone_isnotunicom), Toast.LENGTH_SHORT).show();
			}else {
				if (FlowPackagesListActivity.isPurchaseModeOf(activity)){
					sendView.findViewById(R.id.vdf_send_ll).setVisibility(View.GONE);
					sendView.findViewById(R.id.vdf_result_ll).setVisibility(View.GONE);
					sendView.findViewById(R.id.vdf_loading_ll).setVisibility(View.VISIBLE);
					
					// Verification runs off the UI thread; its result comes back through the
					// activity's handler, not through this listener.
					Thread phoneVerifyThread = new Thread(
							new PhoneVerifyTask(this, phoneField));
					phoneVerifyThread.start();
				}else {
					FlowPackagesListActivity.launchOrder(activity, FlowPackagesListActivity.getSelectedPackage(activity));
					// The dialog is dismissed only if it exists.
					if (FlowPackagesListActivity.getValidateDialog(activity) != null)
						FlowPackagesListActivity.getValidateDialog(activity).dismiss();
				}
				
			}	
		}
	}
}
