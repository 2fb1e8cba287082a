/*
 * Gives typed access to the iap layout: 50 child views looked up by id, plus the root, which is
 * also exposed as mainLayout. Both inflate overloads build the view tree from R.layout.iap and
 * pass its root to bind. bind resolves one id at a time in a fixed order. On the first id it
 * cannot find, it stops and throws a NullPointerException naming that id. Only when every lookup
 * succeeds does bind call the private constructor, which stores the views in final fields. So any
 * binding that exists holds every view.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravazo.sharedlibrary.R;

public final class IapBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. bind stores this same object in mainLayout too, so
   * the two always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button bundleButton;

  @NonNull
  public final Button businessButton;

  /**
   * A container found by id business_offer. The business title, subtitle, plan title, price and
   * benefits views and the business buttons are bound as separate flat fields rather than through
   * it. bind therefore only requires each to exist somewhere under the root, not inside this
   * container.
   */
  @NonNull
  public final LinearLayout businessOffer;

  @NonNull
  public final TextView businessPlanBenefits;

  @NonNull
  public final TextView businessPlanPrice;

  @NonNull
  public final TextView businessPlanTitle;

  @NonNull
  public final TextView businessSubtitle;

  @NonNull
  public final TextView businessTitle;

  @NonNull
  public final Button cancelButton;

  /**
   * Never looked up by id: bind fills it by casting the root view itself. A missing-id error can
   * never name it, and it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout mainOffer;

  @NonNull
  public final Button newTrialButton;

  /**
   * offer1 to offer3 and poffer1 to poffer3 each come with Title, Price and Benefits TextViews,
   * giving six groups of four fields. Adding a group means adding four fields, four constructor
   * parameters, four assignments and four lookups in matching positions.
   */
  @NonNull
  public final LinearLayout offer1;

  @NonNull
  public final TextView offer1Benefits;

  @NonNull
  public final TextView offer1Price;

  @NonNull
  public final TextView offer1Title;

  @NonNull
  public final LinearLayout offer2;

  @NonNull
  public final TextView offer2Benefits;

  @NonNull
  public final TextView offer2Price;

  @NonNull
  public final TextView offer2Title;

  @NonNull
  public final LinearLayout offer3;

  @NonNull
  public final TextView offer3Benefits;

  @NonNull
  public final TextView offer3Price;

  @NonNull
  public final TextView offer3Title;

  @NonNull
  public final LinearLayout offerLayout;

  @NonNull
  public final LinearLayout poffer1;

  @NonNull
  public final TextView poffer1Benefits;

  @NonNull
  public final TextView poffer1Price;

  @NonNull
  public final TextView poffer1Title;

  @NonNull
  public final LinearLayout poffer2;

  @NonNull
  public final TextView poffer2Benefits;

  @NonNull
  public final TextView poffer2Price;

  @NonNull
  public final TextView poffer2Title;

  @NonNull
  public final LinearLayout poffer3;

  @NonNull
  public final TextView poffer3Benefits;

  @NonNull
  public final TextView poffer3Price;

  @NonNull
  public final TextView poffer3Title;

  @NonNull
  public final LinearLayout pofferLayout;

  @NonNull
  public final Button purchaseBusiness;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final Button restoreButtonTop;

  /**
   * The only EditText among the fields. The layout must give restore_email an EditText or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText restoreEmail;

  @NonNull
  public final LinearLayout restoreOffer;

  @NonNull
  public final TextView restoreSubtitle;

  @NonNull
  public final TextView restoreTitle;

  @NonNull
  public final Button restoreVerifyButton;

  @NonNull
  public final TextView smallPrint;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private and reached only from the return in bind, after every lookup has succeeded. Parameters
   * are positional and many share a type. Swapping two TextView arguments at the call site would
   * compile and silently bind, say, offer1Price to the offer1Title view. The call and this list
   * must stay in the same order.
   */
  private IapBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull Button bundleButton, @NonNull Button businessButton,
      @NonNull LinearLayout businessOffer, @NonNull TextView businessPlanBenefits,
      @NonNull TextView businessPlanPrice, @NonNull TextView businessPlanTitle,
      @NonNull TextView businessSubtitle, @NonNull TextView businessTitle,
      @NonNull Button cancelButton, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout mainOffer, @NonNull Button newTrialButton, @NonNull LinearLayout offer1,
      @NonNull TextView offer1Benefits, @NonNull TextView offer1Price, @NonNull TextView offer1Title,
      @NonNull LinearLayout offer2, @NonNull TextView offer2Benefits,
      @NonNull TextView offer2Price, @NonNull TextView offer2Title, @NonNull LinearLayout offer3,
      @NonNull TextView offer3Benefits, @NonNull TextView offer3Price,
      @NonNull TextView offer3Title, @NonNull LinearLayout offerLayout,
      @NonNull LinearLayout poffer1, @NonNull TextView poffer1Benefits,
      @NonNull TextView poffer1Price, @NonNull TextView poffer1Title, @NonNull LinearLayout poffer2,
      @NonNull TextView poffer2Benefits, @NonNull TextView poffer2Price,
      @NonNull TextView poffer2Title, @NonNull LinearLayout poffer3,
      @NonNull TextView poffer3Benefits, @NonNull TextView poffer3Price,
      @NonNull TextView poffer3Title, @NonNull LinearLayout pofferLayout,
      @NonNull Button purchaseBusiness, @NonNull Button purchaseButton,
      @NonNull Button restoreButton, @NonNull Button restoreButtonTop,
      @NonNull EditText restoreEmail, @NonNull LinearLayout restoreOffer,
      @NonNull TextView restoreSubtitle, @NonNull TextView restoreTitle,
      @NonNull Button restoreVerifyButton, @NonNull TextView smallPrint,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bundleButton = bundleButton;
    this.businessButton = businessButton;
    this.businessOffer = businessOffer;
    this.businessPlanBenefits = businessPlanBenefits;
    this.businessPlanPrice = businessPlanPrice;
    this.businessPlanTitle = businessPlanTitle;
    this.businessSubtitle = businessSubtitle;
    this.businessTitle = businessTitle;
    this.cancelButton = cancelButton;
    this.mainLayout = mainLayout;
    this.mainOffer = mainOffer;
    this.newTrialButton = newTrialButton;
    this.offer1 = offer1;
    this.offer1Benefits = offer1Benefits;
    this.offer1Price = offer1Price;
    this.offer1Title = offer1Title;
    this.offer2 = offer2;
    this.offer2Benefits = offer2Benefits;
    this.offer2Price = offer2Price;
    this.offer2Title = offer2Title;
    this.offer3 = offer3;
    this.offer3Benefits = offer3Benefits;
    this.offer3Price = offer3Price;
    this.offer3Title = offer3Title;
    this.offerLayout = offerLayout;
    this.poffer1 = poffer1;
    this.poffer1Benefits = poffer1Benefits;
    this.poffer1Price = poffer1Price;
    this.poffer1Title = poffer1Title;
    this.poffer2 = poffer2;
    this.poffer2Benefits = poffer2Benefits;
    this.poffer2Price = poffer2Price;
    this.poffer2Title = poffer2Title;
    this.poffer3 = poffer3;
    this.poffer3Benefits = poffer3Benefits;
    this.poffer3Price = poffer3Price;
    this.poffer3Title = poffer3Title;
    this.pofferLayout = pofferLayout;
    this.purchaseBusiness = purchaseBusiness;
    this.purchaseButton = purchaseButton;
    this.restoreButton = restoreButton;
    this.restoreButtonTop = restoreButtonTop;
    this.restoreEmail = restoreEmail;
    this.restoreOffer = restoreOffer;
    this.restoreSubtitle = restoreSubtitle;
    this.restoreTitle = restoreTitle;
    this.restoreVerifyButton = restoreVerifyButton;
    this.smallPrint = smallPrint;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * The narrower LinearLayout return type, allowed by covariant overriding of ViewBinding's
   * View-returning method, lets callers use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
   * layout params. The view is left unattached for the caller to add.
   */
  @NonNull
  public static IapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the inflater return the root rather than the parent, while still
    // building layout params suited to the parent's type. bind needs that root to cast to
    // LinearLayout.
    View root = inflater.inflate(R.layout.iap, parent, false);
    // Attachment happens before bind runs. If a required view is then missing, the exception is
    // thrown with the root already added to parent. A null parent with attachToParent true throws
    // a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-built view tree, not only one from inflate, provided its root is a
   * LinearLayout and every required id is found beneath it. Lookups use
   * ViewBindings.findChildViewById, which searches the root's children one by one and returns the
   * first match. With duplicate ids, the view under the earlier child wins.
   */
  @NonNull
  public static IapBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Checked first. If rootView is not a ViewGroup at all, findChildViewById returns null and
      // the error names back_button, even though the real cause is the root's type.
      id = R.id.back_button;
      // The lookup is generic, so its result is cast to Button on assignment. A view with this id
      // of another type throws ClassCastException here instead of the missing-id error.
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bundle_button;
      Button bundleButton = ViewBindings.findChildViewById(rootView, id);
      if (bundleButton == null) {
        break missingId;
      }

      id = R.id.business_button;
      Button businessButton = ViewBindings.findChildViewById(rootView, id);
      if (businessButton == null) {
        break missingId;
      }

      id = R.id.business_offer;
      LinearLayout businessOffer = ViewBindings.findChildViewById(rootView, id);
      if (businessOffer == null) {
        break missingId;
      }

      id = R.id.business_plan_benefits;
      TextView businessPlanBenefits = ViewBindings.findChildViewById(rootView, id);
      if (businessPlanBenefits == null) {
        break missingId;
      }

      id = R.id.business_plan_price;
      TextView businessPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (businessPlanPrice == null) {
        break missingId;
      }

      id = R.id.business_plan_title;
      TextView businessPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (businessPlanTitle == null) {
        break missingId;
      }

      id = R.id.business_subtitle;
      TextView businessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (businessSubtitle == null) {
        break missingId;
      }

      id = R.id.business_title;
      TextView businessTitle = ViewBindings.findChildViewById(rootView, id);
      if (businessTitle == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This cast runs only after the ten lookups above succeed. A FrameLayout root with all ten
      // ids present fails here with ClassCastException. The same root lacking back_button reports
      // the missing id instead.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // Lookups run in the same order as the field declarations, and only the first failure is
      // reported. If offer2_price and title are both missing, the message names offer2_price
      // alone.
      id = R.id.main_offer;
      LinearLayout mainOffer = ViewBindings.findChildViewById(rootView, id);
      if (mainOffer == null) {
        break missingId;
      }

      id = R.id.new_trial_button;
      Button newTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (newTrialButton == null) {
        break missingId;
      }

      id = R.id.offer1;
      LinearLayout offer1 = ViewBindings.findChildViewById(rootView, id);
      if (offer1 == null) {
        break missingId;
      }

      id = R.id.offer1_benefits;
      TextView offer1Benefits = ViewBindings.findChildViewById(rootView, id);
      if (offer1Benefits == null) {
        break missingId;
      }

      id = R.id.offer1_price;
      TextView offer1Price = ViewBindings.findChildViewById(rootView, id);
      if (offer1Price == null) {
        break missingId;
      }

      id = R.id.offer1_title;
      TextView offer1Title = ViewBindings.findChildViewById(rootView, id);
      if (offer1Title == null) {
        break missingId;
      }

      id = R.id.offer2;
      LinearLayout offer2 = ViewBindings.findChildViewById(rootView, id);
      if (offer2 == null) {
        break missingId;
      }

      id = R.id.offer2_benefits;
      TextView offer2Benefits = ViewBindings.findChildViewById(rootView, id);
      if (offer2Benefits == null) {
        break missingId;
      }

      id = R.id.offer2_price;
      TextView offer2Price = ViewBindings.findChildViewById(rootView, id);
      if (offer2Price == null) {
        break missingId;
      }

      id = R.id.offer2_title;
      TextView offer2Title = ViewBindings.findChildViewById(rootView, id);
      if (offer2Title == null) {
        break missingId;
      }

      id = R.id.offer3;
      LinearLayout offer3 = ViewBindings.findChildViewById(rootView, id);
      if (offer3 == null) {
        break missingId;
      }

      id = R.id.offer3_benefits;
      TextView offer3Benefits = ViewBindings.findChildViewById(rootView, id);
      if (offer3Benefits == null) {
        break missingId;
      }

      id = R.id.offer3_price;
      TextView offer3Price = ViewBindings.findChildViewById(rootView, id);
      if (offer3Price == null) {
        break missingId;
      }

      id = R.id.offer3_title;
      TextView offer3Title = ViewBindings.findChildViewById(rootView, id);
      if (offer3Title == null) {
        break missingId;
      }

      id = R.id.offer_layout;
      LinearLayout offerLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerLayout == null) {
        break missingId;
      }

      id = R.id.poffer1;
      LinearLayout poffer1 = ViewBindings.findChildViewById(rootView, id);
      if (poffer1 == null) {
        break missingId;
      }

      id = R.id.poffer1_benefits;
      TextView poffer1Benefits = ViewBindings.findChildViewById(rootView, id);
      if (poffer1Benefits == null) {
        break missingId;
      }

      id = R.id.poffer1_price;
      TextView poffer1Price = ViewBindings.findChildViewById(rootView, id);
      if (poffer1Price == null) {
        break missingId;
      }

      id = R.id.poffer1_title;
      TextView poffer1Title = ViewBindings.findChildViewById(rootView, id);
      if (poffer1Title == null) {
        break missingId;
      }

      id = R.id.poffer2;
      LinearLayout poffer2 = ViewBindings.findChildViewById(rootView, id);
      if (poffer2 == null) {
        break missingId;
      }

      id = R.id.poffer2_benefits;
      TextView poffer2Benefits = ViewBindings.findChildViewById(rootView, id);
      if (poffer2Benefits == null) {
        break missingId;
      }

      id = R.id.poffer2_price;
      TextView poffer2Price = ViewBindings.findChildViewById(rootView, id);
      if (poffer2Price == null) {
        break missingId;
      }

      id = R.id.poffer2_title;
      TextView poffer2Title = ViewBindings.findChildViewById(rootView, id);
      if (poffer2Title == null) {
        break missingId;
      }

      id = R.id.poffer3;
      LinearLayout poffer3 = ViewBindings.findChildViewById(rootView, id);
      if (poffer3 == null) {
        break missingId;
      }

      id = R.id.poffer3_benefits;
      TextView poffer3Benefits = ViewBindings.findChildViewById(rootView, id);
      if (poffer3Benefits == null) {
        break missingId;
      }

      id = R.id.poffer3_price;
      TextView poffer3Price = ViewBindings.findChildViewById(rootView, id);
      if (poffer3Price == null) {
        break missingId;
      }

      id = R.id.poffer3_title;
      TextView poffer3Title = ViewBindings.findChildViewById(rootView, id);
      if (poffer3Title == null) {
        break missingId;
      }

      id = R.id.poffer_layout;
      LinearLayout pofferLayout = ViewBindings.findChildViewById(rootView, id);
      if (pofferLayout == null) {
        break missingId;
      }

      id = R.id.purchase_business;
      Button purchaseBusiness = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBusiness == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.restore_button_top;
      Button restoreButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (restoreButtonTop == null) {
        break missingId;
      }

      id = R.id.restore_email;
      EditText restoreEmail = ViewBindings.findChildViewById(rootView, id);
      if (restoreEmail == null) {
        break missingId;
      }

      id = R.id.restore_offer;
      LinearLayout restoreOffer = ViewBindings.findChildViewById(rootView, id);
      if (restoreOffer == null) {
        break missingId;
      }

      id = R.id.restore_subtitle;
      TextView restoreSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (restoreSubtitle == null) {
        break missingId;
      }

      id = R.id.restore_title;
      TextView restoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (restoreTitle == null) {
        break missingId;
      }

      id = R.id.restore_verify_button;
      Button restoreVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreVerifyButton == null) {
        break missingId;
      }

      id = R.id.small_print;
      TextView smallPrint = ViewBindings.findChildViewById(rootView, id);
      if (smallPrint == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Last lookup. Getting past it means all 50 ids resolved to views of the declared types.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null, which is what the
      // @NonNull fields promise.
      return new IapBinding((LinearLayout) rootView, backButton, bundleButton, businessButton,
          businessOffer, businessPlanBenefits, businessPlanPrice, businessPlanTitle, businessSubtitle,
          businessTitle, cancelButton, mainLayout, mainOffer, newTrialButton, offer1, offer1Benefits,
          offer1Price, offer1Title, offer2, offer2Benefits, offer2Price, offer2Title, offer3,
          offer3Benefits, offer3Price, offer3Title, offerLayout, poffer1, poffer1Benefits,
          poffer1Price, poffer1Title, poffer2, poffer2Benefits, poffer2Price, poffer2Title, poffer3,
          poffer3Benefits, poffer3Price, poffer3Title, pofferLayout, purchaseBusiness, purchaseButton,
          restoreButton, restoreButtonTop, restoreEmail, restoreOffer, restoreSubtitle, restoreTitle,
          restoreVerifyButton, smallPrint, subtitle, title);
    }
    // Runs only after a break, with id holding the first unresolved lookup. getResourceName gives
    // the package:type/entry form, so the message ends in, for example, :id/restore_email, naming
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
