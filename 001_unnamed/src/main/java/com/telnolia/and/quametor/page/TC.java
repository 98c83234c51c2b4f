/*
 * A Fragment whose view is a single TextView built in code with fixed text, so it needs no layout
 * resource or arguments.
 */
package com.telnolia.and.quametor.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TC extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() supplies the context, so this works only while the fragment is attached.
        TextView textView = new TextView(getActivity());
        textView.setText("taocan");
        return textView;
    }
}
