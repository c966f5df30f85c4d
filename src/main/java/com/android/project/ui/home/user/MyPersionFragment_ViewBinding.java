/*
 * Connects MyPersionFragment to its layout. The constructor looks up each required view in source
 * and assigns the fragment's fields. It also attaches a debounced click listener to the header
 * area and to the seven rows, and each listener forwards to the fragment's onClick. The clickable
 * views are kept in fields so that unbind can remove their listeners. unbind then clears the
 * fragment's fields and this object's reference, and a second call throws IllegalStateException.
 */
package com.android.project.ui.home.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class MyPersionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the bindings have already been
   * released.
   */
  private MyPersionFragment target;

  /**
   * Kept only so unbind can detach the listener. The header area has no fragment field, because
   * the fragment uses only its id in onClick.
   */
  private View userHeadRelView;

  private View mailListView;

  private View recommendFriendView;

  private View goodCommentView;

  private View linkUsView;

  private View privacyView;

  private View collectionView;

  private View versionView;

  @UiThread
  public MyPersionFragment_ViewBinding(final MyPersionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.userHeadIcon = Utils.findRequiredViewAsType(source, R.id.fragment_mypersion_userHeadIcon, "field 'userHeadIcon'", ImageView.class);
    target.userHeadName = Utils.findRequiredViewAsType(source, R.id.fragment_mypersion_userHeadName, "field 'userHeadName'", TextView.class);
    target.userHeadMotto = Utils.findRequiredViewAsType(source, R.id.fragment_mypersion_userHeadMotto, "field 'userHeadMotto'", TextView.class);
    // Each row is both a field and a click target: it is found once, cast to RelativeLayout for
    // the field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_mailList, "field 'mailList' and method 'onClick'");
    target.mailList = Utils.castView(view, R.id.fragment_mypersion_mailList, "field 'mailList'", RelativeLayout.class);
    mailListView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice and start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_recommendFriend, "field 'recommendFriend' and method 'onClick'");
    target.recommendFriend = Utils.castView(view, R.id.fragment_mypersion_recommendFriend, "field 'recommendFriend'", RelativeLayout.class);
    recommendFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_goodComment, "field 'goodComment' and method 'onClick'");
    target.goodComment = Utils.castView(view, R.id.fragment_mypersion_goodComment, "field 'goodComment'", RelativeLayout.class);
    goodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_linkUs, "field 'linkUs' and method 'onClick'");
    target.linkUs = Utils.castView(view, R.id.fragment_mypersion_linkUs, "field 'linkUs'", RelativeLayout.class);
    linkUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.fragment_mypersion_privacy, "field 'privacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_collection, "field 'collection' and method 'onClick'");
    target.collection = Utils.castView(view, R.id.fragment_mypersion_collection, "field 'collection'", RelativeLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_version, "field 'version' and method 'onClick'");
    target.version = Utils.castView(view, R.id.fragment_mypersion_version, "field 'version'", RelativeLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The header area has only a click binding, so it is found with findRequiredView and is never
    // cast or stored on the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_mypersion_userHeadRel, "method 'onClick'");
    userHeadRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once. The target reference is cleared before anything else, so a second
   * call fails at the null check rather than part-way through.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyPersionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment stops holding the views; refreshView's userHeadIcon
    // null check depends on this.
    target.userHeadIcon = null;
    target.userHeadName = null;
    target.userHeadMotto = null;
    target.mailList = null;
    target.recommendFriend = null;
    target.goodComment = null;
    target.linkUs = null;
    target.privacy = null;
    target.collection = null;
    target.version = null;

    // Removing each listener drops the anonymous listener's reference to target.
    mailListView.setOnClickListener(null);
    mailListView = null;
    recommendFriendView.setOnClickListener(null);
    recommendFriendView = null;
    goodCommentView.setOnClickListener(null);
    goodCommentView = null;
    linkUsView.setOnClickListener(null);
    linkUsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    userHeadRelView.setOnClickListener(null);
    userHeadRelView = null;
  }
}
