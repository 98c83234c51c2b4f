/*
 * Shows one AppListItem, taken from the fragment arguments, inside an AppInfoView tagged
 * "mappinforview". onPause and onResume find that view again by the tag to turn its receiver off
 * and on. onResume also refreshes its buttons and broadcasts a title-change intent to the home
 * page receiver.
 */
package com.telnolia.and.quametor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.and.quametor.R;

import unnamed.AppInfoView;
import unnamed.AppListItem;

public class AppInfoFragment extends Fragment {

    private AppListItem appItem;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a Serializable under "applistItem"; a fragment created with no
        // arguments throws here, because getArguments() returns null.
        appItem = (AppListItem) this.getArguments().getSerializable("applistItem");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = new AppInfoView(getActivity(), appItem);
        // onPause and onResume find the view by this tag, so a change here must be made in both
        // lookups too.
        view.setTag("mappinforview");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppInfoView dadView = (AppInfoView) this.getView()
                .findViewWithTag("mappinforview");
        dadView.setReceiverEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppInfoView dadView = (AppInfoView) this.getView()
                .findViewWithTag("mappinforview");
        // Buttons are redrawn before the receiver is switched back on, so they show the current
        // state after the pause.
        dadView.refreshButtons();
        dadView.setReceiverEnabled(true);

        // 告诉HomePageActivity修改头文件标题
        if (getActivity() != null) {
            // The intent carries action_type "change_title_tv", the app_info string as the new
            // title and 513 for change_back_state; it is skipped when the fragment has no
            // activity.
            Intent intent = new Intent(
                    "com.telnolia.and.quametor.homepagerecivier");
            intent.putExtra("action_type",
                    "change_title_tv");
            intent.putExtra("action_value",
                    getActivity().getString(R.string.app_info));
            intent.putExtra("change_back_state",
                    513);
            getActivity().sendBroadcast(intent);
        }

    }
}
