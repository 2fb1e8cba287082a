/*
 * A screen with five buttons, each given a ButtonClickListener built with this activity and a
 * distinct byte code from 0 to 4 that tells the shared listener which button was pressed. Three of
 * the buttons are hidden but still wired. As a DialogHost it holds one dialog passed in through
 * setProgressDialog and dismisses it when the activity pauses.
 */
package com.bravazo.skyfolio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import unnamed.AlertDialog2;
import unnamed.ButtonClickListener;
import unnamed.DialogHost;

public class ReviewActivity extends Activity implements DialogHost
{
    /**
     * Holds only the last dialog handed in; a new one replaces the reference without dismissing
     * the previous one.
     */
    public AlertDialog2 m_dialog = null;

    @Override
    public final void setProgressDialog(AlertDialog2 dialog) {
        m_dialog = dialog;
    }

    @Override
    public final void dismissDialog()
    {
        if (null != m_dialog)
        {
            try
            {
                // Exceptions thrown by dismiss are printed rather than rethrown, so the caller,
                // including onPause, carries on.
                m_dialog.dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.review);

        Button send = findViewById(R.id.review);
        send.setOnClickListener(new ButtonClickListener(this, (byte) 0));
        boolean releaseReview = Constants.RELEASE_REVIEW;
        send = findViewById(R.id.ebay_store);
        // Hidden buttons still get listeners, so showing one only needs a visibility change.
        send.setVisibility(View.GONE);
        send.setOnClickListener(new ButtonClickListener(this, (byte) 1));
        send = findViewById(R.id.email);
        send.setVisibility(View.GONE);
        send.setOnClickListener(new ButtonClickListener(this, (byte) 2));
        send = findViewById(R.id.feedback);
        send.setVisibility(View.GONE);
        send.setOnClickListener(new ButtonClickListener(this, (byte) 3));
        send = findViewById(R.id.about);
        send.setOnClickListener(new ButtonClickListener(this, (byte) 4));
        
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }
    
    @Override
    public final void onPause()
    {
        // The dialog is dismissed before the superclass pause runs, so it is not left on screen
        // while the activity is paused.
        dismissDialog();
        super.onPause();
    }


    @Override
    public final void onStop()
    {
        super.onStop();
    }

}
