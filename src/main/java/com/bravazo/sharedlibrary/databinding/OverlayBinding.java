/*
 * Binds the overlay layout, whose LinearLayout root contains eight LinearLayout slots named by
 * position and a trialLabel TextView. inflate turns the layout resource into a tree and passes the
 * root to bind. bind finds each slot and the label by id, reuses the root as overlayLayout and
 * hands them all to the private constructor. A missing child ends binding with a
 * NullPointerException naming its id, so an instance either holds every view or is not created.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravazo.sharedlibrary.R;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight slot fields are all typed LinearLayout, so each of those ids must resolve to a
   * LinearLayout. Another view class under the same id fails at the assignment in bind with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout bottomCenterLayout;

  @NonNull
  public final LinearLayout bottomLeftLayout;

  @NonNull
  public final LinearLayout bottomRightLayout;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Not found by id: it is the root view, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout overlayLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout topCenterLayout;

  @NonNull
  public final LinearLayout topLeftLayout;

  @NonNull
  public final LinearLayout topRightLayout;

  @NonNull
  public final TextView trialLabel;

  private OverlayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomCenterLayout,
      @NonNull LinearLayout bottomLeftLayout, @NonNull LinearLayout bottomRightLayout,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout overlayLayout,
      @NonNull LinearLayout rightLayout, @NonNull LinearLayout topCenterLayout,
      @NonNull LinearLayout topLeftLayout, @NonNull LinearLayout topRightLayout,
      @NonNull TextView trialLabel) {
    this.rootView = rootView;
    this.bottomCenterLayout = bottomCenterLayout;
    this.bottomLeftLayout = bottomLeftLayout;
    this.bottomRightLayout = bottomRightLayout;
    this.leftLayout = leftLayout;
    this.overlayLayout = overlayLayout;
    this.rightLayout = rightLayout;
    this.topCenterLayout = topCenterLayout;
    this.topLeftLayout = topLeftLayout;
    this.topRightLayout = topRightLayout;
    this.trialLabel = trialLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.overlay, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because the parent is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical field order; when several children are missing, the first one
      // in that order is the one named.
      id = R.id.bottomCenterLayout;
      LinearLayout bottomCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenterLayout == null) {
        break missingId;
      }

      id = R.id.bottomLeftLayout;
      LinearLayout bottomLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftLayout == null) {
        break missingId;
      }

      id = R.id.bottomRightLayout;
      LinearLayout bottomRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLayout == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // This cast sits between the leftLayout and rightLayout lookups. A root that is not a
      // LinearLayout therefore raises ClassCastException only after the first four slots have been
      // found.
      LinearLayout overlayLayout = (LinearLayout) rootView;

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.topCenterLayout;
      LinearLayout topCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (topCenterLayout == null) {
        break missingId;
      }

      id = R.id.topLeftLayout;
      LinearLayout topLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLeftLayout == null) {
        break missingId;
      }

      id = R.id.topRightLayout;
      LinearLayout topRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRightLayout == null) {
        break missingId;
      }

      id = R.id.trialLabel;
      TextView trialLabel = ViewBindings.findChildViewById(rootView, id);
      if (trialLabel == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; the root is passed twice, once as rootView and
      // once as overlayLayout.
      return new OverlayBinding((LinearLayout) rootView, bottomCenterLayout, bottomLeftLayout,
          bottomRightLayout, leftLayout, overlayLayout, rightLayout, topCenterLayout, topLeftLayout,
          topRightLayout, trialLabel);
    }
    // id still holds the last id tried, the one whose lookup returned null; getResourceName throws
    // Resources.NotFoundException if these resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
