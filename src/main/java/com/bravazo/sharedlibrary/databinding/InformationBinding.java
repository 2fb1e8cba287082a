/*
 * Wraps the information layout: a LinearLayout root exposed both through getRoot and as
 * informationLayout, plus five FontTextView children found by id. inflate builds the tree and
 * passes its root to bind, which resolves the ids in field order. bind throws on the first missing
 * id, so a returned binding holds every view.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravazo.sharedlibrary.FontTextView;
import com.bravazo.sharedlibrary.R;

public final class InformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView infoClock;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final FontTextView slideshowAlbumTitle;

  @NonNull
  public final FontTextView slideshowCaption;

  @NonNull
  public final FontTextView slideshowDateTaken;

  @NonNull
  public final FontTextView slideshowFilename;

  private InformationBinding(@NonNull LinearLayout rootView, @NonNull FontTextView infoClock,
      @NonNull LinearLayout informationLayout, @NonNull FontTextView slideshowAlbumTitle,
      @NonNull FontTextView slideshowCaption, @NonNull FontTextView slideshowDateTaken,
      @NonNull FontTextView slideshowFilename) {
    this.rootView = rootView;
    this.infoClock = infoClock;
    this.informationLayout = informationLayout;
    this.slideshowAlbumTitle = slideshowAlbumTitle;
    this.slideshowCaption = slideshowCaption;
    this.slideshowDateTaken = slideshowDateTaken;
    this.slideshowFilename = slideshowFilename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself for bind while still sizing it for parent. A null
    // parent with attachToParent true throws at the addView below.
    View root = inflater.inflate(R.layout.information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.infoClock;
      // The lookup's result is cast to FontTextView on assignment. Each of these ids must be a
      // FontTextView or a subclass in the layout, not a plain TextView.
      FontTextView infoClock = ViewBindings.findChildViewById(rootView, id);
      if (infoClock == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it is never the missing id. The cast sits
      // after the infoClock lookup, so a non-LinearLayout root containing infoClock fails here
      // with ClassCastException.
      LinearLayout informationLayout = (LinearLayout) rootView;

      id = R.id.slideshowAlbumTitle;
      FontTextView slideshowAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideshowAlbumTitle == null) {
        break missingId;
      }

      id = R.id.slideshowCaption;
      FontTextView slideshowCaption = ViewBindings.findChildViewById(rootView, id);
      if (slideshowCaption == null) {
        break missingId;
      }

      id = R.id.slideshowDateTaken;
      FontTextView slideshowDateTaken = ViewBindings.findChildViewById(rootView, id);
      if (slideshowDateTaken == null) {
        break missingId;
      }

      id = R.id.slideshowFilename;
      FontTextView slideshowFilename = ViewBindings.findChildViewById(rootView, id);
      if (slideshowFilename == null) {
        break missingId;
      }

      return new InformationBinding((LinearLayout) rootView, infoClock, informationLayout,
          slideshowAlbumTitle, slideshowCaption, slideshowDateTaken, slideshowFilename);
    }
    // id still holds the lookup that broke out, so the message names, for example,
    // :id/slideshowCaption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
