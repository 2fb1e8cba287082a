/*
 * Performs one click action chosen by the type byte that the constructor sets, and keeps the
 * constructor's arguments in the generic primary, auxiliary, target and data fields, which onClick
 * casts back. Type 0 looks up a named android:onClick method by reflection and calls it. Type 1
 * opens the add-comment screen. Type 2 saves the chosen destination album and starts a copy or
 * move task behind a progress dialog. Type 3 dismisses a sheet, shows a saving dialog and posts a
 * runnable, and run holds its account switch. Each field's meaning depends on type, so a new
 * action needs both a constructor and a matching branch.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Spinner;

import com.bravazo.skyfolio.AddCommentActivity;
import com.bravazo.skyfolio.CommentsActivity;
import com.bravazo.skyfolio.MoveActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ClickActionHandler2 implements View.OnClickListener, Runnable {
    /**
     * 0, 1 and 2 pick their own branches, and any other value takes the default branch, which only
     * the type 3 constructor sets.
     */
    public final byte type;
    public final Object primary;
    public final Serializable auxiliary;
    /**
     * Not final because type 0 fills target with the Context where the handler was found and data
     * with the Method itself, so the lookup happens only on the first click.
     */
    public Object target;
    public Object data;

    /**
     * Type 1: the calling activity plus the account, file name and photo that travel as intent
     * extras to AddCommentActivity.
     */
    public ClickActionHandler2(CommentsActivity commentsActivity, Account account, String fileName, String photo) {
        type = 1;
        this.target = commentsActivity;
        primary = account;
        auxiliary = fileName;
        this.data = photo;
    }

    /**
     * Type 0: the view that declares android:onClick and the method name to look up later; target
     * and data stay null until the first click.
     */
    public ClickActionHandler2(View view, String str) {
        type = 0;
        this.primary = view;
        this.auxiliary = str;
    }

    /**
     * Type 3: the row's listener, the sheet to dismiss, the preferences to write and the account
     * name to switch to.
     */
    public ClickActionHandler2(SelectAlbumClickListener selectAlbumClickListener, BottomSheetDialog sheetDialog, SharedPreferences sharedPreferences, String str) {
        type = 3;
        target = selectAlbumClickListener;
        primary = sheetDialog;
        this.data = sharedPreferences;
        auxiliary = str;
    }

    /**
     * Type 2: the images arrive as Object[] and are cast to SnapImage one by one on click, while
     * the destination album is read from the spinner at click time.
     */
    public ClickActionHandler2(MoveActivity moveActivity, SharedPreferences sharedPreferences, Object[] objArr, ImageRepository imageRepository, SnapAlbum snapAlbum) {
        type = 2;
        target = moveActivity;
        primary = sharedPreferences;
        auxiliary = objArr;
        this.data = imageRepository;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Method foundMethod;
        AlertDialog2 dialog;
        switch (this.type) {
            case 0:
                View sourceView = (View) this.primary;
                Serializable serializable = this.auxiliary;
                Method handler = (Method) this.data;
                // Non-null after the first successful lookup, so later clicks skip reflection.
                if (handler == null) {
                    // Look up the named handler on the view's context and then on its base contexts
                    Context context = sourceView.getContext();
                    String methodName = (String) serializable;
                    while (true) {
                        if (context != null) {
                            try {
                                // getMethod finds only public methods, inherited ones included,
                                // and restricted contexts are passed over. A missing method throws
                                // NoSuchMethodException, which moves the search on to the next
                                // context.
                                if (!context.isRestricted() && (foundMethod = context.getClass().getMethod(methodName, View.class)) != null) {
                                    this.data = foundMethod;
                                    this.target = context;
                                    handler = foundMethod;
                                    break;
                                }
                            } catch (NoSuchMethodException ignored) {
                            }
                            // Walks outward through wrapper layers, e.g. a theme wrapper around an
                            // activity, until it reaches a context that is not a wrapper; after
                            // that the loop meets null and throws.
                            if (context instanceof ContextWrapper) {
                                context = ((ContextWrapper) context).getBaseContext();
                            } else {
                                context = null;
                            }
                        } else {
                            // No context in the chain has the method. The message names the view
                            // class and, when the view has an id other than -1 (View.NO_ID), its
                            // resource entry name.
                            int id = sourceView.getId();
                            throw new IllegalStateException(StringBuilders.of("Could not find method ", methodName, "(View) in a parent or ancestor Context for android:onClick attribute defined on view ").append(sourceView.getClass()).append(id == -1 ? "" : " with id '" + sourceView.getContext().getResources().getResourceEntryName(id) + "'").toString());
                        }
                    }
                }
                try {
                    // Called on the context where the method was found, with the clicked view. An
                    // exception thrown inside the method arrives wrapped in
                    // InvocationTargetException.
                    handler.invoke((Context) this.target, view);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
            case 1:
                CommentsActivity commentsActivity = (CommentsActivity) this.target;
                Intent putExtra = new Intent(commentsActivity, AddCommentActivity.class).putExtra("account", (Account) this.primary).putExtra("filename", (String) this.auxiliary).putExtra("photo", (String) this.data);
                // Started for a result with request code 1. Because the account goes in as an
                // intent extra, Account must be Serializable or Parcelable.
                commentsActivity.startActivityForResult(putExtra, 1);
                return;
            case 2:
                String str = "";
                Object[] objArr = (Object[]) this.auxiliary;
                MoveActivity moveActivity = (MoveActivity) this.target;
                SnapAlbum snapAlbum = (SnapAlbum) ((Spinner) moveActivity.findViewById(R.id.albums)).getSelectedItem();
                SharedPreferences sharedPreferences = (SharedPreferences) this.primary;
                // The keys end with the current user name, or with nothing when none is stored, so
                // each account keeps its own last album; e.g. user "bob" writes "movealbumbob" and
                // "movealbumtitlebob".
                String string = sharedPreferences.getString("currentUser", null);
                if (string != null) {
                    str = string;
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("movealbum" + str, (String) snapAlbum.m_data.get("id"));
                edit.putString("movealbumtitle" + str, (String) snapAlbum.m_data.get("title"));
                SDKHelper.applyOrCommit(edit);
                // A typed copy, because the stored Object[] cannot simply be cast to SnapImage[].
                SnapImage[] snapImageArr = new SnapImage[objArr.length];
                for (int i = 0; i < objArr.length; i++) {
                    snapImageArr[i] = (SnapImage) objArr[i];
                }
                // The message follows copyMode, and the same dialog is stored on the activity and
                // handed to the task.
                if (moveActivity.copyMode) {
                    moveActivity.getString(R.string.please_wait);
                    dialog = ProgressDialogs.show(moveActivity, moveActivity.getString(R.string.copying));
                } else {
                    moveActivity.getString(R.string.please_wait);
                    dialog = ProgressDialogs.show(moveActivity, moveActivity.getString(R.string.moving));
                }
                moveActivity.progressDialog = dialog;
                ImageRepository imageRepository = (ImageRepository) this.data;
                boolean copyMode = moveActivity.copyMode;
                // The task receives the repository, album, images, dialog and mode through fields,
                // with error starting as null, before xexecute starts it.
                WifiLockTask task = new WifiLockTask();
                task.error = null;
                task.activity = moveActivity;
                task.operation = imageRepository;
                task.album = snapAlbum;
                task.images = snapImageArr;
                task.dialog = dialog;
                task.copyMode = copyMode;
                task.xexecute();
                return;
            default:
                ((BottomSheetDialog) this.primary).dismiss();
                SelectAlbumActivity selectAlbumActivity = ((SelectAlbumClickListener) this.target).activity;
                String pleaseWait = selectAlbumActivity.getResources().getString(R.string.please_wait);
                String savingMessage = selectAlbumActivity.getResources().getString(R.string.saving);
                selectAlbumActivity.setProgressDialog(ProgressDialogs.showProgress(selectAlbumActivity, savingMessage));
                new Handler().post(new RecoveryRunnable(this, (byte) 6));
                return;
        }
    }

    /**
     * Type 3, posted once the saving dialog is up: the album list switches to the account of the
     * row. Any running sync is asked to stop, the account becomes "currentUser" ("Default" is
     * stored as no key), the repository is dropped and the album list starts again for it.
     */
    @Override
    public final void run() {
        SelectAlbumActivity selectAlbumActivity = ((SelectAlbumClickListener) this.target).activity;
        String user = (String) this.auxiliary;
        SharedPreferences sharedPreferences = (SharedPreferences) this.data;
        try {
            // startService can throw, e.g. when Android refuses to start a service from the
            // background, and so it sits inside the catch.
            Intent stop = new Intent(selectAlbumActivity, SyncService.class);
            stop.putExtra("forceoff", true);
            selectAlbumActivity.startService(stop);
        } catch (Throwable ignored) {
            // A service that may not start now does not stop the switch.
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (user.equals("Default")) {
            editor.remove("currentUser");
        } else {
            editor.putString("currentUser", user);
        }
        SDKHelper.applyOrCommit(editor);
        // Runs after the new currentUser has been written, then the progress ends and the album
        // screen restarts.
        ImageRepository.resetInstance();
        selectAlbumActivity.stopProgress();
        Intent restart = new Intent(selectAlbumActivity, SelectAlbumActivity.class);
        // CLEAR_TOP finishes any activities above an existing SelectAlbumActivity in the task and
        // brings the intent to it, or recreates it, so the list is built again for the new
        // account.
        restart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        selectAlbumActivity.startActivity(restart);
    }
}
