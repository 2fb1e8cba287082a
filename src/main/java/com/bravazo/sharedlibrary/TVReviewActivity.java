package com.bravazo.sharedlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bravazo.sharedlibrary.databinding.TvreviewBinding;

import unnamed.ReviewPromptClickListener;
import unnamed.ReviewUtils;

/**
 * Review prompt on a TV, started by ReviewUtils.launchReview and the review scheduler with the
 * extras of ReviewUtils.putMarketplaceExtras: "amazon_marketplace" on Amazon builds, "url_short"
 * for the review link. Google Play shows its open button; Amazon shows the link to open on a
 * phone. Either "later" button backdates lastReviewTime and closes (ReviewPromptClickListener).
 */
public class TVReviewActivity extends Activity {
    /** Read by ReviewPromptClickListener before it acts. */
    public static int state;

    public TvreviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TvreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        boolean amazon = getIntent().hasExtra("amazon_marketplace");
        String link = getIntent().getStringExtra("url_short");
        binding.googlePlay.setVisibility(amazon ? View.GONE : View.VISIBLE);
        binding.qr.setVisibility(amazon ? View.VISIBLE : View.GONE);
        binding.qrlayout.setVisibility(link == null ? View.GONE : View.VISIBLE);
        if (link != null) {
            binding.reviewLink.setText(link);
        }
        binding.openGooglePlay.setOnClickListener(v -> {
            if (ReviewUtils.openStore(this, false)) {
                finish();
            }
        });
        binding.maybeLater.setOnClickListener(new ReviewPromptClickListener(this, (byte) 0));
        binding.amazonMaybeLater.setOnClickListener(new ReviewPromptClickListener(this, (byte) 1));
        (amazon ? binding.amazonMaybeLater : binding.openGooglePlay).requestFocus();
    }
}
