/*
 * Binds the local_tabs layout: a LinearLayout root holding buttonLocal, buttonNetwork and
 * buttonService, with the root also exposed as localTabLayout. inflate builds the tree and passes
 * its root to bind. bind finds the three buttons by id in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravazo.sharedlibrary.R;

public final class LocalTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLocal;

  @NonNull
  public final Button buttonNetwork;

  @NonNull
  public final Button buttonService;

  /**
   * Same object as the root returned by getRoot; bind casts the root for it instead of looking it
   * up by id.
   */
  @NonNull
  public final LinearLayout localTabLayout;

  private LocalTabsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLocal,
      @NonNull Button buttonNetwork, @NonNull Button buttonService,
      @NonNull LinearLayout localTabLayout) {
    this.rootView = rootView;
    this.buttonLocal = buttonLocal;
    this.buttonNetwork = buttonNetwork;
    this.buttonService = buttonService;
    this.localTabLayout = localTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate hands back the new root for bind; attaching, when
    // requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.local_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalTabsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.buttonLocal;
      Button buttonLocal = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocal == null) {
        break missingId;
      }

      id = R.id.buttonNetwork;
      Button buttonNetwork = ViewBindings.findChildViewById(rootView, id);
      if (buttonNetwork == null) {
        break missingId;
      }

      id = R.id.buttonService;
      Button buttonService = ViewBindings.findChildViewById(rootView, id);
      if (buttonService == null) {
        break missingId;
      }

      // The root is cast only after all three buttons are found, so a missing button is reported
      // before a wrong root type can raise ClassCastException.
      LinearLayout localTabLayout = (LinearLayout) rootView;

      return new LocalTabsBinding((LinearLayout) rootView, buttonLocal, buttonNetwork, buttonService,
          localTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
