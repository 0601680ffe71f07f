/*
 * Gathers the app's shared constants: preference file and key names, timeouts, user type ids,
 * request codes for permissions and activity results, API response codes, base URLs, tab tags and
 * notification ids.
 */
package com.example.localapponline;

/**
 * Final with a private constructor, so it serves only its static members and is never
 * instantiated.
 */
public final class AppConstants {
    public static final String PREF_NAME = "sclearnerhub";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    public final static int SPLASH_TIME_OUT = 2000;
    public final static int DELAY_TIME_OUT = 250;
    public final static int USER_TYPE_ID_FOR_ADMIN_SCHOOL = 1;
    public final static int USER_TYPE_ID_FOR_TEACHER_STAFF = 3;
    public final static int USER_TYPE_ID_FOR_PARENT = 6;
    public final static int REQUEST_PERMISSION_CODE_STORAGE = 101;
    public final static int REQUEST_PERMISSION_CODE_READ_PHONE_STATE = 102;
    public final static int REQUEST_PERMISSION_CODE_STORAGE_FOR_PROFILE = 103;
    public final static int REQUEST_PERMISSION_CODE_STORAGE_DOCUMENTS = 104;
    public final static int REQUEST_DOC_FILE = 1222;
    public final static int REQUEST_PERMISSION_RECORD_AUDIO = 105;
    /**
     * These API codes are strings, so compare them with equals rather than ==; RESPONSE_CODE and
     * RESPONSE_CODE1 below are ints equal to the HTTP statuses 200 OK and 204 No Content.
     */
    public final static String API_RESPONSE_CODE_NO_DATA = "501";
    public final static String API_RESPONSE_CODE_WITH_DATA = "0";

    public final static String ROOT = "https://site-one.example/app/adminpanel/newapi/";
    public final static String ROOT_DOWNLOAD = "https://site-two.example/api/";

    public final static String TAG_HOME = "Home";
    public final static String TAG_PRODUCTS= "Products";
    public final static String TAG_SERVICES= "Services";
    public final static String TAG_ACCOUNT= "Account";
    public final static String TAG_LANUGA= "LANUGAE";
    public final static String TAG_SHOPBYCATEGORY= "Category";
    /**
     * Not final: a single mutable flag shared process-wide, false when the class loads and keeping
     * whatever value is later written to it.
     */
    public static boolean BUYNOW = false;
    public static final int REQUEST_SELECT_PICTURE = 0x01;
    public static final int REQUEST_CHOOSER = 1234;
    public static final String TAG_IMAGE_URL_1 = "https://site-two.example/api/uploads/";
    public static final String TAG_IMAGE_URL_2 = "https://site-two.example/api/notificationupload/";
    /**
     * Same value as REQUEST_PERMISSION_RECORD_AUDIO; REQUEST_CAMERA below likewise equals
     * REQUEST_PERMISSION_CODE_READ_PHONE_STATE.
     */
    public final static int REQUEST_VIDEO_CAPTURE = 105;
    public static final int REQUEST_CAMERA = 102;
    public static final int REQUEST_PERMISSION_CODE_CAMERA = 1023;

    public static final int RESPONSE_CODE = 200;
    public static final int RESPONSE_CODE1 = 204;

    private AppConstants() {

    }

    public static final int NOTIFICATION_ID = 100;

    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;



}
