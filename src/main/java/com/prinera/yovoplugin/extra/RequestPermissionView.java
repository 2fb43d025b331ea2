/*
 * Asks for the camera permission in a short-lived activity started from the host activity, and
 * reports the outcome to the plugin client. The request is made each time the activity starts; a
 * result of 0 means granted and 1 means not granted. The result is posted to the host activity's
 * UI thread, and the activity then finishes itself.
 */
package com.prinera.yovoplugin.extra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.prinera.yovoplugin.core.DevInfo;

public class RequestPermissionView extends Activity {

    public static void Show() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {

                DevInfo._get()._activity().startActivity(new Intent(DevInfo._get()._activity(), RequestPermissionView.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the check is repeated if the activity becomes visible again.
        RequestPermissionCamera();
    }

    private void RequestPermissionCamera() {
        // When the permission is already held, 0 is reported with no system prompt.
        if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            // Code 144 is what onRequestPermissionsResult matches to recognise this request.
            requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 144);
        } else {
            Quit(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
        switch (_requestCode) {
            case 144: {
                DevInfo._get()._activity().runOnUiThread(new Runnable() {
                    public void run() {
                        // An empty result array, as on an interrupted request, counts as denial
                        // and yields 1.
                        if (_grantResults.length > 0 && _grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            Quit(0);
                        } else {
                            Quit(1);
                        }
                    }
                });
            }
            break;

            // Any unexpected request code is reported as not granted.
            default:
                Quit(1);
        }
    }

    private void Quit(final int _eButtonResponse) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {
                // The client is notified before finish closes this activity.
                DevInfo._get()._iOnClient().OnCheckPermissionCamera(_eButtonResponse);
                finish();
            }
        });
    }
}
