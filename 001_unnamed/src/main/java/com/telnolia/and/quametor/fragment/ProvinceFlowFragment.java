package com.telnolia.and.quametor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.and.quametor.R;

public class ProvinceFlowFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    private void setupViews(View view) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profloworder, null, false);
            setupViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
                .putExtra("action_type", "change_title_tv")
                .putExtra("change_back_state", 514)
                .putExtra("action_value", getResources().getString(R.string.main_liuliang)));
    }
}
