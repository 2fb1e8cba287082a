/*
 * Holds typed references to the views of the local_info layout that this class declares, so
 * callers can read them without their own id lookups. Either inflate overload builds the view tree
 * from the layout resource and hands its root to bind. bind can also take a tree inflated
 * elsewhere. It finds each child by id in one fixed sequence and passes them all to the private
 * constructor. The root must be a FrameLayout, and it is also exposed as mainLayout. A missing
 * child stops binding with a NullPointerException naming the first absent id, so no partly filled
 * instance is ever returned.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravazo.sharedlibrary.R;

/**
 * Immutable after construction: every field is final and set once by the constructor. The only way
 * to get an instance is bind, called directly or through inflate.
 */
public final class LocalInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as mainLayout, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Value view for one table entry. aperture, exposureTime, focalLength and iso have a row field
   * but no label field, while dateCreated, dateModified, dateTaken, dimensions, path and size each
   * have a value, a label and a row.
   */
  @NonNull
  public final TextView aperture;

  @NonNull
  public final TableRow apertureRow;

  @NonNull
  public final TextView dateCreated;

  @NonNull
  public final TextView dateCreatedLabel;

  @NonNull
  public final TableRow dateCreatedRow;

  @NonNull
  public final TextView dateModified;

  @NonNull
  public final TextView dateModifiedLabel;

  @NonNull
  public final TableRow dateModifiedRow;

  @NonNull
  public final TextView dateTaken;

  @NonNull
  public final TextView dateTakenLabel;

  @NonNull
  public final TableRow dateTakenRow;

  @NonNull
  public final TextView dimensions;

  @NonNull
  public final TextView dimensionsLabel;

  @NonNull
  public final TableRow dimensionsRow;

  @NonNull
  public final TextView exposureTime;

  @NonNull
  public final TableRow exposureTimeRow;

  /**
   * fileName and its label have no TableRow field here, while titleNameRow is a row with no value
   * or label field of its own.
   */
  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileNameLabel;

  @NonNull
  public final TextView focalLength;

  @NonNull
  public final TableRow focalLengthRow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView iso;

  @NonNull
  public final TableRow isoRow;

  /**
   * Not looked up by id: bind sets it to the root view itself, so changing its visibility or
   * layout acts on the whole bound tree.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView path;

  @NonNull
  public final TextView pathLabel;

  @NonNull
  public final TableRow pathRow;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final TableRow sizeRow;

  @NonNull
  public final TableRow titleNameRow;

  /**
   * Typed only as View, so bind accepts any view class under this id; a caller that needs a
   * subclass must cast it.
   */
  @NonNull
  public final View transparency;

  private LocalInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView aperture,
      @NonNull TableRow apertureRow, @NonNull TextView dateCreated,
      @NonNull TextView dateCreatedLabel, @NonNull TableRow dateCreatedRow,
      @NonNull TextView dateModified, @NonNull TextView dateModifiedLabel,
      @NonNull TableRow dateModifiedRow, @NonNull TextView dateTaken,
      @NonNull TextView dateTakenLabel, @NonNull TableRow dateTakenRow,
      @NonNull TextView dimensions, @NonNull TextView dimensionsLabel,
      @NonNull TableRow dimensionsRow, @NonNull TextView exposureTime,
      @NonNull TableRow exposureTimeRow, @NonNull TextView fileName,
      @NonNull TextView fileNameLabel, @NonNull TextView focalLength,
      @NonNull TableRow focalLengthRow, @NonNull ImageView image, @NonNull TextView iso,
      @NonNull TableRow isoRow, @NonNull FrameLayout mainLayout, @NonNull TextView path,
      @NonNull TextView pathLabel, @NonNull TableRow pathRow, @NonNull ScrollView scrollLayout,
      @NonNull TextView size, @NonNull TextView sizeLabel, @NonNull TableRow sizeRow,
      @NonNull TableRow titleNameRow, @NonNull View transparency) {
    this.rootView = rootView;
    this.aperture = aperture;
    this.apertureRow = apertureRow;
    this.dateCreated = dateCreated;
    this.dateCreatedLabel = dateCreatedLabel;
    this.dateCreatedRow = dateCreatedRow;
    this.dateModified = dateModified;
    this.dateModifiedLabel = dateModifiedLabel;
    this.dateModifiedRow = dateModifiedRow;
    this.dateTaken = dateTaken;
    this.dateTakenLabel = dateTakenLabel;
    this.dateTakenRow = dateTakenRow;
    this.dimensions = dimensions;
    this.dimensionsLabel = dimensionsLabel;
    this.dimensionsRow = dimensionsRow;
    this.exposureTime = exposureTime;
    this.exposureTimeRow = exposureTimeRow;
    this.fileName = fileName;
    this.fileNameLabel = fileNameLabel;
    this.focalLength = focalLength;
    this.focalLengthRow = focalLengthRow;
    this.image = image;
    this.iso = iso;
    this.isoRow = isoRow;
    this.mainLayout = mainLayout;
    this.path = path;
    this.pathLabel = pathLabel;
    this.pathRow = pathRow;
    this.scrollLayout = scrollLayout;
    this.size = size;
    this.sizeLabel = sizeLabel;
    this.sizeRow = sizeRow;
    this.titleNameRow = titleNameRow;
    this.transparency = transparency;
  }

  /**
   * Returns the root narrowed to FrameLayout, where the ViewBinding interface only promises a
   * View; this is the view to add to a parent or window.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: passes no parent and no attach, so the root's own layout_
   * attributes are not resolved against any parent and the caller must add the root somewhere
   * itself.
   */
  @NonNull
  public static LocalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates local_info and binds it; when attachToParent is true, parent must not be null,
   * because it is dereferenced to add the root.
   */
  @NonNull
  public static LocalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so LayoutInflater returns the new root rather than
    // the parent, which is what bind needs; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.local_info, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child before binding, so if bind then throws, the view
      // stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a FrameLayout, and NullPointerException for the
   * first id, in lookup order, with no matching descendant. Example: if pathLabel and sizeRow are
   * both absent, the message names pathLabel, because it is looked up first.
   */
  @NonNull
  public static LocalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      // Lookups follow the fields' alphabetical order, and that order decides which id is reported
      // when several are missing.
      id = R.id.aperture;
      TextView aperture = ViewBindings.findChildViewById(rootView, id);
      if (aperture == null) {
        break missingId;
      }

      id = R.id.apertureRow;
      TableRow apertureRow = ViewBindings.findChildViewById(rootView, id);
      if (apertureRow == null) {
        break missingId;
      }

      id = R.id.dateCreated;
      TextView dateCreated = ViewBindings.findChildViewById(rootView, id);
      if (dateCreated == null) {
        break missingId;
      }

      id = R.id.dateCreatedLabel;
      TextView dateCreatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateCreatedLabel == null) {
        break missingId;
      }

      id = R.id.dateCreatedRow;
      TableRow dateCreatedRow = ViewBindings.findChildViewById(rootView, id);
      if (dateCreatedRow == null) {
        break missingId;
      }

      id = R.id.dateModified;
      TextView dateModified = ViewBindings.findChildViewById(rootView, id);
      if (dateModified == null) {
        break missingId;
      }

      id = R.id.dateModifiedLabel;
      TextView dateModifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateModifiedLabel == null) {
        break missingId;
      }

      id = R.id.dateModifiedRow;
      TableRow dateModifiedRow = ViewBindings.findChildViewById(rootView, id);
      if (dateModifiedRow == null) {
        break missingId;
      }

      id = R.id.dateTaken;
      TextView dateTaken = ViewBindings.findChildViewById(rootView, id);
      if (dateTaken == null) {
        break missingId;
      }

      id = R.id.dateTakenLabel;
      TextView dateTakenLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateTakenLabel == null) {
        break missingId;
      }

      id = R.id.dateTakenRow;
      TableRow dateTakenRow = ViewBindings.findChildViewById(rootView, id);
      if (dateTakenRow == null) {
        break missingId;
      }

      id = R.id.dimensions;
      TextView dimensions = ViewBindings.findChildViewById(rootView, id);
      if (dimensions == null) {
        break missingId;
      }

      id = R.id.dimensionsLabel;
      TextView dimensionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (dimensionsLabel == null) {
        break missingId;
      }

      id = R.id.dimensionsRow;
      TableRow dimensionsRow = ViewBindings.findChildViewById(rootView, id);
      if (dimensionsRow == null) {
        break missingId;
      }

      id = R.id.exposureTime;
      TextView exposureTime = ViewBindings.findChildViewById(rootView, id);
      if (exposureTime == null) {
        break missingId;
      }

      id = R.id.exposureTimeRow;
      TableRow exposureTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (exposureTimeRow == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileNameLabel;
      TextView fileNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (fileNameLabel == null) {
        break missingId;
      }

      id = R.id.focalLength;
      TextView focalLength = ViewBindings.findChildViewById(rootView, id);
      if (focalLength == null) {
        break missingId;
      }

      id = R.id.focalLengthRow;
      TableRow focalLengthRow = ViewBindings.findChildViewById(rootView, id);
      if (focalLengthRow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iso;
      TextView iso = ViewBindings.findChildViewById(rootView, id);
      if (iso == null) {
        break missingId;
      }

      id = R.id.isoRow;
      TableRow isoRow = ViewBindings.findChildViewById(rootView, id);
      if (isoRow == null) {
        break missingId;
      }

      // There is no lookup and no null check here because this is the root itself. A root that is
      // not a FrameLayout fails at this cast, but only after every earlier lookup has succeeded.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.pathLabel;
      TextView pathLabel = ViewBindings.findChildViewById(rootView, id);
      if (pathLabel == null) {
        break missingId;
      }

      id = R.id.pathRow;
      TableRow pathRow = ViewBindings.findChildViewById(rootView, id);
      if (pathRow == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.sizeLabel;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.sizeRow;
      TableRow sizeRow = ViewBindings.findChildViewById(rootView, id);
      if (sizeRow == null) {
        break missingId;
      }

      id = R.id.titleNameRow;
      TableRow titleNameRow = ViewBindings.findChildViewById(rootView, id);
      if (titleNameRow == null) {
        break missingId;
      }

      id = R.id.transparency;
      View transparency = ViewBindings.findChildViewById(rootView, id);
      if (transparency == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for rootView, giving the
      // same object already stored as mainLayout.
      return new LocalInfoBinding((FrameLayout) rootView, aperture, apertureRow, dateCreated,
          dateCreatedLabel, dateCreatedRow, dateModified, dateModifiedLabel, dateModifiedRow,
          dateTaken, dateTakenLabel, dateTakenRow, dimensions, dimensionsLabel, dimensionsRow,
          exposureTime, exposureTimeRow, fileName, fileNameLabel, focalLength, focalLengthRow, image,
          iso, isoRow, mainLayout, path, pathLabel, pathRow, scrollLayout, size, sizeLabel, sizeRow,
          titleNameRow, transparency);
    }
    // id still holds the value whose lookup returned null. getResourceName turns it into the
    // package:type/entry form and throws Resources.NotFoundException for an id these resources do
    // not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so every public field can keep its @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
