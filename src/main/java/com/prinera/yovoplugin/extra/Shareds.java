/*
 * Builds ACTION_SEND intents for a link or an image and shows them in the system chooser on the UI
 * thread, using the activity that DevInfo holds.
 */
package com.prinera.yovoplugin.extra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prinera.yovoplugin.core.DevInfo;

import java.io.File;

/**
 * Opens the system's share chooser, titled with the subject, from DevInfo's activity.
 */
public class Shareds {
    public static void SharedLink(String _subject, String _link) {
        Intent _intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        _intent.putExtra(Intent.EXTRA_SUBJECT, _subject);
        _intent.putExtra(Intent.EXTRA_TEXT, _link);
        Share(_subject, _intent);
    }

    /**
     * _fileName is the image file's path; it goes out as a stream.
     */
    public static void SharedImage(String _subject, String _text, String _fileName) {
        Intent _intent = new Intent(Intent.ACTION_SEND).setType("image/*");
        _intent.putExtra(Intent.EXTRA_SUBJECT, _subject);
        _intent.putExtra(Intent.EXTRA_TEXT, _text);
        // Uri.fromFile turns the path into a file: Uri.
        _intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_fileName)));
        Share(_subject, _intent);
    }

    private static void Share(final String _subject, final Intent _intent) {
        // Read at share time, so DevInfo must already exist.
        final Activity _activity = DevInfo._get()._activity();
        _activity.runOnUiThread(new Runnable() {
            // runOnUiThread lets callers on any thread share; the chooser's title is the subject.
            public void run() { _activity.startActivity(Intent.createChooser(_intent, _subject)); }
        });
    }
}
