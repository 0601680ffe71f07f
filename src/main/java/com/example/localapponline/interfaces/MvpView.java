/*
 * Lists what a view layer must supply: a loading indicator, error and message display by text or
 * resource id, connectivity and permission checks, permission requests and keyboard hiding.
 */
package com.example.localapponline.interfaces;

public interface MvpView {
    void showLoading();
    void hideLoading();

    void onError(int resId);
    void onError(String message);

    void showMessage(String message);
    void showMessage(int resId);

    boolean isNetworkConnected();

    boolean isPermissionsGranted(String permission);
    void requestPermission(String[] permission, int requestId);

    void hideKeyboard();
}
