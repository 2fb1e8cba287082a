package com.bravazo.sharedlibrary;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.databinding.WizardBinding;
import com.bravazo.sharedlibrary.databinding.WizardCastBinding;
import com.bravazo.sharedlibrary.databinding.WizardDlnaBinding;
import com.bravazo.sharedlibrary.databinding.WizardJobSlideshowBinding;
import com.bravazo.sharedlibrary.databinding.WizardJobsBinding;
import com.bravazo.sharedlibrary.databinding.WizardMessageBinding;
import com.bravazo.sharedlibrary.databinding.WizardOfflineBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbCredentialsBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbScanBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbSharesBinding;
import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.coroutines.Job;

import unnamed.AlbumEntry;
import unnamed.AnalyticsLogger;
import unnamed.BaseActivity;
import unnamed.ConnectionTestTask;
import unnamed.CredentialsCheckListener;
import unnamed.DlnaServerAdapter;
import unnamed.DlnaStore;
import unnamed.EntryTransform;
import unnamed.CollectionUtils;
import unnamed.Place;
import unnamed.PendingSmbCredentials;
import unnamed.ServerHit;
import unnamed.WizardDlnaUpdater;
import unnamed.WizardPageState;

/**
 * The source setup wizard. Started with the extra page_connect, it lets the user choose a source
 * and set up an SMB share: the share's computer, name and sign-in are tested with a
 * ConnectionTestTask, saved as the active share, and the caller's static callbacks are told which
 * method was set up. Each page is a view in the container, kept with its name in pages.
 */
public class WizardActivity extends BaseActivity {
    /** The ways a source can be set up; the callbacks learn which one was chosen. */
    public enum METHOD { COMPUTER, BROWSER, SMB, DLNA }

    /** Set by the screen that starts the wizard; told what was set up. */
    public static WizardStep callbacks;

    public final ArrayList<WizardPageState> pages = new ArrayList<>();
    public String currentPage;
    public FrameLayout container;
    public Button nextButton;
    public Button skipButton;
    public ImageView iconView;
    public TextView titleView;

    public LinearLayout credentialsRoot;
    public ScrollView credentialsScroll;
    public TextView credentialsSubtitle;
    public EditText smbServer;
    public EditText smbShareName;
    public CheckBox smbGuest;
    public EditText smbDomain;
    public EditText smbUser;
    public LinearLayout smbPasswordRow;
    public EditText smbPassword;
    public CheckBox smbShowPassword;

    /** The wizard screen's views, and the pages' bindings while a page of that kind is built. */
    public WizardBinding binding;
    public WizardSmbScanBinding scanBinding;
    public WizardSmbCredentialsBinding credentialsBinding;
    public WizardSmbSharesBinding smbSharesBinding;
    public WizardDlnaBinding dlnaBinding;
    public WizardJobSlideshowBinding jobSlideshowBinding;
    public WizardJobsBinding jobsBinding;
    public WizardCastBinding castBinding;
    public WizardMessageBinding messageBinding;
    public WizardOfflineBinding offlineBinding;
    /** Numbers each DLNA search; results of an older search are dropped. */
    public int dlnaRequestId;
    /** The SMB server picked on the scan page. */
    public ServerHit selectedItem;
    /** The sign-in waiting for a share to be picked on the share page. */
    public PendingSmbCredentials pendingCredentials;
    /** The DLNA page's running search for media servers. */
    public Job dlnaScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard);
        container = findViewById(R.id.wizard_container);
        nextButton = findViewById(R.id.wizard_next);
        skipButton = findViewById(R.id.wizard_skip);
        iconView = findViewById(R.id.wizard_icon);
        titleView = findViewById(R.id.wizard_title);
        binding = new WizardBinding(findViewById(android.R.id.content), container, nextButton, skipButton, iconView, nextButton);
        nextButton.setOnClickListener(v -> submit());
        skipButton.setOnClickListener(v -> finish());
        if (getIntent().getBooleanExtra("page_connect", false)) {
            AnalyticsLogger.logEvent("onboard_connect", null);
        }
        showConnectPage();
    }

    /** The first page: the kinds of source that can be added. */
    public final void showConnectPage() {
        ListView list = new ListView(this);
        list.setId(R.id.wizard_sources);
        String[] sources = {getString(R.string.wizard_source_smb), getString(R.string.wizard_source_dlna)};
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sources));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                showSmbCredentials();
            } else {
                showDlnaServers();
            }
        });
        container.addView(list, new FrameLayout.LayoutParams(-1, -1));
        showPage(list, "page_connect");
        titleView.setText(R.string.wizard_connect_title);
        nextButton.setVisibility(View.GONE);
    }

    /** The SMB page: computer, share name and sign-in of the share to add. */
    public final void showSmbCredentials() {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.wizard_smb_credentials, null, false);
        credentialsRoot = root;
        credentialsScroll = root.findViewById(R.id.credentials_scroll);
        credentialsSubtitle = root.findViewById(R.id.credentials_subtitle);
        smbServer = root.findViewById(R.id.credentials_server_row);
        smbShareName = root.findViewById(R.id.smb_share_name);
        smbGuest = root.findViewById(R.id.smb_show_password_row);
        smbDomain = root.findViewById(R.id.smb_save_credentials_checkbox);
        smbUser = root.findViewById(R.id.smb_save_credentials);
        smbPasswordRow = root.findViewById(R.id.smb_password_row);
        smbPassword = root.findViewById(R.id.smb_password);
        smbShowPassword = root.findViewById(R.id.smb_save_credentials_row);
        container.addView(root, new FrameLayout.LayoutParams(-1, -1));
        showPage(root, "page_smb_credentials");
        titleView.setText(R.string.wizard_smb_title);
        iconView.setImageResource(R.drawable.ic_dialog_lock);
        credentialsSubtitle.setText(getString(R.string.prompt_credential_entry_subtitle));
        smbGuest.setOnCheckedChangeListener(new CredentialsCheckListener(this, (byte) 9));
        smbShowPassword.setOnCheckedChangeListener(new CredentialsCheckListener(this, (byte) 10));
        // Enter in the user name field submits when no password is asked; in the password field
        // it always submits.
        smbUser.setOnEditorActionListener((view, actionId, event) -> {
            if (isEnter(actionId, event) && smbPasswordRow.getVisibility() != View.VISIBLE) {
                submit();
                return true;
            }
            return false;
        });
        smbPassword.setOnEditorActionListener((view, actionId, event) -> {
            if (isEnter(actionId, event)) {
                submit();
                return true;
            }
            return false;
        });
        nextButton.setVisibility(View.VISIBLE);
        smbServer.requestFocus();
    }

    /** The DLNA page: media servers found on the network (WizardDlnaUpdater fills the grid). */
    public final void showDlnaServers() {
        View root = getLayoutInflater().inflate(R.layout.wizard_dlna, null, false);
        dlnaBinding = new WizardDlnaBinding(root, root.findViewById(R.id.dlna_scroll), root.findViewById(R.id.dlna_grid), root.findViewById(R.id.dlna_state));
        DlnaServerAdapter adapter = new DlnaServerAdapter();
        adapter.context = this;
        adapter.items = new ArrayList();
        adapter.bitmapCache = new HashMap();
        adapter.pendingTasks = new HashMap();
        GridView grid = dlnaBinding.gridView;
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onDlnaServerPicked((Place) adapter.getItem(position)));
        container.addView(root, new FrameLayout.LayoutParams(-1, -1));
        showPage(root, "page_dlna");
        titleView.setText(R.string.wizard_dlna_title);
        nextButton.setVisibility(View.GONE);
        dlnaRequestId++;
        dlnaScan = DlnaDeviceHelper.startDiscovery(this, new WizardDlnaUpdater(dlnaRequestId, this, adapter));
    }

    /**
     * A found server was picked: it replaces the saved server with its id or is added to them,
     * becomes the active server, the callbacks learn that DLNA was set up, and the wizard ends.
     */
    public final void onDlnaServerPicked(Place place) {
        DlnaStore store = DlnaDeviceHelper.getPreferences(this);
        synchronized (DlnaStore.LOCK) {
            ArrayList<Place> connections = store.loadConnections();
            int index = -1;
            for (int i = 0; i < connections.size() && index < 0; i++) {
                if (place.id.equals(connections.get(i).id)) index = i;
            }
            if (index >= 0) {
                connections.set(index, connections.get(index).merge(place));
            } else {
                connections.add(place);
            }
            store.preferences.edit().putString("dlna_connections", CollectionUtils.joinToString(connections, "", null, null, new EntryTransform((byte) 12), 30)).apply();
        }
        store.setActiveConnection(place);
        if (getIntent().getBooleanExtra("page_connect", false)) {
            AnalyticsLogger.logEvent("onboard_dlna_complete", null);
        }
        WizardStep current = callbacks;
        if (current != null) {
            current.onAction(METHOD.DLNA);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (dlnaScan != null) {
            dlnaScan.cancel(null);
        }
        super.onDestroy();
    }

    private static boolean isEnter(int actionId, KeyEvent event) {
        return actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    /** Guest sign-in hides the user and password fields. */
    public final void setGuest(boolean guest) {
        int visibility = guest ? View.GONE : View.VISIBLE;
        smbUser.setVisibility(visibility);
        smbDomain.setVisibility(visibility);
        smbPasswordRow.setVisibility(visibility);
    }

    public final void setPasswordShown(boolean shown) {
        smbPassword.setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        smbPassword.setSelection(smbPassword.getText().length());
    }

    /** Shows hint text formatted with a value, e.g. the computer's name. */
    public final void setHintText(TextView view, int format, String value) {
        view.setText(getString(format, value));
    }

    /** Hides the current page and shows root under the given page name. */
    public final void showPage(View root, String name) {
        WizardPageState last = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (last != null) {
            last.root.setVisibility(View.GONE);
        }
        pages.add(new WizardPageState(root, name));
        root.setVisibility(View.VISIBLE);
        currentPage = name;
    }

    /** Removes a page's view; the page before it shows again. */
    public final void removePage(WizardPageState page) {
        container.removeView(page.root);
        pages.remove(page);
        WizardPageState last = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        currentPage = last == null ? null : last.pageName;
        if (last != null) {
            last.root.setVisibility(View.VISIBLE);
            nextButton.setVisibility("page_connect".equals(last.pageName) ? View.GONE : View.VISIBLE);
        }
    }

    public final void clearPages() {
        pages.clear();
    }

    @Override
    public void onBackPressed() {
        if (pages.size() > 1) {
            removePage(pages.get(pages.size() - 1));
        } else {
            super.onBackPressed();
        }
    }

    /** Tests the share that the SMB page describes; on success it is saved and the wizard ends. */
    public final void submit() {
        if (!"page_smb_credentials".equals(currentPage)) {
            return;
        }
        String server = smbServer.getText().toString().trim();
        String share = smbShareName.getText().toString().trim();
        boolean guest = smbGuest.isChecked();
        String user = guest ? "" : smbUser.getText().toString().trim();
        String password = guest ? "" : smbPassword.getText().toString();
        String domain = guest ? "" : smbDomain.getText().toString().trim();
        AlbumEntry entry = new AlbumEntry(server, share, user, password, domain, share, 32);
        if (entry.isInvalid()) {
            smbShareName.setError(getString(R.string.wizard_smb_missing));
            return;
        }
        showShare(entry);
    }

    /** Tests a share's sign-in; on success it is saved and the wizard ends (onSmbConnected). */
    public final void showShare(AlbumEntry entry) {
        AnalyticsLogger.logEvent("connect_write", null);
        new ConnectionTestTask(this, entry, null).execute();
    }

    /**
     * The current step's prompt was answered (write access: connect; read only: advance): the
     * wizard goes on past the step's check, as its next button would.
     */
    public final void advance() {
        WizardStep current = callbacks;
        if (current != null) {
            current.onNext();
        }
    }

    public final void connect() {
        advance();
    }

    /** The tested share was saved: the callbacks learn that SMB was set up, and the wizard ends. */
    public final void onSmbConnected() {
        if (getIntent().getBooleanExtra("page_connect", false)) {
            AnalyticsLogger.logEvent("onboard_smb_complete", null);
        }
        WizardStep current = callbacks;
        if (current != null) {
            current.onAction(METHOD.SMB);
        }
        setResult(RESULT_OK);
        finish();
    }
}
