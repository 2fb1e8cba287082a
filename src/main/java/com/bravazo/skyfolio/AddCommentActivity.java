package com.bravazo.skyfolio;

import android.os.Bundle;

import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import unnamed.ActionClickListener;
import unnamed.AlertDialog2;
import unnamed.BaseActivity;
import unnamed.DialogHost;

/**
 * Writes a comment on one photo (extras: "account", "photo" its id, "filename" its cached file).
 * CommentsActivity starts it with request code 1. Post runs ActionClickListener kind 0, which
 * checks the text and hands it to ActionTask3; the task closes this screen with RESULT_OK, so the
 * comments are read again.
 */
public class AddCommentActivity extends BaseActivity implements DialogHost {
    public Account account;
    public AlertDialog2 progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_comment);
        setTitle(R.string.adding_comment_title);
        account = (Account) getIntent().getSerializableExtra("account");
        findViewById(R.id.addCommentOk).setOnClickListener(new ActionClickListener(this, ImageRepository.getInstance(this, account), getIntent().getStringExtra("photo")));
        findViewById(R.id.addCommentCancel).setOnClickListener(v -> finish());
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
