/*
 * Handles row clicks for three lists, with kind choosing the branch. Kind 0 saves the chosen font
 * name to the settings activity's preferences, refreshes its rows and overlay preview, and closes
 * the dialog. Kind 1, while the wizard is on page_smb_scan, clears the wizard pages and hides the
 * scan page. It then inflates the SMB credentials layout, binds its views by hand, wires listeners
 * and a focus order when isTvOrTablet holds, and shows it. Other kinds, on page_smb_shares, build
 * credentials from the pending ones and the clicked share name for showShare. A needed field found
 * null ends in AppUtils.throwUninitialized.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.databinding.WizardBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbCredentialsBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbScanBinding;
import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;
import com.bravazo.skyfolio.R;

import java.util.List;

/**
 * Both payload fields are plain Object and are cast inside each branch. A kind paired with the
 * wrong objects therefore fails with ClassCastException only when a row is clicked, not at
 * construction.
 */
public final class WizardItemClickListener2 implements AdapterView.OnItemClickListener {
    /**
     * kind is fixed at construction and read on every click. Values 0 and 1 have their own
     * branches, and every other value falls to the share branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order is first, second, kind. Kind 0 expects a BaseSlideshowSettingsActivity and an
     * AlertDialog2, kind 1 a SourceListAdapter and a WizardActivity, and other kinds a
     * WizardActivity and an SmbShareAdapter. The activity is therefore first for shares but second
     * for scan results.
     */
    public WizardItemClickListener2(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String fontName;
        Object obj = this.second;
        Object owner = this.first;
        switch (this.kind) {
            case 0:
                // A font was picked from the slideshow font list
                BaseSlideshowSettingsActivity settingsActivity = (BaseSlideshowSettingsActivity) owner;
                AlertDialog2 holder = (AlertDialog2) obj;

                // The font list is fetched again on each click and written to the static
                // FontStyleAdapter.fontStyles, which the next lines read back. The row position
                // indexes that fresh list, so the list must have the same order as the rows the
                // user saw.
                List fontStyles = FontStyleAdapter.getFontStyles();
                FontStyleAdapter.fontStyles = fontStyles;

                // When the list is empty, "Default" is stored whatever row was clicked, and
                // position is not used.
                if (fontStyles.size() > 0) {
                    // The stored value is the name field of the FontStyle at the clicked position.
                    fontName = ((FontStyle) FontStyleAdapter.fontStyles.get(position)).name;
                } else {
                    fontName = "Default";
                }
                // The preference write, the result and the refreshes all need prefs. When prefs is
                // null none of them run and the dialog stays open.
                SharedPreferences sharedPreferences = settingsActivity.prefs;
                if (sharedPreferences != null) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so any read of slideshowFont made after this line already sees
                    // the new name.
                    sharedPreferences.edit().putString("slideshowFont", fontName).apply();
                    // -1 is Activity.RESULT_OK, which is what a caller that started this settings
                    // screen for a result receives.
                    settingsActivity.setResult(-1);
                    settingsActivity.refreshRows();

                    SlideshowOverlayPreviewView slideshowOverlayPreviewView = settingsActivity.overlayPreview;
                    // The overlay preview is optional. When it is null its refresh is skipped
                    // without error, unlike the prefs check above.
                    if (slideshowOverlayPreviewView != null) {
                        slideshowOverlayPreviewView.refreshOverlayState();
                    }
                    // The dialog is closed last, after the choice is saved and the rows are
                    // refreshed.
                    holder.dismiss();
                    break;
                } else {
                    // throw null ends the branch whatever throwUninitialized does: if that call
                    // ever returns, throwing null raises a NullPointerException.
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
            case 1:
                // A server was picked from the SMB scan: switch to the credentials page
                SourceListAdapter sourceAdapter = (SourceListAdapter) owner;
                // In this branch the activity is the second payload, and the first is the adapter
                // whose items hold ServerHit rows.
                WizardActivity wizardActivity = (WizardActivity) obj;
                // The cast and get(position) run before the page check, so they can throw even for a
                // click that is then ignored.
                ServerHit item = (ServerHit) ((List) sourceAdapter.items).get(position);

                // hostName may be null. address is the fallback label for the server line set
                // further down.
                String hostname = item.hostName;
                String text = item.address;
                // Clicks are acted on only while currentPage is page_smb_scan. On any other page
                // the handler returns before changing the wizard.
                if (!AppUtils.equalsNullable(wizardActivity.currentPage, "page_smb_scan")) {
                    return;
                }
                // The last entry of pages, if there is one, is passed to removePage before
                // clearPages runs. An empty list skips removePage.
                WizardPageState wizardPageState = (WizardPageState) CollectionUtils.lastOrNull(wizardActivity.pages);
                if (wizardPageState != null) {
                    wizardActivity.removePage(wizardPageState);
                }
                wizardActivity.clearPages();
                // The clicked hit is stored on the activity before any view is built.
                wizardActivity.selectedItem = item;
                WizardSmbScanBinding scanBinding = wizardActivity.scanBinding;
                if (scanBinding != null) {
                    LinearLayout linearLayout = scanBinding.root;

                    // 8 is View.GONE, so the scan page stops taking layout space.
                    linearLayout.setVisibility(8);
                    boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                    // Both dimensions are -2, ViewGroup.LayoutParams.WRAP_CONTENT. These params,
                    // with the gravity set next, are the ones used when the credentials root is
                    // added to the container.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                    layoutParams.gravity = 8388691;
                    // Inflating with a null parent and attachToRoot false means the layout root's
                    // own XML layout params are not applied. The view is attached later with the
                    // params built above.
                    View inflate = wizardActivity.getLayoutInflater().inflate(R.layout.wizard_smb_credentials, null, false);
                    // Each lookup sets missingViewId first, so when one fails, the error below names exactly
                    // the missing view ID. Lookups stop at the first missing view.
                    int missingViewId = R.id.credentials_buttons_row;
                    // Each cast must match the view type in the layout. A view that exists but has
                    // another type throws ClassCastException here instead of reaching the
                    // missing-view error.
                    LinearLayout buttonsRow = (LinearLayout) inflate.findViewById(R.id.credentials_buttons_row);
                    if (buttonsRow != null) {
                        missingViewId = R.id.credentials_scroll;
                        ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.credentials_scroll);
                        if (scrollView != null) {
                            missingViewId = R.id.credentials_server_row;
                            TextView serverRow = (TextView) inflate.findViewById(R.id.credentials_server_row);
                            if (serverRow != null) {
                                missingViewId = R.id.credentials_subtitle;
                                TextView subtitle = (TextView) inflate.findViewById(R.id.credentials_subtitle);
                                if (subtitle != null) {
                                    missingViewId = R.id.smb_password;
                                    EditText passwordField = (EditText) inflate.findViewById(R.id.smb_password);
                                    if (passwordField != null) {
                                        missingViewId = R.id.smb_password_row;
                                        LinearLayout passwordRow = (LinearLayout) inflate.findViewById(R.id.smb_password_row);
                                        if (passwordRow != null) {
                                            missingViewId = R.id.smb_save_credentials;
                                            // The binding's field types come from these casts:
                                            // smbSaveCredentials and smbSaveCredentialsCheckbox
                                            // are EditText, and smbSaveCredentialsRow and
                                            // smbShowPasswordRow are CheckBox. The check listeners
                                            // further down go on the two CheckBox fields, and the
                                            // editor-action handlers go on smbSaveCredentials and
                                            // smbPassword.
                                            EditText saveCredentialsField = (EditText) inflate.findViewById(R.id.smb_save_credentials);
                                            if (saveCredentialsField != null) {
                                                missingViewId = R.id.smb_save_credentials_checkbox;
                                                EditText saveCredentialsCheckbox = (EditText) inflate.findViewById(R.id.smb_save_credentials_checkbox);
                                                if (saveCredentialsCheckbox != null) {
                                                    missingViewId = R.id.smb_save_credentials_row;
                                                    CheckBox saveCredentialsRow = (CheckBox) inflate.findViewById(R.id.smb_save_credentials_row);
                                                    if (saveCredentialsRow != null) {
                                                        missingViewId = R.id.smb_show_password_row;
                                                        CheckBox showPasswordRow = (CheckBox) inflate.findViewById(R.id.smb_show_password_row);
                                                        if (showPasswordRow != null) {
                                                            // Reached only when all ten lookups succeeded. The
                                                            // inflated root itself must be a LinearLayout for
                                                            // this cast.
                                                            LinearLayout rootLayout = (LinearLayout) inflate;

                                                            // The binding is filled by hand with the root and
                                                            // all ten views, then stored on the activity. Every
                                                            // later step reads views back through
                                                            // wizardActivity.credentialsBinding and null-checks
                                                            // it each time.
                                                            WizardSmbCredentialsBinding credentials = new WizardSmbCredentialsBinding();
                                                            credentials.rootView = rootLayout;
                                                            credentials.credentialsButtonsRow = buttonsRow;
                                                            credentials.credentialsScroll = scrollView;
                                                            credentials.credentialsServerRow = serverRow;
                                                            credentials.credentialsSubtitle = subtitle;
                                                            credentials.smbPassword = passwordField;
                                                            credentials.smbPasswordRow = passwordRow;
                                                            credentials.smbSaveCredentials = saveCredentialsField;
                                                            credentials.smbSaveCredentialsCheckbox = saveCredentialsCheckbox;
                                                            credentials.smbSaveCredentialsRow = saveCredentialsRow;
                                                            credentials.smbShowPasswordRow = showPasswordRow;
                                                            wizardActivity.credentialsBinding = credentials;

                                                            // Attaching needs the wizard binding, whose
                                                            // container receives the credentials root.
                                                            WizardBinding wizardForContainer = wizardActivity.binding;
                                                            if (wizardForContainer != null) {
                                                                FrameLayout frameLayout = wizardForContainer.container;

                                                                // From here on the credentials root stays in the
                                                                // container even if a later step throws.
                                                                frameLayout.addView(rootLayout, layoutParams);

                                                                // credentialsBinding is read again rather than
                                                                // reusing the local credentials. Each later step
                                                                // does the same, so every step acts on whatever
                                                                // binding the activity holds at that moment.
                                                                WizardSmbCredentialsBinding credentialsForRoot = wizardActivity.credentialsBinding;
                                                                if (credentialsForRoot != null) {
                                                                    LinearLayout pageRoot = credentialsForRoot.rootView;
                                                                    // getClass() serves as a null check: a null rootView
                                                                    // throws NullPointerException before showPage is
                                                                    // called.
                                                                    pageRoot.getClass();

                                                                    // showPage receives the new root and the name
                                                                    // page_smb_credentials, which differs from
                                                                    // page_smb_scan, the only page on which this branch
                                                                    // acts.
                                                                    wizardActivity.showPage(pageRoot, "page_smb_credentials");
                                                                    WizardSmbCredentialsBinding credentialsForSubtitle = wizardActivity.credentialsBinding;
                                                                    if (credentialsForSubtitle != null) {
                                                                        TextView subtitleLabel = credentialsForSubtitle.credentialsSubtitle;

                                                                        // The subtitle comes from a string resource and is
                                                                        // set for every hit. Only the server line below
                                                                        // depends on the clicked hit.
                                                                        subtitleLabel.setText(wizardActivity.getString(R.string.prompt_credential_entry_subtitle));
                                                                        // The label starts as the address and switches to
                                                                        // the host name only when that name is non-null, not
                                                                        // blank and not equal to the address. Host media-box
                                                                        // shows media-box, while a null or blank host shows
                                                                        // the address.
                                                                        if (hostname != null) {
                                                                            if (!StringUtils.isBlank(hostname) && !hostname.equals(text)) {
                                                                                text = hostname;
                                                                            }
                                                                        }
                                                                        WizardSmbCredentialsBinding credentialsForServerRow = wizardActivity.credentialsBinding;
                                                                        if (credentialsForServerRow != null) {
                                                                            TextView serverLabel = credentialsForServerRow.credentialsServerRow;

                                                                            // setHintText fills the server line from
                                                                            // prompt_wizard_network_name and the chosen label.
                                                                            wizardActivity.setHintText(serverLabel, R.string.prompt_wizard_network_name, text);
                                                                            WizardSmbCredentialsBinding credentialsForShowPassword = wizardActivity.credentialsBinding;
                                                                            if (credentialsForShowPassword != null) {
                                                                                CheckBox showPasswordBox = credentialsForShowPassword.smbShowPasswordRow;

                                                                                // Both CheckBoxes get a CredentialsCheckListener
                                                                                // bound to the activity: byte 9 for
                                                                                // smbShowPasswordRow and byte 10 for
                                                                                // smbSaveCredentialsRow. The byte picks the
                                                                                // listener's behaviour inside that class.
                                                                                showPasswordBox.setOnCheckedChangeListener(new CredentialsCheckListener(wizardActivity, (byte) 9));
                                                                                WizardSmbCredentialsBinding credentialsForSaveRow = wizardActivity.credentialsBinding;
                                                                                if (credentialsForSaveRow != null) {
                                                                                    CheckBox saveCredentialsBox = credentialsForSaveRow.smbSaveCredentialsRow;

                                                                                    saveCredentialsBox.setOnCheckedChangeListener(new CredentialsCheckListener(wizardActivity, (byte) 10));
                                                                                    WizardSmbCredentialsBinding credentialsForSaveField = wizardActivity.credentialsBinding;
                                                                                    if (credentialsForSaveField != null) {
                                                                                        EditText saveCredentialsInput = credentialsForSaveField.smbSaveCredentials;

                                                                                        // smbSaveCredentials and smbPassword get
                                                                                        // EditorActionHandler instances with bytes 2 and 3,
                                                                                        // so the keyboard action on each field goes to an
                                                                                        // activity-bound handler.
                                                                                        saveCredentialsInput.setOnEditorActionListener(new EditorActionHandler(wizardActivity, (byte) 2));
                                                                                        WizardSmbCredentialsBinding credentialsForPassword = wizardActivity.credentialsBinding;
                                                                                        if (credentialsForPassword != null) {
                                                                                            EditText passwordInput = credentialsForPassword.smbPassword;

                                                                                            passwordInput.setOnEditorActionListener(new EditorActionHandler(wizardActivity, (byte) 3));
                                                                                            WizardBinding wizardForNext = wizardActivity.binding;
                                                                                            if (wizardForNext != null) {
                                                                                                // 8 hides the Next button and 0 (View.VISIBLE) shows
                                                                                                // Skip, so Skip is the only one of the two offered
                                                                                                // on this page.
                                                                                                wizardForNext.nextButton.setVisibility(8);
                                                                                                WizardBinding wizardForSkip = wizardActivity.binding;
                                                                                                if (wizardForSkip != null) {
                                                                                                    wizardForSkip.skipButton.setVisibility(0);
                                                                                                    WizardBinding wizardForIcon = wizardActivity.binding;
                                                                                                    if (wizardForIcon != null) {
                                                                                                        // The header icon switches to ic_dialog_lock for
                                                                                                        // this step.
                                                                                                        wizardForIcon.iconView.setImageResource(R.drawable.ic_dialog_lock);
                                                                                                        // Explicit focus links are set only when
                                                                                                        // MultiModeHelper.isTvOrTablet is true; otherwise
                                                                                                        // the platform's default focus search applies. Each
                                                                                                        // target was found by ID, so getId() returns a real
                                                                                                        // ID and not View.NO_ID.
                                                                                                        if (MultiModeHelper.isTvOrTablet(wizardActivity)) {
                                                                                                            WizardSmbCredentialsBinding credentialsForServerDown = wizardActivity.credentialsBinding;
                                                                                                            if (credentialsForServerDown != null) {
                                                                                                                // Down from credentialsServerRow moves to
                                                                                                                // smbShowPasswordRow, the start of a chain that
                                                                                                                // continues to smbSaveCredentialsCheckbox.
                                                                                                                credentialsForServerDown.credentialsServerRow.setNextFocusDownId(credentialsForServerDown.smbShowPasswordRow.getId());
                                                                                                                WizardSmbCredentialsBinding credentialsForShowPasswordUp = wizardActivity.credentialsBinding;
                                                                                                                if (credentialsForShowPasswordUp != null) {
                                                                                                                    // Up from smbShowPasswordRow returns to
                                                                                                                    // credentialsServerRow, the reverse of the link just
                                                                                                                    // set.
                                                                                                                    credentialsForShowPasswordUp.smbShowPasswordRow.setNextFocusUpId(credentialsForShowPasswordUp.credentialsServerRow.getId());
                                                                                                                    WizardSmbCredentialsBinding credentialsForShowPasswordDown = wizardActivity.credentialsBinding;
                                                                                                                    if (credentialsForShowPasswordDown != null) {
                                                                                                                        // Down from smbShowPasswordRow continues to
                                                                                                                        // smbSaveCredentialsCheckbox, which also gets
                                                                                                                        // initial focus at the end of this branch.
                                                                                                                        credentialsForShowPasswordDown.smbShowPasswordRow.setNextFocusDownId(credentialsForShowPasswordDown.smbSaveCredentialsCheckbox.getId());
                                                                                                                        WizardSmbCredentialsBinding credentialsForCheckboxUp = wizardActivity.credentialsBinding;
                                                                                                                        if (credentialsForCheckboxUp != null) {
                                                                                                                            // Up from smbSaveCredentialsCheckbox leads back to
                                                                                                                            // smbShowPasswordRow, so the first chain works in
                                                                                                                            // both directions.
                                                                                                                            credentialsForCheckboxUp.smbSaveCredentialsCheckbox.setNextFocusUpId(credentialsForCheckboxUp.smbShowPasswordRow.getId());
                                                                                                                            WizardSmbCredentialsBinding credentialsForSaveFieldDown = wizardActivity.credentialsBinding;
                                                                                                                            if (credentialsForSaveFieldDown != null) {
                                                                                                                                // A second chain starts here: smbSaveCredentials
                                                                                                                                // leads down to smbSaveCredentialsRow.
                                                                                                                                credentialsForSaveFieldDown.smbSaveCredentials.setNextFocusDownId(credentialsForSaveFieldDown.smbSaveCredentialsRow.getId());
                                                                                                                                WizardSmbCredentialsBinding credentialsForSaveRowUp = wizardActivity.credentialsBinding;
                                                                                                                                if (credentialsForSaveRowUp != null) {
                                                                                                                                    // Up from smbSaveCredentialsRow returns to
                                                                                                                                    // smbSaveCredentials.
                                                                                                                                    credentialsForSaveRowUp.smbSaveCredentialsRow.setNextFocusUpId(credentialsForSaveRowUp.smbSaveCredentials.getId());
                                                                                                                                    WizardSmbCredentialsBinding credentialsForSaveRowDown = wizardActivity.credentialsBinding;
                                                                                                                                    if (credentialsForSaveRowDown != null) {
                                                                                                                                        CheckBox saveRowBox = credentialsForSaveRowDown.smbSaveCredentialsRow;

                                                                                                                                        WizardBinding wizardForSaveRowDown = wizardActivity.binding;
                                                                                                                                        if (wizardForSaveRowDown != null) {
                                                                                                                                            // Down from smbSaveCredentialsRow leaves the page's
                                                                                                                                            // fields for the wizard's skip button, so this step
                                                                                                                                            // needs binding as well as the credentials binding.
                                                                                                                                            saveRowBox.setNextFocusDownId(wizardForSaveRowDown.skipButton.getId());
                                                                                                                                            WizardSmbCredentialsBinding credentialsForPasswordUp = wizardActivity.credentialsBinding;
                                                                                                                                            if (credentialsForPasswordUp != null) {
                                                                                                                                                // smbPassword leads up to smbSaveCredentials.
                                                                                                                                                credentialsForPasswordUp.smbPassword.setNextFocusUpId(credentialsForPasswordUp.smbSaveCredentials.getId());
                                                                                                                                                WizardSmbCredentialsBinding credentialsForPasswordDown = wizardActivity.credentialsBinding;
                                                                                                                                                if (credentialsForPasswordDown != null) {
                                                                                                                                                    EditText passwordEdit = credentialsForPasswordDown.smbPassword;

                                                                                                                                                    WizardBinding wizardForPasswordDown = wizardActivity.binding;
                                                                                                                                                    if (wizardForPasswordDown != null) {
                                                                                                                                                        // smbPassword also leads down to the skip button.
                                                                                                                                                        passwordEdit.setNextFocusDownId(wizardForPasswordDown.skipButton.getId());
                                                                                                                                                        WizardBinding wizardForSkipUp = wizardActivity.binding;
                                                                                                                                                        if (wizardForSkipUp != null) {
                                                                                                                                                            Button button = wizardForSkipUp.skipButton;

                                                                                                                                                            WizardSmbCredentialsBinding credentialsForSkipUp = wizardActivity.credentialsBinding;
                                                                                                                                                            if (credentialsForSkipUp != null) {
                                                                                                                                                                // Up from the skip button goes to
                                                                                                                                                                // smbSaveCredentialsRow.
                                                                                                                                                                button.setNextFocusUpId(credentialsForSkipUp.smbSaveCredentialsRow.getId());
                                                                                                                                                                WizardSmbCredentialsBinding credentialsForScroll = wizardActivity.credentialsBinding;
                                                                                                                                                                if (credentialsForScroll != null) {
                                                                                                                                                                    // The scroll view gets a WizardFocusListener with
                                                                                                                                                                    // byte 9 as the last step of the focus setup.
                                                                                                                                                                    credentialsForScroll.credentialsScroll.setOnFocusChangeListener(new WizardFocusListener(wizardActivity, (byte) 9));
                                                                                                                                                                } else {
                                                                                                                                                                    // Each else branch in this chain fires when
                                                                                                                                                                    // credentialsBinding or binding reads null at that
                                                                                                                                                                    // step. Links set before it stay in place, so a
                                                                                                                                                                    // failure leaves the focus order partly wired.
                                                                                                                                                                    AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                                                                throw null;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            AppUtils.throwUninitialized("binding");
                                                                                                                                                            throw null;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        AppUtils.throwUninitialized("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            AppUtils.throwUninitialized("binding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                                    throw null;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                                throw null;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                        throw null;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                    throw null;
                                                                                                                }
                                                                                                            } else {
                                                                                                                // credentialsBinding is null at the first focus
                                                                                                                // step. No focus links are set yet, but everything
                                                                                                                // before the focus setup is done.
                                                                                                                AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                                throw null;
                                                                                                            }
                                                                                                        }
                                                                                                        // Initial focus goes to smbSaveCredentialsCheckbox
                                                                                                        // on every device, after any focus links. The return
                                                                                                        // ends a successful click.
                                                                                                        WizardSmbCredentialsBinding credentialsForFirstFocus = wizardActivity.credentialsBinding;
                                                                                                        if (credentialsForFirstFocus != null) {
                                                                                                            credentialsForFirstFocus.smbSaveCredentialsCheckbox.requestFocus();
                                                                                                            return;
                                                                                                        } else {
                                                                                                            AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    }
                                                                                                    // binding is null at the icon step; Next is already
                                                                                                    // hidden and Skip already shown.
                                                                                                    AppUtils.throwUninitialized("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // binding is null before Skip is shown; the Next
                                                                                                // button is already hidden.
                                                                                                AppUtils.throwUninitialized("binding");
                                                                                                throw null;
                                                                                            }
                                                                                            // binding is null before Next is hidden; the page is
                                                                                            // shown and all four listeners are wired.
                                                                                            AppUtils.throwUninitialized("binding");
                                                                                            throw null;
                                                                                        }
                                                                                        // credentialsBinding is null before the smbPassword
                                                                                        // handler; the smbSaveCredentials handler is already
                                                                                        // set.
                                                                                        AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                        throw null;
                                                                                    }
                                                                                    // credentialsBinding is null before the
                                                                                    // smbSaveCredentials handler; both check listeners
                                                                                    // are already set.
                                                                                    AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                    throw null;
                                                                                }
                                                                                // credentialsBinding is null before the
                                                                                // smbSaveCredentialsRow listener; only the
                                                                                // show-password listener is set.
                                                                                AppUtils.throwUninitialized("smb_credentials_binding");
                                                                                throw null;
                                                                            }
                                                                            // credentialsBinding is null before any listener is
                                                                            // wired; the server line is already filled.
                                                                            AppUtils.throwUninitialized("smb_credentials_binding");
                                                                            throw null;
                                                                        }
                                                                        // credentialsBinding is null before the server line
                                                                        // is filled; the subtitle is already set.
                                                                        AppUtils.throwUninitialized("smb_credentials_binding");
                                                                        throw null;
                                                                    }
                                                                    // credentialsBinding is null right after showPage,
                                                                    // so the page is registered but not filled in.
                                                                    AppUtils.throwUninitialized("smb_credentials_binding");
                                                                    throw null;
                                                                }
                                                                // credentialsBinding is null after the root was
                                                                // added to the container but before showPage.
                                                                AppUtils.throwUninitialized("smb_credentials_binding");
                                                                throw null;
                                                            }
                                                            // binding is null, so the new credentialsBinding is
                                                            // stored but its root is never attached.
                                                            AppUtils.throwUninitialized("binding");
                                                            throw null;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is reached only when a view lookup failed, and the message carries the
                    // full resource name for ID missingViewId. By then the scan list is already hidden, the
                    // pages are cleared and selectedItem is set; none of this is undone.
                    MultiplexListener.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingViewId)));
                    // If MultiplexListener.throwNullPointer returns instead of throwing, the click
                    // ends here without showPage having run.
                    return;
                }
                // With no scan binding the error names smb_scan_binding. Nothing was inflated, but
                // the page removal, clearPages and selectedItem above have already run.
                AppUtils.throwUninitialized("smb_scan_binding");
                throw null;
            default:
                // A share was picked from the SMB share list
                WizardActivity shareWizard = (WizardActivity) owner;
                // In this branch the activity is the first payload and the share adapter the
                // second.
                SmbShareAdapter adapter = (SmbShareAdapter) obj;
                // Clicks are acted on only while currentPage is page_smb_shares; other pages
                // return at once.
                if (!AppUtils.equalsNullable(shareWizard.currentPage, "page_smb_shares")) {
                    return;
                }
                // Without pending credentials the click is dropped silently. Otherwise the
                // ShareItem at position in adapter.shares supplies its name to toCredentials, and
                // showShare receives the result.
                PendingSmbCredentials pendingSmbCredentials = shareWizard.pendingCredentials;
                if (pendingSmbCredentials != null) {
                    shareWizard.showShare(pendingSmbCredentials.toCredentials(((ShareItem) adapter.shares.get(position)).name));
                    return;
                }
                return;
        }
    }
}
