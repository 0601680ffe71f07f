/*
 * Gives fragments one loading dialog at a time, plus a keyboard hide that does nothing while the
 * fragment has no activity.
 */
package com.example.localapponline.frgamnets;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import com.example.localapponline.utils.CommonUtils;
import com.example.localapponline.utils.KeyboardUtils;

/**
 * The fragments' own loading dialog and keyboard calls, since their hosts are not BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    private ProgressDialog mProgressDialog;

    public void showLoading() {
        // Any dialog still up is dismissed first, so overlapping requests leave one dialog instead
        // of losing track of one.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(getActivity());
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Clearing the field makes a second hideLoading a no-op.
            mProgressDialog = null;
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }
}
