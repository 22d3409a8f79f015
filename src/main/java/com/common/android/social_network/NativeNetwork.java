package com.common.android.social_network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Shares through the system share sheet.
 */
public class NativeNetwork extends SocialNetwork {

    public NativeNetwork(Context context) {
        super(context);
    }

    /** Shares the texts and link as one plain text. */
    @Override
    public void share(String title, String description, String link, String picture) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // A null description or link shows up as "null" in the text, as string concatenation
        // writes it.
        intent.putExtra(Intent.EXTRA_TEXT, description + " " + link);
        start(intent, title);
    }

    /** Shares the image file at imgPath. */
    @Override
    public void shareWithImage(String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, ShareFileProvider.uriFor(mContext, new File(imgPath)));
        // Without this grant the receiving app cannot open the link, as the provider is not
        // exported.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, null);
    }

    private void start(Intent intent, String title) {
        // A null title lets the system use its default chooser heading.
        Intent chooser = Intent.createChooser(intent, title);
        // Starting from a non-activity context needs a new task, else startActivity throws.
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(chooser);
    }
}
