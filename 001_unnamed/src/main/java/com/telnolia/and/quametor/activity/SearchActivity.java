/*
 * Hosts a SearchFragment in activity_search's fragment_layer and takes over the back key. A back
 * press pops the fragment back stack if it has entries. Otherwise it closes a visible autocomplete
 * list and hides the keyboard, and only when no such list is showing does it broadcast a
 * change_activity action. Other keys are reported as not handled.
 */
package com.telnolia.and.quametor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.SearchFragment;

public class SearchActivity extends FragmentActivity {

	private void showSearchFragment() {
		FragmentTransaction transaction=getSupportFragmentManager()
				.beginTransaction();
		SearchFragment searchFragment=new SearchFragment();
		// replace with a tag and no addToBackStack, so this fragment is never a back stack entry
		// itself.
		transaction.replace(R.id.fragment_layer, searchFragment, "SearchFragment");
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int featureFlag = Window.FEATURE_NO_TITLE;
		this.requestWindowFeature(featureFlag);
		setContentView(R.layout.activity_search);
		showSearchFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnBoolean = true;
		// Only a first back press is handled; repeats and other keys return false without calling
		// the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if(getSupportFragmentManager().getBackStackEntryCount() > 0)
			{
				getSupportFragmentManager().popBackStack();
			}
			else
			{
				View view = findViewById(R.id.autocomplete_lv);
				if (view != null && view.getVisibility() == View.VISIBLE) {
					findViewById(R.id.search_key_edt).clearFocus();
					InputMethodManager inputMethodManager = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							findViewById(R.id.search_key_edt).getWindowToken(),
							0);
					view.setVisibility(View.GONE);
				} else {
					// With no open list, back does not finish this activity; it sends the homepage
					// receiver action with action_type "change_activity" instead.
					Intent intent = new Intent(
							"com.telnolia.and.quametor.homepagerecivier");
					intent.putExtra("action_type",
							"change_activity");
					SearchActivity.this.sendBroadcast(intent);
				}
			}
		} else {
			returnBoolean = false;
		}
		return returnBoolean;
	}
}
