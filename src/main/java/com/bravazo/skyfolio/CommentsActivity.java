package com.bravazo.skyfolio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AlertDialog2;
import unnamed.ClickActionHandler2;
import unnamed.CommentsAdapter;
import unnamed.DialogHost;
import unnamed.ExportTask;
import unnamed.LifecycleActivity;
import unnamed.ProgressDialogs;

/**
 * The comments of one photo. ExportTask (its comments mode) reads them and opens this screen with
 * the extras "comments" (SnapComment[]), "account", "album", "image", "photo" (the image id) and
 * "filename" (its cached file); FLAG_ACTIVITY_CLEAR_TOP keeps one such screen. The add button opens
 * AddCommentActivity (request 1); once it reports RESULT_OK the comments are read again.
 */
public class CommentsActivity extends LifecycleActivity implements DialogHost {
    /** The service's comment dates, e.g. 2024-05-01T12:30:00Z. */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    public Account account;
    public AlertDialog2 progressDialog;
    public CommentsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments);
        setTitle(R.string.comments_title);
        showComments(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showComments(intent);
    }

    public final void showComments(Intent intent) {
        account = (Account) intent.getSerializableExtra("account");
        Object[] comments = (Object[]) intent.getSerializableExtra("comments");
        CommentsAdapter commentsAdapter = new CommentsAdapter();
        commentsAdapter.comments = comments == null ? new Object[0] : comments;
        commentsAdapter.operationsHelper = ImageRepository.getInstance(this, account);
        commentsAdapter.activity = this;
        commentsAdapter.pendingTasks = new HashMap();
        commentsAdapter.parseDateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        commentsAdapter.parseDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        commentsAdapter.displayDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        adapter = commentsAdapter;
        ListView list = (ListView) findViewById(R.id.commentsList);
        list.setAdapter(commentsAdapter);
        boolean empty = commentsAdapter.comments.length == 0;
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.commentsEmpty).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.commentsAdd).setOnClickListener(new ClickActionHandler2(this, account, intent.getStringExtra("filename"), intent.getStringExtra("photo")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            reloadComments();
        }
    }

    /** Reads the comments again through ExportTask, which opens this screen anew with them. */
    public final void reloadComments() {
        SnapImage image = (SnapImage) getIntent().getSerializableExtra("image");
        setProgressDialog(ProgressDialogs.show(this, getString(R.string.progress_loading)));
        ExportTask task = new ExportTask((byte) 4);
        task.activity = this;
        task.operations = ImageRepository.getInstance(this, account);
        task.album = (SnapAlbum) getIntent().getSerializableExtra("album");
        task.payload = image == null ? null : (String) image.getProperty("name");
        task.scratch = image;
        task.xexecute();
    }

    @Override
    public void setProgressDialog(AlertDialog2 dialog) {
        progressDialog = dialog;
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
