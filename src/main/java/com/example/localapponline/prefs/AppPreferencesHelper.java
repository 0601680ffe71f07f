package com.example.localapponline.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every stored value of the app, in the SharedPreferences file named by the caller. Each value has
 * one key, which its setter and its getter share although their names differ.
 */
public class AppPreferencesHelper {
    private static final String KEY_DISTRICT = "district";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DISTRICT_ID = "district_id";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_STATE = "state";
    private static final String KEY_PERSONAL_DONE = "personal_done";
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_STORED_DISTRICT = "stored_district";
    private static final String KEY_STORED_FROM = "stored_from";
    private static final String KEY_STORED_TO = "stored_to";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences mPrefs;

    public AppPreferencesHelper(Context context, String prefFileName) {
        mPrefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    public void storeDistrict(String district) {
        mPrefs.edit().putString(KEY_DISTRICT, district).apply();
    }

    public String getDistrict() {
        return mPrefs.getString(KEY_DISTRICT, null);
    }

    /**
     * 1 is English, 2 Tamil; 0 means no language chosen yet.
     */
    public void setlaguage(int language) {
        mPrefs.edit().putInt(KEY_LANGUAGE, language).apply();
    }

    public int getLaguage() {
        return mPrefs.getInt(KEY_LANGUAGE, 0);
    }

    public void storeDistrictID(int position) {
        mPrefs.edit().putInt(KEY_DISTRICT_ID, position).apply();
    }

    public int getDistrictID() {
        return mPrefs.getInt(KEY_DISTRICT_ID, 0);
    }

    public void setlogin(int login) {
        mPrefs.edit().putInt(KEY_LOGIN, login).apply();
    }

    public int getLogin() {
        return mPrefs.getInt(KEY_LOGIN, 0);
    }

    public void storemobilenumber(String mobile) {
        mPrefs.edit().putString(KEY_MOBILE, mobile).apply();
    }

    public String getmobile() {
        return mPrefs.getString(KEY_MOBILE, null);
    }

    public void storState(String state) {
        mPrefs.edit().putString(KEY_STATE, state).apply();
    }

    public void setPersonalDone(int done) {
        mPrefs.edit().putInt(KEY_PERSONAL_DONE, done).apply();
    }

    public int getPersonalDone() {
        return mPrefs.getInt(KEY_PERSONAL_DONE, 0);
    }

    /**
     * 1 once the results screen has saved its choices for the search screen to restore.
     */
    public void selected(int selected) {
        mPrefs.edit().putInt(KEY_SELECTED, selected).apply();
    }

    public int getSelected() {
        return mPrefs.getInt(KEY_SELECTED, 0);
    }

    public void storeDistrictPosition(int position) {
        mPrefs.edit().putInt(KEY_STORED_DISTRICT, position).apply();
    }

    public int getDistrictPosition() {
        return mPrefs.getInt(KEY_STORED_DISTRICT, 0);
    }

    public void storefrom(int position) {
        mPrefs.edit().putInt(KEY_STORED_FROM, position).apply();
    }

    public void storeTo(int position) {
        mPrefs.edit().putInt(KEY_STORED_TO, position).apply();
    }

    /**
     * Nothing in the app stores a token; this reads what is stored, or null.
     */
    public String getToken() {
        return mPrefs.getString(KEY_TOKEN, null);
    }
}
