/*
 * Base for the app's activities. It locks them to portrait and implements the MvpView callbacks,
 * so subclasses share one way to show a progress dialog, report errors and messages in a short
 * Snackbar, check connectivity, handle runtime permissions and hide the keyboard. Loading state
 * lives in one ProgressDialog field that showLoading replaces and hideLoading clears.
 */
package com.example.localapponline;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.localapponline.interfaces.MvpView;
import com.example.localapponline.utils.CommonUtils;
import com.example.localapponline.utils.KeyboardUtils;
import com.example.localapponline.utils.MarshmallowPermissions;
import com.example.localapponline.utils.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    private ProgressDialog mProgressDialog;

    public BaseActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Below API 23 nothing is requested, so onRequestPermissionsResult does not fire; check
     * hasPermission first.
     */
    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }

    }

    public boolean hasPermission(String permission) {
        // Devices below API 23 report true without checking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Any current dialog is dismissed first, so at most one is referenced. The new dialog is built
     * on the UI thread, so when this is called from another thread the field is set only after
     * that posted runnable runs.
     */
    public void showLoading() {
        hideLoading();
        runOnUiThread(new Runnable() {
            public void run() {
                mProgressDialog = CommonUtils.showLoadingDialog(BaseActivity.this);
            }
        });
    }

    public void hideLoading() {
        // A dialog that exists but is not showing is neither dismissed nor cleared.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * Zero-pads values below ten: 0 gives "00", 7 gives "07", 42 stays "42" and 123 stays "123".
     */
    private String twoDigitString(long number) {
        return number == 0L ? "00" : (number / 10L == 0L ? "0" + number : String.valueOf(number));
    }

    /**
     * A null message falls back to the some_error string resource; showMessage applies the same
     * rule.
     */
    public void onError(String message) {
        if (message != null) {
            showSnackBar(message);
        } else {
            showSnackBar(getString(R.string.some_error));
        }

    }

    /**
     * getString throws Resources.NotFoundException when resId matches no string resource.
     */
    public void onError(int resId) {
        onError(getString(resId));
    }

    public void showMessage(String message) {
        if (message != null) {
            showSnackBar(message);
        } else {
            showSnackBar(getString(R.string.some_error));
        }

    }

    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(getApplicationContext());
    }

    public boolean isPermissionsGranted(String permission) {
        return MarshmallowPermissions.checkPermission(this, permission);
    }

    public void requestPermission(String[] permissions, int requestCode) {
        MarshmallowPermissions.requestPermissions(this, permissions, requestCode);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
