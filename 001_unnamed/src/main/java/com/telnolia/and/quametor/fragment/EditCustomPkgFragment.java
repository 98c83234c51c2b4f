/*
 * Shows one custom package for editing and lets the user delete it, rename it or save a changed
 * app selection. onCreate reads two AppPackageItem objects from the arguments, the full app group
 * and the current package, and builds one boolean per app in the full group that marks, by app id,
 * which apps the current package already holds. onCreateView inflates the layout once and reuses
 * it on later calls, detaching it from any earlier parent first. Each button opens a dialog whose
 * buttons are listener objects given this fragment. Those listeners, the handler and the title
 * thread reach its private state through the public static accessors at the end.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

import java.util.List;

import unnamed.AppListItem;
import unnamed.AppPackageItem;
import unnamed.CancelClickListener;
import unnamed.CancelDialogListener;
import unnamed.ChangeTitleThread;
import unnamed.CreatePkgClickListener;
import unnamed.DeletePkgClickListener;
import unnamed.DismissClickListener;
import unnamed.EditCustomPkgHandler;
import unnamed.PkgItemAdapter;
import unnamed.SavePkgClickListener;

public class EditCustomPkgFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Full group of selectable apps; its app list is index-aligned with checkedStates.
	 */
	private AppPackageItem appPackageGroup;
	private AppPackageItem currentPackageGroup;
	/**
	 * One flag per app in appPackageGroup, in the same order; true means that app is in
	 * currentPackageGroup. The array is handed out by reference through getCheckedStates.
	 */
	private boolean[] checkedStates;
	private View rootView;
	private ListView pkgListView;
	private TextView totalNumTv;
	private TextView pkgNumTv;
	private Button deleteBtn;
	private Button renameBtn;
	private Button saveBtn;
	/**
	 * Created in createLoadingDialog and, if that ran while detached, lazily in
	 * showLoadingDialogWithText.
	 */
	private AlertDialog loadingDialog;
	private PkgItemAdapter pkgAdapter;
	private Dialog renameDialog;
	private AlertDialog saveDialog;
	private AlertDialog deleteDialog;
	private long lastClickTime;
	private final int msgSaveDone = 0x00035690;
	private final int msgLoadDone = 0x00035691;
	private final int msgUrlInvalid = 0x00035694;
	private final int msgShowText = 0x00035695;
	private final int msgDeleteDone = 0x00035696;
	private final int msgDeleteFailed = 0x00035697;
	private final int msgRenameDone = 0x00035698;
	private final int msgRenameFailed = 0x00035699;
	private final int msgSaveSucceeded = 0x0003569A;
	private final int msgSaveFailed = 0x0003569B;
	private final int msgImageLoaded = 0x0003569C;

	/**
	 * Needs rootView inflated and currentPackageGroup already read in onCreate. The adapter starts
	 * with null data.
	 */
	private void bindViews() {

		pkgListView = (ListView) rootView.findViewById(R.id.page_pkginfo_listview);
		totalNumTv = (TextView) rootView.findViewById(R.id.pgkinfo_totalnum_tv);
		pkgNumTv = (TextView) rootView.findViewById(R.id.pkginfo_num_tv);
		pkgAdapter = new PkgItemAdapter(this, null);
		pkgListView.setAdapter(pkgAdapter);

		totalNumTv.setText(currentPackageGroup.getPackageName());
		// Appending "" turns the count into a String, because TextView.setText(int) would treat
		// the int as a string resource id.
		pkgNumTv.setText(currentPackageGroup.getAppItems().size() + "");

		deleteBtn = (Button) rootView.findViewById(R.id.delete_pkg_btn);
		renameBtn = (Button) rootView.findViewById(R.id.rename_pkg_btn);
		saveBtn = (Button) rootView.findViewById(R.id.save_pkg_btn);
		deleteBtn.setOnClickListener(this);
		renameBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry both Serializable keys, or the casts and the size call below
		// fail.
		Bundle args = getArguments();
		appPackageGroup = (AppPackageItem) args
				.getSerializable("appPackageItem");
		currentPackageGroup = (AppPackageItem) args
				.getSerializable("currentPackageItem");
		// Example: full group ids [5, 7, 9] and current package ids [9, 5] give [true, false,
		// true].
		checkedStates = new boolean[appPackageGroup.getAppItems().size()];
		// mark every app that is already part of the current package
		for (int i = 0; i < checkedStates.length; i++) {
			AppListItem item = appPackageGroup.getAppItems().get(i);
			List currentPkgGroup =  currentPackageGroup.getAppItems();
			for(int j = 0; j < currentPkgGroup.size(); j ++){
				if(item.getAppId() == ((AppListItem) currentPkgGroup.get(j)).getAppId()){
					checkedStates[i] = true;
				 // Stops at the first match, since one hit is enough to mark the app.
				 break;	
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView is cleared only in onDestroy, so a recreated view hierarchy reuses the same
		// inflated tree and bound views.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.pageview_editpkg, container, false);
			bindViews();
			createLoadingDialog();
		}
		// A view can have only one parent, so the cached view is detached before it is returned.
		// removeAllViews clears every child of that old parent, not only rootView.
		if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeAllViews();
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new ChangeTitleThread is started on every resume.
		new ChangeTitleThread(this).start();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void showDeleteConfirmDialog() {
		if (getActivity() == null) {
			return;
		}
		// Built once, so its message keeps the package name from the first time it was shown.
		if (deleteDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("即将删除自组包:" + currentPackageGroup.getPackageName())
					.setCancelable(false)
					.setPositiveButton(R.string.delete,new DeletePkgClickListener(this))
					.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
			deleteDialog = builder.create();
		}

		if (!deleteDialog.isShowing()) {
			deleteDialog.show();
		}
	}

	/**
	 * sum is the number of checked apps. The dialog is rebuilt on each call so both counts are
	 * current, for example 3 original apps against 2 now selected.
	 */
	private void showSaveConfirmDialog(int sum) {
		if (getActivity() == null) {
			return;
		}
		int num = currentPackageGroup.getAppItems().size();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("自组包原有应用:" + num + "个\n现选择应用:" + sum +"个\n是否确认修改?")
				.setCancelable(false)
				.setPositiveButton("确定",new CreatePkgClickListener(this))
				.setNegativeButton(getActivity().getString(R.string.cancel),new CancelClickListener(this));
		saveDialog = builder.create();

		if (!saveDialog.isShowing()) {
			saveDialog.show();
		}
	}

	/**
	 * Reuses loadingDialog, but inflates a fresh content view each time it is shown. The text row
	 * is made visible only for non-null, non-empty text.
	 */
	private void showLoadingDialogWithText(String text) {
		if (getActivity() == null) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(getActivity()).create();
			loadingDialog.setCancelable(false);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			View loadingView = View.inflate(getActivity(),
					R.layout.view_dialog_loading, null);

			if (text != null && !"".equals(text)) {
				TextView contentTv = (TextView) loadingView
						.findViewById(R.id.dialog_loading_content_tv);
				contentTv.setText(text);
				contentTv.setVisibility(View.VISIBLE);
			}
			// The content view is set after show(), because an AlertDialog installs its own layout
			// when first shown and would replace a view set earlier.
			loadingDialog.getWindow().setContentView(loadingView);
		}
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void createLoadingDialog() {
		if (getActivity() == null) {
			return;
		}
		loadingDialog = new AlertDialog.Builder(getActivity()).create();
		loadingDialog.setCancelable(false);
	}

	/**
	 * Closes only the loading and rename dialogs; the delete and save dialogs keep their state.
	 */
	private void dismissAllDialogs() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (renameDialog != null && renameDialog.isShowing()) {
			renameDialog.dismiss();
		}

	}

	/**
	 * Built once and reused. The confirm listener also gets the EditText so it can read the new
	 * name when clicked.
	 */
	private void showRenameDialog() {
		if (getActivity() == null) {
			return;
		}
		if (renameDialog == null) {
			renameDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
			renameDialog.setCancelable(false);
			renameDialog.setContentView(R.layout.view_dialog_addpkgs);
			
			TextView give = (TextView) renameDialog.findViewById(R.id.dialog_addpkgs_context_tv);
			give.setText("　　请重新命名自组包");
			
			View cancelBtn = renameDialog.findViewById(R.id.dialog_addpkg_cancel_btn);
			cancelBtn.setOnClickListener(new DismissClickListener(this));
			final EditText pkgNameEt = (EditText) renameDialog.findViewById(R.id.dialog_addpkg_name_edt);
			View confirmBtn = renameDialog.findViewById(R.id.dialog_addpkg_ok_btn);
			confirmBtn.setOnClickListener(new SavePkgClickListener(this,pkgNameEt));
		}

		if (!renameDialog.isShowing()) {
			renameDialog.show();
		}

	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity with the fields set in bindViews.
		if (v == deleteBtn) {
			showDeleteConfirmDialog();
		} else if (v == renameBtn) {
			showRenameDialog();
		} else if (v == saveBtn) {
			// Counts true flags, for example [true, false, true] gives 2. A count of zero shows a
			// toast instead of the save dialog.
			int selectSum = 0;
			for(int count = 0; count < checkedStates.length; count ++){
				if(checkedStates[count]){
					selectSum ++;
				}
			}
			if(selectSum > 0){
				showSaveConfirmDialog(selectSum);
			}else{
				if(getActivity() != null){
					Toast.makeText(getActivity(), "请保留最少一个应用", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the cache makes the next onCreateView inflate and bind a new tree.
		rootView = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// getView() returns the cached rootView here; removing it from its parent lets a later
		// onCreateView attach it to a new container.
		ViewGroup parent = (ViewGroup) getView().getParent();
		if (parent != null) {
			parent.removeView(getView());
		}
	}

	/**
	 * Field initializers run before the constructor body, so the handler exists as soon as the
	 * fragment object does.
	 */
	private Handler handler = new EditCustomPkgHandler(this);

	/**
	 * The static accessors expose private fields to code outside the class. Arrays, views and
	 * dialogs are returned by reference, so changes made through them act on this fragment's
	 * state.
	 */
	public static long getLastClickTime(EditCustomPkgFragment fragment) {
		return fragment.lastClickTime;
	}

	public static void setLastClickTime(EditCustomPkgFragment fragment, long time) {
		fragment.lastClickTime = time;
	}

	public static boolean[] getCheckedStates(EditCustomPkgFragment fragment) {
		return fragment.checkedStates;
	}

	public static Dialog getRenameDialog(EditCustomPkgFragment fragment) {
		return fragment.renameDialog;
	}

	public static AppPackageItem getCurrentPackageGroup(EditCustomPkgFragment fragment) {
		return fragment.currentPackageGroup;
	}

	public static View getRootView(EditCustomPkgFragment fragment) {
		return fragment.rootView;
	}

	/**
	 * Static wrappers around the private dialog helpers, for callers that hold only the fragment.
	 */
	public static void showLoadingDialog(EditCustomPkgFragment fragment,
			String text) {
		fragment.showLoadingDialogWithText(text);
	}

	public static void dismissAllDialogs(EditCustomPkgFragment fragment) {
		fragment.dismissAllDialogs();
	}

	public static void dismissLoading(EditCustomPkgFragment fragment) {
		fragment.dismissLoadingDialog();
	}

	public static Handler getHandler(EditCustomPkgFragment fragment) {
		return fragment.handler;
	}

	public static TextView getTotalNumTv(EditCustomPkgFragment fragment) {
		return fragment.totalNumTv;

	}

	public static AppPackageItem getAppPackageGroup(EditCustomPkgFragment fragment) {
		return fragment.appPackageGroup;
	}

	

}
