/*
 * Binds MyPersionFragment's views and clicks. The constructor finds each required view in source,
 * casts it and assigns it to the fragment's fields. It also puts a DebouncingOnClickListener on
 * the four rows and the header, each forwarding to the fragment's onClick. It keeps its own
 * reference to each clickable view so unbind can detach the listeners. unbind clears the
 * fragment's fields and works once; a second call throws.
 */
package com.android.project.ui.home.mypersion;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyPersionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the binding as cleared.
   */
  private MyPersionFragment target;

  private View recommendFriendView;

  private View goodCommentView;

  private View linkUsView;

  private View versionView;

  /**
   * Needed because the header has no fragment field, so this is the only handle for removing its
   * listener.
   */
  private View userHeadRelView;

  @UiThread
  public MyPersionFragment_ViewBinding(final MyPersionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // goes into that error.
    target.userHeadName = Utils.findRequiredViewAsType(source, R.id.fragment_mypersion_userHeadName, "field 'userHeadName'", TextView.class);
    target.userHeadMotto = Utils.findRequiredViewAsType(source, R.id.fragment_mypersion_userHeadMotto, "field 'userHeadMotto'", TextView.class);
    View view;
    // Looked up as a plain View first because it serves both as the RelativeLayout field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_recommendFriend, "field 'recommendFriend' and method 'onClick'");
    target.recommendFriend = Utils.castView(view, R.id.fragment_mypersion_recommendFriend, "field 'recommendFriend'", RelativeLayout.class);
    recommendFriendView = view;
    // DebouncingOnClickListener drops quick repeated taps, so one fast double tap cannot, for
    // example, open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the tapped view itself so the switch on getId in onClick picks the branch.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_goodComment, "field 'goodComment' and method 'onClick'");
    target.goodComment = Utils.castView(view, R.id.fragment_mypersion_goodComment, "field 'goodComment'", RelativeLayout.class);
    goodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_linkUs, "field 'linkUs' and method 'onClick'");
    target.linkUs = Utils.castView(view, R.id.fragment_mypersion_linkUs, "field 'linkUs'", RelativeLayout.class);
    linkUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_version, "field 'version' and method 'onClick'");
    target.version = Utils.castView(view, R.id.fragment_mypersion_version, "field 'version'", RelativeLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.redCircle = Utils.findRequiredViewAsType(source, R.id.fragment_mypersion_redCircle, "field 'redCircle'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_userHeadRel, "method 'onClick'");
    userHeadRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersionFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadName = null;
    target.userHeadMotto = null;
    target.recommendFriend = null;
    target.goodComment = null;
    target.linkUs = null;
    target.version = null;
    target.redCircle = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the fragment is
    // no longer reachable through them.
    recommendFriendView.setOnClickListener(null);
    recommendFriendView = null;
    goodCommentView.setOnClickListener(null);
    goodCommentView = null;
    linkUsView.setOnClickListener(null);
    linkUsView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    userHeadRelView.setOnClickListener(null);
    userHeadRelView = null;
  }
}
