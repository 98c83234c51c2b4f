/*
 * Lets the user pick apps from an AppPackageItem passed in the arguments and save them as a new
 * custom package. The fragment holds the selection state, one checked flag per app plus
 * selectedCount. Helper classes built on it, such as the adapter, the select-all and dialog
 * listeners, CreatPkgHandler and the save task, reach that state through the static accessors.
 * Pressing save checks that something is selected and that fewer than ten custom packages exist,
 * then opens a naming dialog. callStartCreatePackage, given a name, shows a loading dialog and
 * runs CreatPkgSaveTask on a new thread.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

import java.util.ArrayList;

import unnamed.AppPackageItem;
import unnamed.CreatPkgAdapter;
import unnamed.CreatPkgCancelListener;
import unnamed.CreatPkgHandler;
import unnamed.CreatPkgNameConfirmListener;
import unnamed.CreatPkgSaveTask;
import unnamed.CreatPkgSelectAllListener;
import unnamed.CreatPkgTitleThread;

public class CreatPkgFragment extends Fragment implements View.OnClickListener {
    private ListView listView;
    private TextView totalText;
    private TextView selectedText;
    private View saveButton;
    private CheckBox selectAllBox;
    /**
     * One flag per app item, sized once in onCreate from the app list.
     */
    private boolean[] checked;
    private AppPackageItem packageItem;
    private CreatPkgAdapter adapter;
    private View rootView;
    private AlertDialog loadingDialog;
    private Dialog nameDialog;
    /**
     * Set from outside through setSelectedCount; this class only reads it.
     */
    private int selectedCount;

    private long lastClickTime;
    private final int msgCreated = 0x35690;
    private final int msgCreateFailed = 0x35691;
    private final int msgUrlInvalid = 0x35694;

    private final int msgShowText = 0x35695;
    private final int msgPkgCreated = 0x35696;
    private final int msgPkgCreateFailed = 0x35697;
    private final int msgImageLoaded = 0x35698;
    /**
     * Number of custom packages already saved, read from the arguments; 10 or more blocks saving.
     */
    private int customPkgCount = 0;
    /**
     * Built in a field initialiser on this fragment; getHandler exposes it to outside code.
     */
    private Handler handler = new CreatPkgHandler(this);

    /**
     * Static bridges give code outside this class access to private state and methods of a given
     * fragment.
     */
    public static void callDismissDialogs(CreatPkgFragment fragment) {
        fragment.dismissDialogs();
    }

    public static void setSelectedCount(CreatPkgFragment fragment, int selectedCount) {
        fragment.selectedCount = selectedCount;
    }

    public static void setLastClickTime(CreatPkgFragment fragment, long lastClickTime) {
        fragment.lastClickTime = lastClickTime;
    }

    public static void callStartCreatePackage(CreatPkgFragment fragment, String name) {
        fragment.startCreatePackage(name);
    }

    public static View getRootView(CreatPkgFragment fragment) {
        return fragment.rootView;
    }

    public static AppPackageItem getPackageItem(CreatPkgFragment fragment) {
        return fragment.packageItem;
    }

    public static Handler getHandler(CreatPkgFragment fragment) {
        return fragment.handler;
    }

    public static boolean[] getChecked(CreatPkgFragment fragment) {
        return fragment.checked;
    }

    public static TextView getSelectedText(CreatPkgFragment fragment) {
        return fragment.selectedText;
    }

    public static int getSelectedCount(CreatPkgFragment fragment) {
        return fragment.selectedCount;
    }

    public static CheckBox getSelectAllBox(CreatPkgFragment fragment) {
        return fragment.selectAllBox;
    }

    public static long getLastClickTime(CreatPkgFragment fragment) {
        return fragment.lastClickTime;
    }

    public static CreatPkgAdapter getAdapter(CreatPkgFragment fragment) {
        return fragment.adapter;
    }

    public static Dialog getNameDialog(CreatPkgFragment fragment) {
        return fragment.nameDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold an AppPackageItem under appPackageItem; custompkg_size defaults
        // to 0 when absent.
        packageItem = (AppPackageItem) getArguments().getSerializable("appPackageItem");
        customPkgCount = getArguments().getInt("custompkg_size");
        // A null app list is replaced with an empty one so the size calls here, in initViews and
        // in updateSelectAll always have a list.
        if (packageItem.getAppItems() == null) {
            packageItem.setAppItems(new ArrayList());
        }
        checked = new boolean[packageItem.getAppItems().size()];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and loading dialog are built once per instance, and onSelectionChanged then
        // syncs the select-all box and the adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pageview_creatpkg, container, false);
            initViews();
            initLoadingDialog();
            onSelectionChanged();
        }

        // Detaches the cached view from an old container before reuse, since a view with a parent
        // cannot be added again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        (new CreatPkgTitleThread(this)).start();
    }

    private void initLoadingDialog() {
        if (getActivity() != null) {
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            // Not cancelable, so the back key does not close it.
            loadingDialog.setCancelable(false);
        }
    }

    private void showLoading(String content) {
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new AlertDialog.Builder(getActivity()).create();
                loadingDialog.setCancelable(false);
            }
            // show() comes before setting the window content because an AlertDialog builds its own
            // layout when first shown, which would replace a view set earlier; a fresh loading
            // view is inflated each time.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
                View view = View.inflate(getActivity(), R.layout.view_dialog_loading, null);
                // With null or empty content the text view keeps its layout visibility; otherwise
                // it is filled and made visible.
                if (content != null && !"".equals(content)) {
                    TextView contentTv = (TextView) view.findViewById(R.id.dialog_loading_content_tv);
                    contentTv.setText(content);
                    contentTv.setVisibility(View.VISIBLE);
                }
                loadingDialog.getWindow().setContentView(view);

            }
        }
    }

    /**
     * Closes whichever of the two dialogs is open; outside code reaches it through
     * callDismissDialogs.
     */
    private void dismissDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (nameDialog != null && nameDialog.isShowing()) {
            nameDialog.dismiss();
        }
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.page_pkginfo_listview);
        totalText = (TextView) rootView.findViewById(R.id.pgkinfo_totalnum_tv);
        selectedText = (TextView) rootView.findViewById(R.id.pkginfo_num_tv);
        adapter = new CreatPkgAdapter(this, null);
        listView.setAdapter(adapter);
        totalText.setText(packageItem.getAppItems().size() + "");
        selectedText.setText(selectedCount + "");
        saveButton = rootView.findViewById(R.id.pgkinfo_savepkg_btnv);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.pgkinfo_selectall_cx);
        // Select-all is checked only when the count equals the number of apps; with no apps and
        // nothing selected (0 == 0) it starts checked.
        if (selectedCount == packageItem.getAppItems().size()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        selectAllBox.setOnClickListener(new CreatPkgSelectAllListener(this));
        saveButton.setOnClickListener(this);
    }

    private void updateSelectAll() {
        if (selectedCount == packageItem.getAppItems().size()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        if (adapter != null) {
            // Refreshing the adapter redraws the rows after a selection change.
            adapter.notifyDataSetChanged();
        }
    }

    public void onSelectionChanged() {
        updateSelectAll();
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // Save needs at least one app and fewer than ten existing custom packages; for
            // example, with 9 saved packages a tenth is still allowed.
            if (selectedCount < 1) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "您还没有选择应用", Toast.LENGTH_SHORT).show();
                }
            }else if(customPkgCount > 9) {
                Toast.makeText(getActivity(), "自组包已达上限，请删除部分包再保存", Toast.LENGTH_SHORT).show();
            } else {
                showNameDialog();
            }
        }
    }
    private void showNameDialog() {
        if (getActivity() != null) {
            // The dialog, its text and its listeners are built once and then reused; the confirm
            // listener is given the EditText.
            if (nameDialog == null) {
                nameDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                nameDialog.setCancelable(false);
                nameDialog.setContentView(R.layout.view_dialog_addpkgs);

                TextView contentTv = (TextView) nameDialog.findViewById(R.id.dialog_addpkgs_context_tv);
                contentTv.setText("　　已选择应用" + selectedCount + "个\n　　请命名自组包");
                View cancelBtn = nameDialog.findViewById(R.id.dialog_addpkg_cancel_btn);
                cancelBtn.setOnClickListener(new CreatPkgCancelListener(this));
                EditText nameEdt = (EditText) nameDialog.findViewById(R.id.dialog_addpkg_name_edt);
                View okBtn = nameDialog.findViewById(R.id.dialog_addpkg_ok_btn);
                okBtn.setOnClickListener(new CreatPkgNameConfirmListener(this, nameEdt));
            }

            if (!nameDialog.isShowing()) {
                nameDialog.show();
            }
        }

    }
    
    private void startCreatePackage(String name) {
        // The loading dialog is shown on the calling thread before the save task starts on its own
        // thread.
        this.showLoading("正在创建自组包...");
        (new Thread(new CreatPkgSaveTask(this, name))).start();

    }

}
