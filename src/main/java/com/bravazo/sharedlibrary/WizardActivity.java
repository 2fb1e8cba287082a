package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.databinding.WizardBinding;
import com.bravazo.sharedlibrary.databinding.WizardCastBinding;
import com.bravazo.sharedlibrary.databinding.WizardDlnaBinding;
import com.bravazo.sharedlibrary.databinding.WizardJobSlideshowBinding;
import com.bravazo.sharedlibrary.databinding.WizardJobsBinding;
import com.bravazo.sharedlibrary.databinding.WizardMessageBinding;
import com.bravazo.sharedlibrary.databinding.WizardOfflineBinding;
import com.bravazo.sharedlibrary.databinding.WizardPhotoBackgroundBinding;
import com.bravazo.sharedlibrary.databinding.WizardPhotoBinding;
import com.bravazo.sharedlibrary.databinding.WizardSignageBinding;
import com.bravazo.sharedlibrary.databinding.WizardSlideshowBinding;
import com.bravazo.sharedlibrary.databinding.WizardWidgetBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbCredentialsBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbScanBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbSharesBinding;
import com.bravazo.skyfolio.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Job;

import unnamed.AbstractParcelCodec;
import unnamed.AlbumEntry;
import unnamed.SelectAlbumWizardCallbacks;
import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AnalyticsLogger;
import unnamed.BaseActivity;
import unnamed.ConnectionTestTask;
import unnamed.DlnaServerAdapter;
import unnamed.DlnaWizardCallback;
import unnamed.ItemClickHandler;
import unnamed.MultiPurposeAction;
import unnamed.PendingSmbCredentials;
import unnamed.ServerHit;
import unnamed.SettingToggleListener;
import unnamed.SlideshowPreferenceUpdate;
import unnamed.WizardCheckedChangeListener;
import unnamed.WizardClickListener;
import unnamed.WizardFocusListener;
import unnamed.WizardDlnaUpdater;
import unnamed.WizardPageState;

/**
 * The setup wizard. Started with the extra page_connect, it lets the user choose a source and set
 * up an SMB share in the server form (MultiPurposeAction checks it): the share's computer, name
 * and sign-in are tested with a ConnectionTestTask, saved as the active share, and the caller's
 * static callbacks are told which method was set up.
 * Started with page_jobs, it is the first-run onboarding: the jobs page, the pages the chosen job
 * leads to (each stores its choices in the default preferences), and the trial page when
 * page_trial says. Each page is a view in the container, kept with its name in pages.
 */
public class WizardActivity extends BaseActivity {
    /** The ways a source can be set up; the callbacks learn which one was chosen. */
    public enum METHOD { COMPUTER, BROWSER, SMB, DLNA }

    /** Set by the screen that starts the wizard; told what was set up. */
    public static WizardStep callbacks;
    /** Set by the album list that opens the connect wizard: a picked DLNA server is added to its sources. */
    public static DlnaWizardCallback callback;

    public final ArrayList<WizardPageState> pages = new ArrayList<>();
    public String currentPage;
    public FrameLayout container;
    public Button nextButton;
    public Button skipButton;
    public ImageView iconView;
    public TextView titleView;

    /** The SMB server form while it shows; it closes when the tested share is saved. */
    public AlertDialog2 serverForm;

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
    public WizardSlideshowBinding slideshowBinding;
    public WizardPhotoBinding photoBinding;
    public WizardPhotoBackgroundBinding photoBackgroundBinding;
    public WizardWidgetBinding widgetBinding;
    public WizardSignageBinding signageBinding;
    /** The default preferences, which the onboarding's pages write. */
    public SharedPreferences prefs;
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
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (getIntent().getBooleanExtra("page_jobs", false)) {
            nextButton.setOnClickListener(new WizardClickListener(this, (byte) 2));
            skipButton.setOnClickListener(new WizardClickListener(this, (byte) 3));
            nextButton.setText(R.string.wizard_next);
            skipButton.setText(R.string.wizard_skip);
            showJobsPage();
            return;
        }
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
                showServerForm();
            } else {
                showDlnaServers();
            }
        });
        container.addView(list, new FrameLayout.LayoutParams(-1, -1));
        showPage(list, "page_connect");
        titleView.setText(R.string.wizard_connect_title);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * The SMB server form: host, share and sign-in, the domain behind the options toggle. OK
     * (MultiPurposeAction) checks the entries and tests the share; the form stays open meanwhile.
     */
    public final void showServerForm() {
        AlertBuilder builder = new AlertBuilder(this);
        builder.title(R.string.wizard_smb_title);
        builder.customView(R.layout.smb_server_form);
        builder.positiveText(android.R.string.ok);
        builder.negativeText(android.R.string.cancel);
        builder.autoDismiss = false;
        // Opened from the album list's shared-folder settings (not its add row), the form holds the
        // active share, which the tested entry replaces.
        AlbumEntry existing = callbacks instanceof SelectAlbumWizardCallbacks && !((SelectAlbumWizardCallbacks) callbacks).addAccount
                ? SmbConnections.getActiveConnection(this) : null;
        if (existing != null) {
            ((EditText) builder.view.findViewById(R.id.smb_host)).setText(existing.server);
            ((EditText) builder.view.findViewById(R.id.smb_share)).setText(existing.share);
            ((EditText) builder.view.findViewById(R.id.smb_user)).setText(existing.user);
            ((EditText) builder.view.findViewById(R.id.smb_password)).setText(existing.auth);
            ((EditText) builder.view.findViewById(R.id.smb_domain)).setText(existing.domain);
        }
        builder.onPositive = new MultiPurposeAction(this, existing, this, (byte) 1);
        builder.onNegative = (dialog, which) -> dialog.dismiss();
        Ref.ObjectRef<AlertDialog2> form = new Ref.ObjectRef<>();
        ((CompoundButton) builder.view.findViewById(R.id.wizard_basic_options)).setOnCheckedChangeListener(new WizardCheckedChangeListener(form, (byte) 7));
        form.element = new AlertDialog2(builder);
        serverForm = form.element;
        serverForm.show();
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
        grid.setOnItemClickListener(new ItemClickHandler(this, (byte) 1));
        container.addView(root, new FrameLayout.LayoutParams(-1, -1));
        showPage(root, "page_dlna");
        titleView.setText(R.string.wizard_dlna_title);
        nextButton.setVisibility(View.GONE);
        refreshList();
        dlnaScan = DlnaDeviceHelper.startDiscovery(this, new WizardDlnaUpdater(dlnaRequestId, this, adapter));
    }

    /** The DLNA page's search ends (a server was picked): late results are dropped. */
    public final void refreshList() {
        dlnaRequestId++;
        if (dlnaScan != null) {
            dlnaScan.cancel(null);
        }
    }

    @Override
    protected void onDestroy() {
        refreshList();
        super.onDestroy();
    }

    /** Guest sign-in hides the sign-in page's user, domain and password fields. */
    public final void setGuest(boolean guest) {
        int visibility = guest ? View.GONE : View.VISIBLE;
        credentialsBinding.smbSaveCredentials.setVisibility(visibility);
        credentialsBinding.smbSaveCredentialsCheckbox.setVisibility(visibility);
        credentialsBinding.smbPasswordRow.setVisibility(visibility);
    }

    public final void setPasswordShown(boolean shown) {
        EditText password = credentialsBinding.smbPassword;
        password.setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        password.setSelection(password.getText().length());
    }

    /** Shows hint text formatted with a value, e.g. the computer's name. */
    public final void setHintText(TextView view, int format, String value) {
        view.setText(getString(format, value));
    }

    /**
     * Hides the current page and shows root under the given page name. A hidden page keeps its
     * size (a preview on it waits for one).
     */
    public final void showPage(View root, String name) {
        WizardPageState last = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (last != null) {
            last.root.setVisibility(View.INVISIBLE);
            last.nextText = nextButton.getText();
            last.nextVisibility = nextButton.getVisibility();
            last.nextEnabled = nextButton.isEnabled();
            last.root.setTag(R.id.wizard_title, titleView.getText());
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
            nextButton.setText(last.nextText);
            nextButton.setVisibility(last.nextVisibility);
            nextButton.setEnabled(last.nextEnabled);
            titleView.setText((CharSequence) last.root.getTag(R.id.wizard_title));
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

    /**
     * The sign-in page of a server found on the network was sent: its sign-in waits for a share of
     * that server to be picked (WizardItemClickListener2 completes it).
     */
    public final void submit() {
        if (!"page_smb_credentials".equals(currentPage)) {
            return;
        }
        WizardSmbCredentialsBinding page = credentialsBinding;
        boolean guest = page.smbShowPasswordRow.isChecked();
        pendingCredentials = new PendingSmbCredentials(selectedItem.address,
                guest ? "" : page.smbSaveCredentials.getText().toString().trim(),
                guest ? "" : page.smbPassword.getText().toString(),
                guest ? "" : page.smbSaveCredentialsCheckbox.getText().toString().trim());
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
        if (serverForm != null) {
            serverForm.dismiss();
        }
        WizardStep current = callbacks;
        if (current != null) {
            current.onAction(METHOD.SMB);
        }
        setResult(RESULT_OK);
        finish();
    }

    /** Adds an onboarding page from its layout and shows it with its title and the next button. */
    private View addPage(int layout, String name, int title) {
        View root = getLayoutInflater().inflate(layout, container, false);
        container.addView(root);
        showPage(root, name);
        titleView.setText(title);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        return root;
    }

    /** Checks a choice as stored, then hands its changes to the listener. */
    private static void bindChoice(View root, int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = root.findViewById(id);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    /** The jobs page: next waits for a job (user_job) to be chosen. */
    public final void showJobsPage() {
        View root = addPage(R.layout.wizard_jobs, "page_jobs", R.string.wizard_jobs_title);
        RadioButton slideshow = root.findViewById(R.id.job_slideshow);
        jobsBinding = new WizardJobsBinding(root, (ScrollView) root, slideshow);
        root.setOnFocusChangeListener(new WizardFocusListener(this, (byte) 4));
        String job = prefs.getString("user_job", null);
        bindChoice(root, R.id.job_slideshow, job != null && job.startsWith("slideshow"), new WizardCheckedChangeListener(prefs, (byte) 0));
        slideshow.setOnClickListener(v -> nextButton.setEnabled(true));
        int[] ids = {R.id.job_browse, R.id.job_cast, R.id.job_offline, R.id.job_upload};
        String[] jobs = {"browse", "cast", "offline", "upload"};
        for (int i = 0; i < ids.length; i++) {
            bindChoice(root, ids[i], jobs[i].equals(job), new SettingToggleListener(prefs, this, (byte) (6 + i)));
        }
        nextButton.setEnabled(job != null);
    }

    /** The slideshow job's page: a personal slideshow, signage or a presentation. */
    public final void showJobSlideshowPage() {
        View root = addPage(R.layout.wizard_job_slideshow, "page_job_slideshow", R.string.wizard_job_slideshow_title);
        jobSlideshowBinding = new WizardJobSlideshowBinding(root, (ScrollView) root);
        root.setOnFocusChangeListener(new WizardFocusListener(this, (byte) 2));
        String job = prefs.getString("user_job", "slideshow_personal");
        int[] ids = {R.id.job_slideshow_personal, R.id.job_slideshow_signage, R.id.job_slideshow_presentation};
        String[] jobs = {"slideshow_personal", "slideshow_signage", "slideshow_presentation"};
        for (int i = 0; i < ids.length; i++) {
            bindChoice(root, ids[i], jobs[i].equals(job), new WizardCheckedChangeListener(prefs, (byte) i));
        }
    }

    /** The slideshow page: time per photo and transition, each picked from its list, and video sound. */
    public final void showSlideshowPage() {
        View root = addPage(R.layout.wizard_slideshow, "page_slideshow", R.string.wizard_slideshow_title);
        slideshowBinding = new WizardSlideshowBinding(root, root.findViewById(R.id.slideshow_interval), root.findViewById(R.id.slideshow_animation), root.findViewById(R.id.slideshow_animation_preview));
        SlideshowPreferenceUpdate animation = new SlideshowPreferenceUpdate(prefs, this, (byte) 0);
        SlideshowPreferenceUpdate interval = new SlideshowPreferenceUpdate(prefs, this, (byte) 1);
        animation.invoke();
        interval.invoke();
        slideshowBinding.intervalButton.setOnClickListener(v -> choose("slideshowInterval", "3", R.array.slideshowTimeValues, R.array.slideshowTimes, interval));
        slideshowBinding.animationLabel.setOnClickListener(v -> choose("slideshowAnimation", "normalfade", R.array.slideshowAnimationValues, R.array.slideshowAnimations, animation));
        bindChoice(root, R.id.slideshow_mute_videos, prefs.getBoolean("slideshowMuteVideos", false), new WizardCheckedChangeListener(prefs, (byte) 3));
    }

    /** A list of a setting's labels; the picked one's value is stored and the page refreshed. */
    private void choose(String key, String fallback, int valuesId, int labelsId, SlideshowPreferenceUpdate refresh) {
        String[] values = getResources().getStringArray(valuesId);
        int checked = java.util.Arrays.asList(values).indexOf(prefs.getString(key, fallback));
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setSingleChoiceItems(labelsId, checked, (dialog, which) -> {
                    prefs.edit().putString(key, values[which]).apply();
                    refresh.invoke();
                    dialog.dismiss();
                })
                .show();
    }

    /** The label of a setting's value: the entry of labelsId at the value's place in valuesId. */
    public static String formatLabel(Context context, String value, int valuesId, int labelsId) {
        String[] values = context.getResources().getStringArray(valuesId);
        String[] labels = context.getResources().getStringArray(labelsId);
        for (int i = 0; i < values.length && i < labels.length; i++) {
            if (values[i].equals(value)) {
                return labels[i];
            }
        }
        return value;
    }

    /** The photo page: fill the screen ("size") or show the whole photo ("never"). */
    public final void showPhotoPage() {
        View root = addPage(R.layout.wizard_photo, "page_photo", R.string.wizard_photo_title);
        photoBinding = new WizardPhotoBinding(root, root.findViewById(R.id.photo_preview));
        String crop = prefs.getString("cropToFill", "never");
        photoBinding.view.setSettingValue(crop);
        bindChoice(root, R.id.photo_fill, "size".equals(crop), new SettingToggleListener(prefs, this, (byte) 13));
        bindChoice(root, R.id.photo_fit, !"size".equals(crop), new SettingToggleListener(prefs, this, (byte) 14));
    }

    /** The photo background page: the photo blurred or black around it. */
    public final void showPhotoBackgroundPage() {
        View root = addPage(R.layout.wizard_photo_background, "page_photo_background", R.string.wizard_background_title);
        photoBackgroundBinding = new WizardPhotoBackgroundBinding(root, root.findViewById(R.id.photo_background_preview));
        String background = prefs.getString("slideBackground", "black");
        photoBackgroundBinding.view.setSettingValue(background);
        bindChoice(root, R.id.background_blur, background.startsWith("blur"), new SettingToggleListener(prefs, this, (byte) 0));
        bindChoice(root, R.id.background_black, !background.startsWith("blur"), new SettingToggleListener(prefs, this, (byte) 1));
    }

    /** The widget page: clock, weather and map on the slideshow, with the overlay's preview. */
    public final void showWidgetPage() {
        View root = addPage(R.layout.wizard_widget, "page_widget", R.string.wizard_widget_title);
        widgetBinding = new WizardWidgetBinding(root, root.findViewById(R.id.widget_preview));
        bindChoice(root, R.id.widget_clock, prefs.getBoolean("slideshowClock", true), new SettingToggleListener(prefs, this, (byte) 10));
        bindChoice(root, R.id.widget_weather, prefs.getBoolean("weatherCurrentConditions", false), new SettingToggleListener(prefs, this, (byte) 11));
        bindChoice(root, R.id.widget_map, prefs.getBoolean("slideshowMap", false), new SettingToggleListener(prefs, this, (byte) 12));
    }

    /**
     * The start and sleep page: whether the slideshow starts with the app (slideshowStart), and
     * whether it sleeps at night (sleep) with its times. The listeners set the page's parts.
     */
    public final void showSignagePage() {
        View root = addPage(R.layout.wizard_signage, "page_signage", R.string.wizard_signage_title);
        signageBinding = new WizardSignageBinding(root, root.findViewById(R.id.signage_text), root.findViewById(R.id.sleep_container), root.findViewById(R.id.sleep_start), root.findViewById(R.id.sleep_end));
        boolean start = prefs.getBoolean("slideshowStart", false);
        boolean sleep = prefs.getBoolean("sleep", false);
        setChoice(root, start ? R.id.signage_start_on : R.id.signage_start_off, new SettingToggleListener(prefs, this, (byte) 3), new SettingToggleListener(prefs, this, (byte) 2), R.id.signage_start_on, R.id.signage_start_off);
        setChoice(root, sleep ? R.id.sleep_on : R.id.sleep_off, new SettingToggleListener(prefs, this, (byte) 5), new SettingToggleListener(prefs, this, (byte) 4), R.id.sleep_on, R.id.sleep_off);
    }

    /** Hands a pair's changes to its listeners first, so checking the stored choice sets the page. */
    private static void setChoice(View root, int checkedId, CompoundButton.OnCheckedChangeListener onListener, CompoundButton.OnCheckedChangeListener offListener, int onId, int offId) {
        ((CompoundButton) root.findViewById(onId)).setOnCheckedChangeListener(onListener);
        ((CompoundButton) root.findViewById(offId)).setOnCheckedChangeListener(offListener);
        ((CompoundButton) root.findViewById(checkedId)).setChecked(true);
    }

    /** Shows the stored sleep start (default 0:00) and end (default 7:00); each opens its time picker. */
    public final void prepareSleepSettings() {
        signageBinding.sleepStart.setText(getString(R.string.wizard_sleep_start, formatTime(prefs.getInt("sleepStartHour", 0), prefs.getInt("sleepStartMinute", 0))));
        signageBinding.sleepEnd.setText(getString(R.string.wizard_sleep_end, formatTime(prefs.getInt("sleepEndHour", 7), prefs.getInt("sleepEndMinute", 0))));
        signageBinding.sleepStart.setOnClickListener(new WizardClickListener(this, (byte) 0));
        signageBinding.sleepEnd.setOnClickListener(new WizardClickListener(this, (byte) 1));
    }

    private String formatTime(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        DateFormat format = android.text.format.DateFormat.getTimeFormat(this);
        return format.format(time.getTime());
    }

    /** The offline page: keep the albums on the device (synchronize), and their videos too. */
    public final void showOfflinePage() {
        View root = addPage(R.layout.wizard_offline, "page_offline", R.string.wizard_offline_title);
        offlineBinding = new WizardOfflineBinding(root, (ScrollView) root, root.findViewById(R.id.offline_container));
        root.setOnFocusChangeListener(new WizardFocusListener(this, (byte) 8));
        bindChoice(root, R.id.sync_videos, prefs.getBoolean("synchronizeVideos", false), new WizardCheckedChangeListener(prefs, (byte) 6));
        setChoice(root, prefs.getBoolean("synchronize", false) ? R.id.sync_on : R.id.sync_off, new SettingToggleListener(prefs, this, (byte) 16), new SettingToggleListener(prefs, this, (byte) 15), R.id.sync_on, R.id.sync_off);
    }

    /** The cast job's page, or the upload job's: how to do it from the album list. */
    public final void showMessagePage(boolean cast) {
        View root = addPage(R.layout.wizard_message, cast ? "page_cast" : "page_message", cast ? R.string.wizard_cast_title : R.string.wizard_upload_title);
        ((TextView) root.findViewById(R.id.message_text)).setText(cast ? R.string.wizard_cast_message : R.string.wizard_upload_message);
        if (cast) {
            castBinding = new WizardCastBinding(root, (ScrollView) root);
        } else {
            messageBinding = new WizardMessageBinding(root, (ScrollView) root);
        }
        root.setOnFocusChangeListener(new WizardFocusListener(this, (byte) (cast ? 5 : 6)));
    }

    /**
     * The starting-location page: each choice goes to the callbacks, which store it and reload the
     * album list; "a folder" opens the album picker (request 33).
     */
    public final void showStartPage() {
        View root = addPage(R.layout.wizard_start, "page_start", R.string.wizard_start_title);
        WizardStep step = callbacks;
        root.findViewById(R.id.start_album_list).setOnClickListener(v -> step.onExit());
        root.findViewById(R.id.start_all_folders).setOnClickListener(v -> step.onNext());
        root.findViewById(R.id.start_default).setOnClickListener(v -> step.onFinish());
        root.findViewById(R.id.start_everything).setOnClickListener(v -> step.onPause());
        root.findViewById(R.id.start_folder).setOnClickListener(v -> step.onAttach(this));
    }

    /** A folder was picked for the starting location. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33 && resultCode == RESULT_OK && callbacks != null) {
            callbacks.onResume();
        }
    }

    /**
     * The trial page: the callbacks give its picture and its days left; its button ends the
     * onboarding (the paywall follows when the extra paywall says so).
     */
    public final void showTrialPage() {
        View root = addPage(R.layout.wizard_trial, "page_trial", R.string.wizard_trial_title);
        WizardStep step = callbacks;
        if (step != null) {
            ((ImageView) root.findViewById(R.id.trial_image)).setImageResource(step.getButtonTextResId());
            ((TextView) root.findViewById(R.id.trial_text)).setText(step.getNextLabel());
        }
        Button done = root.findViewById(R.id.trial_button);
        done.setText(getIntent().getBooleanExtra("paywall", false) ? R.string.wizard_next : R.string.wizard_done);
        done.setOnClickListener(new WizardClickListener(this, (byte) 4));
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Next: from the jobs page to the pages of the chosen job (its defaults applied first), then to
     * the starting location, the trial page when page_trial says, and at the end the onboarding is
     * done.
     */
    public final void onContinue() {
        String job = prefs.getString("user_job", "slideshow_personal");
        boolean slideshow = job.startsWith("slideshow");
        switch (currentPage) {
            case "page_jobs":
                if (slideshow) {
                    showJobSlideshowPage();
                    return;
                }
                AbstractParcelCodec.applyJobDefaults(this);
                if (job.equals("browse")) {
                    showPhotoBackgroundPage();
                } else if (job.equals("offline")) {
                    showOfflinePage();
                } else {
                    showMessagePage(job.equals("cast"));
                }
                return;
            case "page_job_slideshow":
                AbstractParcelCodec.applyJobDefaults(this);
                showSlideshowPage();
                return;
            case "page_slideshow":
                showPhotoPage();
                return;
            case "page_photo":
                showPhotoBackgroundPage();
                return;
            case "page_photo_background":
                if (slideshow) {
                    showWidgetPage();
                    return;
                }
                break;
            case "page_widget":
                showSignagePage();
                return;
            default:
                break;
        }
        // The starting location is asked while the album list shows albums to start from.
        if (!"page_start".equals(currentPage) && callbacks != null && callbacks.getStepCount() == 1) {
            showStartPage();
        } else if (getIntent().getBooleanExtra("page_trial", false)) {
            showTrialPage();
        } else {
            onDone();
        }
    }

    public final void onDone() {
        AnalyticsLogger.logEvent("onboard_complete", null);
        finishOnboarding(this);
        finish();
    }

    /** The onboarding is over: the album list reloads its albums (and opens the paywall for 2223). */
    public static void finishOnboarding(WizardActivity activity) {
        activity.setResult(RESULT_OK, new Intent().putExtra("reload_albums_after_wizard", true));
    }
}
