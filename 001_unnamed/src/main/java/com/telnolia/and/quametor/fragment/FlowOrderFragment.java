/*
 * Flow-order page with a ViewFlipper and a province picker. Provinces come from a string array
 * whose entries hold a display name and a code separated by "_". The popup lists the names, and a
 * pick shows the name and stores the code in the RunningConfig singleton. The confirm button
 * advances the flipper. onCreateView and onResume skip past the first page once LoginPrefs reports
 * a login, and onResume also broadcasts a title change to the host activity.
 */
package com.telnolia.and.quametor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnolia.and.quametor.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FlowOrderTouchListener;
import unnamed.ItemSelectListener;
import unnamed.LoginPrefs;
import unnamed.RunningConfig;
import unnamed.TextListAdapter2;

public class FlowOrderFragment extends Fragment implements ItemSelectListener,View.OnClickListener{
	
	/**
	 * Inflated once and reused across view recreation; detached in onDestroyView.
	 */
	private View rootView;
	private ImageView bannerIv;
	private TextView provinceTv;
	private PopupWindow provincePopup;
	/**
	 * Index-aligned with provinceEntries, so a position from the popup indexes both.
	 */
	private List provinceNames;
	private String[] provinceEntries;
	private ViewFlipper contentFlipper;
	private Button confirmBtn;
	private Button provinceSelBtn;
	
	public static PopupWindow getProvincePopup(FlowOrderFragment flowOrderFragment) {
		return flowOrderFragment.provincePopup;
	}
	
	private void loadProvinces(){
		provinceNames = new ArrayList();
		provinceEntries = getResources().getStringArray(R.array.login_provinces);
		for (int i = 0; i < provinceEntries.length; i++) {
			// An entry such as "North_11" contributes the name "North".
			provinceNames.add(provinceEntries[i].split("_")[0]);
		}
	}
	
	private void bindViews(View view){
		bannerIv = (ImageView) view.findViewById(R.id.banner_iv);
		provinceTv = (TextView) view.findViewById(R.id.login_province_tv);
		contentFlipper = (ViewFlipper) view.findViewById(R.id.content_vf);
		confirmBtn = (Button) view.findViewById(R.id.floworder_confirm_btn);
		provinceSelBtn = (Button) view.findViewById(R.id.floworder_province_sel_btn);
		confirmBtn.setOnClickListener(this);
		bannerIv.setOnClickListener(this);
		provinceSelBtn.setOnClickListener(this);
	}
	
	private void onBannerClick(){
		
	}
	
	private void showNextPage(){
		contentFlipper.showNext();
	}
	
	/**
	 * Any popup still showing is dismissed first, so only one is open. The new popup's -1 sizes
	 * equal MATCH_PARENT for width and height.
	 */
	private void showProvincePopup() {
		if (provincePopup != null && provincePopup.isShowing()) {
			provincePopup.dismiss();
		}
		View viewContent = View.inflate(getActivity(),	R.layout.view_popunwindow_pro, null);
		viewContent.setFocusable(true);
		viewContent.setFocusableInTouchMode(true);
		final ListView listView = (ListView) viewContent.findViewById(R.id.popupwindow_login_listview);
		listView.setAdapter(new TextListAdapter2(getActivity(), provinceNames,this));
		provincePopup = new PopupWindow(viewContent,-1,-1);
		provincePopup.getContentView().setOnTouchListener(new FlowOrderTouchListener(this));
		provincePopup.showAtLocation(provinceTv, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onItemSelected(int position) {
		// Each entry must contain "_", or the substring and split index throw. For "North_11" the
		// text becomes "North" and the stored code "11".
		provinceTv.setText(provinceEntries[position].substring(0,provinceEntries[position].indexOf("_")));
		String province = provinceEntries[position].split("_")[1];
		if (provincePopup != null && provincePopup.isShowing()) {
			provincePopup.dismiss();
		}
		RunningConfig runningConfig = RunningConfig.getInstance();
		runningConfig.setProvinceCode(province);
	}
	@Override
	public void onClick(View v) {
		// Views are matched by id; unknown ids do nothing.
		if(v.getId() == R.id.floworder_province_sel_btn){
			showProvincePopup();
		}else if(v.getId() == R.id.floworder_confirm_btn){
			showNextPage();
		}else if(v.getId() == R.id.banner_iv){
			onBannerClick();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_floworder, container, false);
			bindViews(rootView);
			loadProvinces();
		}
		
		// When logged in and still on the first page, the flipper advances one page here or in onResume.
		LoginPrefs prefs = new LoginPrefs(getActivity());
		if(prefs.isLoggedIn() && contentFlipper.getDisplayedChild() == 0){
			System.out.println("进来了-----------");
			contentFlipper.showNext();
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching the cached view lets the next onCreateView hand it to a new container.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Tells the host activity, through a broadcast, to set its title to the main_liuliang
		// string.
		getActivity().sendBroadcast(
				new Intent("com.telnolia.and.quametor.homepagerecivier")
						.putExtra("action_type", "change_title_tv")
						.putExtra("change_back_state", 0x202)
						.putExtra("action_value",getResources().getString(R.string.main_liuliang)));
		
		LoginPrefs prefs = new LoginPrefs(getActivity());
		// The displayed-child check keeps this from advancing again when onCreateView has already
		// moved past the first page.
		if(prefs.isLoggedIn() && contentFlipper.getDisplayedChild() == 0){
			contentFlipper.showNext();
		}
		
	}
	
	
	
}
