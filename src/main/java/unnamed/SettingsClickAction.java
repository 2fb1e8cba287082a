/*
 * A no-argument callback whose behaviour depends on the action byte given at construction, run
 * against one settings activity. Action 0 returns the activity's wideLayout value. Action 1 opens
 * a caption-text dialog, or a paywall when no qualifying entitlement is present. Action 2 starts
 * the geolocation lookup screen, and any other value shows a font-style picker list. Each branch
 * except 0 returns Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;
import com.bravazo.skyfolio.GeolocationLookupActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SettingsSlideshowDisplayActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class SettingsClickAction implements Function0 {
   public final byte action;
   public final BaseSlideshowSettingsActivity settings;

   public SettingsClickAction(BaseSlideshowSettingsActivity baseSlideshowSettingsActivity, byte action) {
      this.action = action;
      this.settings = baseSlideshowSettingsActivity;
   }

   @Override
   public final Object invoke() {
      byte action = this.action;
      Unit unit = Unit.INSTANCE;
      BaseSlideshowSettingsActivity activity = this.settings;
      switch (action) {
         case 0:
            return activity.wideLayout;
         case 1: {
            IapManager iapManager = IapManager2.helper;
            // The paywall appears only when business entitlement, limited business and trial are
            // all absent; any one of the three opens the editor.
            if (!IapManager.hasBusinessEntitlement(activity) && !IapManager.isLimitedBusiness(activity) && !IapManager.isOnTrial(activity)) {
               boolean amazonBuild = WebLinkHelper.isAmazonBuild;
               IapManager.showPaywall(activity, true, false);
            } else {
               SharedPreferences prefs = activity.prefs;
               // prefs must be set before this runs; a null value goes to
               // AppUtils.throwUninitialized with the field name.
               if (prefs == null) {
                  AppUtils.throwUninitialized("prefs");
                  throw null;
               }

               String customText = prefs.getString("slideshowCustomText", "");
               // The holder lets the focus and cancel listeners reach the dialog, which is built
               // only after them. It is filled right after construction and before show.
               Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
               AlertBuilder builder = new AlertBuilder(activity);
               builder.setLayout(R.layout.custom_text);
               builder.setTitle(R.string.caption_text);
               builder.cancelable = true;
               // The shown dialog gets the saved caption; the positive button saves the edited one.
               builder.focusListener = new CustomTextListener(dialogHolder, customText, (byte) 1);
               builder.onPositive = new TaggedDispatcher(activity, (byte) 12);
               builder.positiveText(R.string.ok);
               builder.negativeText(R.string.cancel);
               builder.cancelListener = new DialogCancelListener2(dialogHolder, (byte) 3);
               builder.setMessage(R.string.caption_tips);
               builder.wrapInScrollView = true;
               AlertDialog2 dialog = new AlertDialog2(builder);
               dialogHolder.element = dialog;
               boolean amazonBuild = WebLinkHelper.isAmazonBuild;
               MultiModeHelper.sizeDialog(dialog);
               ((AlertDialog2) dialogHolder.element).show();
            }
            return unit;
         }
         case 2: {
            // Case 2 requires the activity to be a SettingsSlideshowDisplayActivity; any other
            // subclass fails this cast with ClassCastException.
            Context context = (SettingsSlideshowDisplayActivity) activity;
            context.startActivity(new Intent(context, GeolocationLookupActivity.class));
            return unit;
         }
         default: {
            AlertBuilder builder = DialogFactory.create(activity);
            builder.setTitleRes(R.string.font_style);
            // The ListView given here is later read back from dialog.builder.view to attach the
            // adapter and listener.
            builder.setView(new ListView(activity), false);
            AlertDialog2 dialog = new AlertDialog2(builder);
            // The cast assumes the dialog's content view is the ListView passed to setView.
            View contentView = dialog.builder.view;
            ListView listView = (ListView) contentView;
            FontStyleAdapter adapter = new FontStyleAdapter();
            adapter.context = activity;
            // fontStyles is static, so this refreshes the list for every FontStyleAdapter before
            // one is attached.
            FontStyleAdapter.fontStyles = FontStyleAdapter.getFontStyles();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new WizardItemClickListener2(activity, dialog, (byte) 0));
            DialogFactory.showDialog(dialog);
            // Styling happens after showDialog and uses the dialog's context. A background of 0 is
            // fully transparent, dividers are removed, and padding is 4 dp on the left, right and
            // bottom but none on top.
            Context context = dialog.getContext();
            listView.setBackgroundColor(0);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setSelector(context.getDrawable(R.drawable.item_selock));
            listView.setItemsCanFocus(false);
            listView.setClipToPadding(false);
            listView.setPadding(DialogFactory.dpToPx(context, 4), 0, DialogFactory.dpToPx(context, 4), DialogFactory.dpToPx(context, 4));
            boolean amazonBuild = WebLinkHelper.isAmazonBuild;
            // Only on TV or tablet devices, a task is posted to run later on the list's message
            // queue.
            if (MultiModeHelper.isTvOrTablet(context)) {
               listView.post(new DispatchTask(listView, (byte) 25));
            }

            return unit;
         }
      }
   }
}
