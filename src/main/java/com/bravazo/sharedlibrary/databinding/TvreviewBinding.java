/*
 * Binds the tvreview layout to a FrameLayout root and its children. The children are three
 * buttons, three LinearLayout groups, the qrView ImageView, and text views for the title,
 * subtitle, link, QR label and thanks. inflate turns the layout resource into a tree and hands its
 * root to bind. bind looks each child up by id and passes them to the private constructor. The
 * root is reachable only through getRoot; no public field refers to it. Any missing child aborts
 * binding with a NullPointerException naming its id.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravazo.sharedlibrary.R;

public final class TvreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Most field names are camel-case forms of the snake-case ids bind looks up, e.g.
   * amazonMaybeLater for amazon_maybe_later; qrView, qrlabel and qrlayout keep their ids'
   * spelling.
   */
  @NonNull
  public final Button amazonMaybeLater;

  @NonNull
  public final LinearLayout googlePlay;

  @NonNull
  public final Button maybeLater;

  @NonNull
  public final Button openGooglePlay;

  /**
   * qr and qrlayout are separate LinearLayout references with separate ids, and bind requires both
   * to be present.
   */
  @NonNull
  public final LinearLayout qr;

  @NonNull
  public final ImageView qrView;

  @NonNull
  public final TextView qrlabel;

  @NonNull
  public final LinearLayout qrlayout;

  @NonNull
  public final TextView reviewLink;

  @NonNull
  public final TextView reviewSubtitle;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView thanks;

  /**
   * Private; bind is its only caller and passes the root cast to FrameLayout plus the twelve
   * children in declaration order.
   */
  private TvreviewBinding(@NonNull FrameLayout rootView, @NonNull Button amazonMaybeLater,
      @NonNull LinearLayout googlePlay, @NonNull Button maybeLater, @NonNull Button openGooglePlay,
      @NonNull LinearLayout qr, @NonNull ImageView qrView, @NonNull TextView qrlabel,
      @NonNull LinearLayout qrlayout, @NonNull TextView reviewLink, @NonNull TextView reviewSubtitle,
      @NonNull TextView reviewTitle, @NonNull TextView thanks) {
    this.rootView = rootView;
    this.amazonMaybeLater = amazonMaybeLater;
    this.googlePlay = googlePlay;
    this.maybeLater = maybeLater;
    this.openGooglePlay = openGooglePlay;
    this.qr = qr;
    this.qrView = qrView;
    this.qrlabel = qrlabel;
    this.qrlayout = qrlayout;
    this.reviewLink = reviewLink;
    this.reviewSubtitle = reviewSubtitle;
    this.reviewTitle = reviewTitle;
    this.thanks = thanks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false, so the call returns the new root for bind; the parent, if any, only shapes
    // that root's layout params here.
    View root = inflater.inflate(R.layout.tvreview, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, because the parent is dereferenced to
      // add the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      // Lookups follow the order below, so if both maybe_later and thanks are missing, the message
      // names maybe_later.
      id = R.id.amazon_maybe_later;
      Button amazonMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (amazonMaybeLater == null) {
        break missingId;
      }

      id = R.id.google_play;
      LinearLayout googlePlay = ViewBindings.findChildViewById(rootView, id);
      if (googlePlay == null) {
        break missingId;
      }

      id = R.id.maybe_later;
      Button maybeLater = ViewBindings.findChildViewById(rootView, id);
      if (maybeLater == null) {
        break missingId;
      }

      id = R.id.open_google_play;
      Button openGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (openGooglePlay == null) {
        break missingId;
      }

      id = R.id.qr;
      LinearLayout qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.qrView;
      ImageView qrView = ViewBindings.findChildViewById(rootView, id);
      if (qrView == null) {
        break missingId;
      }

      id = R.id.qrlabel;
      TextView qrlabel = ViewBindings.findChildViewById(rootView, id);
      if (qrlabel == null) {
        break missingId;
      }

      id = R.id.qrlayout;
      LinearLayout qrlayout = ViewBindings.findChildViewById(rootView, id);
      if (qrlayout == null) {
        break missingId;
      }

      id = R.id.review_link;
      TextView reviewLink = ViewBindings.findChildViewById(rootView, id);
      if (reviewLink == null) {
        break missingId;
      }

      id = R.id.review_subtitle;
      TextView reviewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewSubtitle == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.thanks;
      TextView thanks = ViewBindings.findChildViewById(rootView, id);
      if (thanks == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a root that is not a
      // FrameLayout surfaces as ClassCastException only when no child is missing.
      return new TvreviewBinding((FrameLayout) rootView, amazonMaybeLater, googlePlay, maybeLater,
          openGooglePlay, qr, qrView, qrlabel, qrlayout, reviewLink, reviewSubtitle, reviewTitle,
          thanks);
    }
    // getResourceName gives the full package:type/entry name of the failed id, and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
