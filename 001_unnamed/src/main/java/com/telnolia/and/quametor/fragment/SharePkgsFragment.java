/*
 * Shows one of two cached views depending on login state: a package-sharing view built on the
 * child fragment manager when logged in, or else a file-sharing view built on the parent manager.
 * The view that is not chosen is dropped. The package view's receiver is switched on when that
 * view is built, and off when it is dropped or the fragment is destroyed. On each resume the kept
 * view is refreshed, and a title broadcast thread is started when the child back stack is empty.
 */
package com.telnolia.and.quametor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.page.ShareFileView;

import unnamed.BackStackChangeListener;
import unnamed.BroadcastShareTitleThread;
import unnamed.LoginPrefs;
import unnamed.SharePkgView;

public class SharePkgsFragment extends Fragment
{
  private SharePkgView pkgsView;
  private ShareFileView fileView;

  public static SharePkgView getPkgsView(SharePkgsFragment instance)
  {
    return instance.pkgsView;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The listener is registered once per fragment instance in onCreate, not in onCreateView, so
    // creating the view again adds no duplicates.
    getChildFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this));
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    boolean isLogin = new LoginPrefs(getActivity()).isLoggedIn();
    View rootView = null;
    if (isLogin) {
      this.fileView = null;
      if (this.pkgsView == null) {
        this.pkgsView = new SharePkgView(getActivity(), getChildFragmentManager());
        this.pkgsView.toggleReceiver(Boolean.valueOf(true));
      }
      // A view can have only one parent, so clearing the old container lets the reused view be
      // returned again.
      if (this.pkgsView.getParent() != null) {
        ((ViewGroup)this.pkgsView.getParent()).removeAllViews();
      }
      rootView = this.pkgsView;
    } else {
      if (this.pkgsView != null) {
        this.pkgsView.toggleReceiver(Boolean.valueOf(false));
      }
      this.pkgsView = null;
      if (this.fileView == null) {
        this.fileView = new ShareFileView(getActivity(), getFragmentManager());
      }

      if (this.fileView.getParent() != null) {
        ((ViewGroup)this.fileView.getParent()).removeAllViews();
      }
      rootView = this.fileView;
    }
    return rootView;
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (this.pkgsView != null) {
      this.pkgsView.toggleReceiver(Boolean.valueOf(false));
    }
    this.pkgsView = null;
    this.fileView = null;
  }

  public void onDestroyView()
  {
    super.onDestroyView(); // the kept view leaves its container with the manager; emptying it would blank it when shown again
  }

  public void onPause()
  {
    super.onPause();
  }

  public void onResume()
  {
    try
    {
      ((ShareActivity)getActivity()).setNavigationBarVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (this.pkgsView != null) {
      this.pkgsView.refresh();
    }
    if (this.fileView != null) {
      this.fileView.refreshCartBadge();
    }

    if (getChildFragmentManager().getBackStackEntryCount() == 0)
    {
      new BroadcastShareTitleThread(this).start();
    }

    super.onResume();
  }
}
