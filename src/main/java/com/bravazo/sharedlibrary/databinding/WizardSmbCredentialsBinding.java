package com.bravazo.sharedlibrary.databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * View binding of the wizard's SMB sign-in page (wizard_smb_credentials.xml), filled in when the
 * page is built (WizardItemClickListener2 kind 1).
 */
public final class WizardSmbCredentialsBinding {
    public LinearLayout rootView;
    public LinearLayout credentialsButtonsRow;
    public ScrollView credentialsScroll;
    public TextView credentialsServerRow;
    public TextView credentialsSubtitle;
    public EditText smbPassword;
    public LinearLayout smbPasswordRow;
    public EditText smbSaveCredentials;
    public EditText smbSaveCredentialsCheckbox;
    public CheckBox smbSaveCredentialsRow;
    public CheckBox smbShowPasswordRow;
}
