/*
 * Hosts one WebView, created on the first onCreateView and reused afterwards, that loads the URL
 * passed in the "weburl" argument. Its clients receive this fragment and reach the view and a
 * loading dialog through the static accessors. canGoBack and goBack forward to the WebView and do
 * nothing before it exists.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import unnamed.DownloadListener2;
import unnamed.WebViewFragmentClient;
import unnamed.WebViewProgressClient;
import unnamed.WebViewUrlClient;

public class WebViewFragment extends Fragment
{
  private WebView webView;
  private AlertDialog loadingDialog;

  public static void dismissLoadingOf(WebViewFragment instance)
  {
    instance.dismissLoading();
  }

  public static void showLoadingOf(WebViewFragment instance, String msg) {
    instance.showLoading(msg);
  }

  private void showLoading(String msg)
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = new AlertDialog.Builder(getActivity()).create();
      // This dialog is cancelable, so the user can dismiss it with back.
      this.loadingDialog.setCancelable(true);
    }
    if (this.loadingDialog != null) {
      if (!this.loadingDialog.isShowing()) {
        this.loadingDialog.show();
        View loadingView = View.inflate(getActivity(), R.layout.view_dialog_loading, null);
        if ((msg != null) && (!"".equals(msg))) {
          TextView tv = (TextView)loadingView.findViewById(R.id.dialog_loading_content_tv);
          tv.setText(msg);
          tv.setVisibility(View.VISIBLE);
        }
        this.loadingDialog.getWindow().setContentView(loadingView);
      } else {
        TextView tv = (TextView)this.loadingDialog.getWindow().findViewById(R.id.dialog_loading_content_tv);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
      }
    }
  }

  public static WebView getWebView(WebViewFragment instance) {
    return instance.webView;
  }

  private void dismissLoading() {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      this.loadingDialog.dismiss();
  }

  public boolean canGoBack()
  {
    boolean result = false;
    if (this.webView != null) {
      result = this.webView.canGoBack();
    }
    return result;
  }

  public void goBack() {
    if (this.webView != null)
      this.webView.goBack();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Settings and clients are applied only when the view is first built; later calls return the
    // same WebView with its page and history intact.
    if (this.webView == null) {
      this.webView = new WebView(getActivity());
      this.webView.setWebViewClient(new WebViewUrlClient(this));
      this.webView.setWebChromeClient(new WebViewProgressClient(this));
      this.webView.setDownloadListener(new DownloadListener2(this));

      WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setBuiltInZoomControls(true);
      settings.setUseWideViewPort(true);
      settings.setJavaScriptEnabled(true);
      // -1 is LOAD_DEFAULT, the normal cache behaviour.
      settings.setCacheMode(-1);
      settings.setDomStorageEnabled(true);
      settings.setDatabaseEnabled(true);
      settings.setAppCacheEnabled(true);
      settings.setSupportZoom(false);
      this.webView.setWebViewClient(new WebViewFragmentClient(this));

      // getArguments() must be non-null here, so the fragment has to be created with an arguments
      // bundle; a missing or empty "weburl" leaves the page blank.
      Bundle arguments = getArguments();
      String url = arguments.getString("weburl");
      if ((url != null) && (!"".equals(url)))
        this.webView.loadUrl(url);
    }
    return this.webView;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
  }
}
