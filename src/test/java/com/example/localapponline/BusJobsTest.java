/*
 * Drives the app's activities and fragments under Robolectric against the StandIn server, which
 * setUp starts. Each test first writes the preferences a screen depends on, such as language or
 * district, then builds the screen, clicks or selects, and uses await for network replies and idle
 * for queued main-looper work. Helpers find the home pager's pages, lay a RecyclerView out so its
 * rows exist, read bus rows as "name time" with a trailing W, and read the latest topic list from
 * the messaging log.
 */
package com.example.localapponline;

import static com.example.localapponline.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.localapponline.activities.ContactActivity;
import com.example.localapponline.activities.GetActivity;
import com.example.localapponline.activities.ImageViewActivity;
import com.example.localapponline.activities.NotificationActivity;
import com.example.localapponline.activities.PersonalDetailsActivity;
import com.example.localapponline.activities.SelectLanuageActivity;
import com.example.localapponline.activities.TermsandconditionsActivity;
import com.example.localapponline.frgamnets.DistrictOffersFragment;
import com.example.localapponline.frgamnets.HomeFragment;
import com.example.localapponline.frgamnets.HomeViewPagerFragment;
import com.example.localapponline.frgamnets.NotificationFragment;
import com.example.localapponline.prefs.AppPreferencesHelper;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The bus-timings part, in English and in Tamil, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {
    /**
     * Spinner positions: CHENNAI is Chennai in the English district lists and is also the id
     * stored for Chennai, while the Tamil lists put Chennai at 12 and Mayiladuthurai at 14.
     */
    private static final int CHENNAI = 2, MAYILADUTHURAI_TAMIL = 14, CHENNAI_TAMIL = 12;
    /**
     * Opened on AppConstants.PREF_NAME in the test application; tests write it before building a
     * screen and read it afterwards to check what the screen stored.
     */
    private AppPreferencesHelper prefs;

    @Before
    public void setUp() {
        // Started before each test so the screens' requests have a server to reach.
        StandIn.start();
        prefs = new AppPreferencesHelper(RuntimeEnvironment.getApplication(), AppConstants.PREF_NAME);
    }

    /** Lets the replies still on their way land in this test rather than in the next one. */
    @After
    public void tearDown() {
        StandIn.await(() -> true);
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, where ApiClient delivers its callbacks
        // and where posted UI work runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String screen(Intent intent) {
        // The class name of the activity an intent targets, for comparing with Class.getName().
        return intent.getComponent().getClassName();
    }

    private MainActivity main(int language) {
        // Stored before the build so the activity starts in that language, then idled so work
        // posted during setup has run.
        prefs.setlaguage(language);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // "Home" is the tag the pager fragment is found by; if nothing has that tag, the next line
        // throws a NullPointerException.
        HomeViewPagerFragment home = (HomeViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("Home");
        // Only pages the pager has created are child fragments, so the third tab has to be
        // scrolled to before it can be found, as the offers test does.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static View row(RecyclerView list, int position) {
        // Outside a window the list is never laid out, so it is measured and laid out by hand at
        // 480 by 4000 pixels, tall enough for the few rows these tests load to get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Null for a position without a holder, which makes this line throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bus rows' names and times, after the list has been shown. */
    private static List<String> buses(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // For example, a women-free bus named Bus 27 at 12:10 reads "Bus 27 12:10 W"; without
            // the visible mark the W is left off.
            rows.add(((TextView) row.findViewById(R.id.logistics)).getText() + " " + ((TextView) row.findViewById(R.id.time)).getText()
                    + (row.findViewById(R.id.women_free).getVisibility() == View.VISIBLE ? " W" : ""));
        }
        return rows;
    }

    /** The device's topics after the last change, as the messaging stand-in logs them. */
    private static List<String> lastTopics() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseMessaging");
        // The last entry is the latest change; with an empty log the index is -1 and the call
        // throws.
        String msg = logs.get(logs.size() - 1).msg;
        // Takes what follows "topics [", 8 characters, up to the last character and splits on ",
        // "; a message ending "topics [All, Chennai]" gives [All, Chennai].
        return List.of(msg.substring(msg.indexOf("topics [") + 8, msg.length() - 1).split(", "));
    }

    @Test
    public void languageChoiceStoresItAndOpensMain() {
        // Tamil stores 2 and English 1, the value LogisticsAdapter checks for. The choice starts
        // MainActivity with CLEAR_TOP and finishes the language screen.
        SelectLanuageActivity language = Robolectric.buildActivity(SelectLanuageActivity.class).setup().get();
        language.findViewById(R.id.tamil_linear).performClick();
        assertEquals(2, prefs.getLaguage());
        Intent main = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screen(main));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(language.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        language = Robolectric.buildActivity(SelectLanuageActivity.class).setup().get();
        language.findViewById(R.id.englis_linear).performClick();
        assertEquals(1, prefs.getLaguage());
    }

    @Test
    public void backWithoutALanguageAsksOnceThenGoesHome() {
        SelectLanuageActivity language = Robolectric.buildActivity(SelectLanuageActivity.class).setup().get();
        // The first back press only shows the warning and starts nothing; the back arrow then
        // leaves for the launcher, seen as an intent with the HOME category.
        language.onBackPressed();
        assertEquals("Press the back button once again to exit the application.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(language).getNextStartedActivity());
        language.findViewById(R.id.img_back).performClick();
        assertTrue(shadowOf(language).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void personalDetailsCheckEachFieldThenOpenMain() {
        // Tamil, so the district spinner uses the Tamil order, in which Chennai is at 12.
        prefs.setlaguage(2);
        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        idle();
        EditText name = details.findViewById(R.id.name), phone = details.findViewById(R.id.phonenumber);
        View save = details.findViewById(R.id.save);
        // Each save checks one field in turn: an empty name, then an empty phone, then a phone
        // that is not 10 digits, and starts nothing until all pass.
        save.performClick();
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        name.setText("Meena");
        save.performClick();
        assertEquals("Enter PhoneNumber", ShadowToast.getTextOfLatestToast());
        phone.setText("98765");
        save.performClick();
        assertEquals("Mobile number must be 10 digits", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        ((Spinner) details.findViewById(R.id.drop_down)).setSelection(CHENNAI_TAMIL);
        idle();
        phone.setText("9876543210");
        save.performClick();
        // The save completes asynchronously, so the test waits for the screen to finish instead of
        // only idling.
        await(() -> details.isFinishing());
        assertEquals(MainActivity.class.getName(), screen(shadowOf(details).getNextStartedActivity()));
        assertEquals(1, prefs.getPersonalDone());
        // Picked from the Tamil list but stored as the English name, with the English position 2
        // as the id.
        assertEquals("Chennai", prefs.getDistrict());
        assertEquals(CHENNAI, prefs.getDistrictID());
    }

    @Test
    public void toolbarDistrictIsStoredSubscribedAndBroadcast() {
        MainActivity main = main(1);
        // A first start stores the first district, Ariyalur, and subscribes the device to All and
        // to that district.
        assertEquals("Ariyalur", prefs.getDistrict());
        assertTrue(lastTopics().contains("All") && lastTopics().contains("Ariyalur"));
        ((Spinner) main.findViewById(R.id.district_spinner)).setSelection(CHENNAI);
        idle();
        // A toolbar change stores the new name and position and swaps the district topic while
        // keeping All.
        assertEquals("Chennai", prefs.getDistrict());
        assertEquals(CHENNAI, prefs.getDistrictID());
        assertTrue(lastTopics().contains("All") && lastTopics().contains("Chennai") && !lastTopics().contains("Ariyalur"));

        // the search screen's carousel reloads for the district the broadcast carries
        ViewPager carousel = page(main, HomeFragment.class).getView().findViewById(R.id.pager);
        // Waits for the broadcast's reload to give Chennai's carousel its two slides.
        await(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, carousel.getVisibility());

        // the same district comes back after the language changes
        main = main(2);
        // Rebuilt in Tamil, the toolbar selects the stored district by its Tamil name, while the
        // stored value stays English.
        assertEquals("சென்னை", ((Spinner) main.findViewById(R.id.district_spinner)).getSelectedItem());
        assertEquals("Chennai", prefs.getDistrict());
    }

    @Test
    public void eachResumeLeavesOneReceiverForTheDistrictBroadcast() {
        prefs.setlaguage(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Counted before a pause and resume; an equal count afterwards shows the resume did not
        // leave a second receiver behind.
        int first = receivedBroadcasts(controller.get());
        controller.pause().resume();
        idle();
        assertEquals(first, receivedBroadcasts(controller.get()));
    }

    /** How many receivers reloaded for one district broadcast. */
    private static int receivedBroadcasts(MainActivity main) {
        // Each reloading receiver logs under the "broad" tag, so the growth of that log over one
        // broadcast is the number of receivers.
        int before = ShadowLog.getLogsForTag("broad").size();
        main.sendLocalBroadcast();
        idle();
        return ShadowLog.getLogsForTag("broad").size() - before;
    }

    @Test
    public void tamilToolbarDistrictIsStoredInEnglish() {
        MainActivity main = main(2);
        ((Spinner) main.findViewById(R.id.district_spinner)).setSelection(MAYILADUTHURAI_TAMIL);
        idle();
        // Tamil position 14 is stored as the English "Mayiladuthurai" and replaces Ariyalur's
        // topic.
        assertEquals("Mayiladuthurai", prefs.getDistrict());
        assertTrue(lastTopics().contains("Mayiladuthurai") && !lastTopics().contains("Ariyalur"));
    }

    @Test
    public void mainShowsItsShowcaseOnceAndOpensEachDrawerItem() {
        MainActivity main = main(1);
        ViewGroup content = main.findViewById(android.R.id.content);
        // On a first start the showcase is the last child added to the content view.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ShowcaseView);
        assertTrue(page(main, HomeFragment.class) != null);

        // The ads button and each drawer item open their own screen; share opens a chooser whose
        // wrapped intent carries a store link with the package name.
        main.findViewById(R.id.ads).performClick();
        assertEquals(NotificationActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_notification, R.id.contact_us, R.id.terms_conditions};
        Class<?>[] screens = {NotificationActivity.class, ContactActivity.class, TermsandconditionsActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), screen(shadowOf(main).getNextStartedActivity()));
        }
        nav.getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("details?id=com.example.localapponline"));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = main.findViewById(android.R.id.content);
        // A second start on the same preferences adds no showcase, so the first start recorded
        // that it had been shown.
        assertTrue(!(content.getChildAt(content.getChildCount() - 1) instanceof ShowcaseView));
    }

    @Test
    public void searchLoadsCitiesStopsAndFiltersWomenFreeBusesByTime() {
        MainActivity main = main(1);
        View search = page(main, HomeFragment.class).getView();
        Spinner district = search.findViewById(R.id.drop_down), from = search.findViewById(R.id.from_dropdown), to = search.findViewById(R.id.to_dropdown);
        assertEquals("Starting district", ((TextView) search.findViewById(R.id.starting_district)).getText().toString());
        // The first district's towns and stops load without any selection, so the stop spinner
        // settles on Ariyalur Stop 1.1.
        await(() -> "Ariyalur Stop 1.1".equals(to.getSelectedItem()));
        // Each change loads the next spinner: a district gives its towns, and a from town gives
        // its stops.
        district.setSelection(CHENNAI);
        await(() -> from.getCount() == 2 && "Chennai Town 1".equals(from.getSelectedItem()));
        from.setSelection(1);
        await(() -> to.getCount() == 2 && "Chennai Stop 2.1".equals(to.getSelectedItem()));

        SwitchCompat womenFree = search.findViewById(R.id.swicth);
        // The switch reloads the buses: on, only the two women-free ones; off, all four, ordered
        // by departure time rather than by name.
        womenFree.setChecked(true);
        await(() -> ((RecyclerView) search.findViewById(R.id.recyclerview)).getAdapter() != null);
        assertEquals(List.of("Bus 27 12:10 W", "Bus 25 17:20 W"), buses(search));
        womenFree.setChecked(false);
        await(() -> ((RecyclerView) search.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 4);
        assertEquals(List.of("Bus 26 06:45", "Bus 28 09:05", "Bus 27 12:10 W", "Bus 25 17:20 W"), buses(search));

        // Submit hands GetActivity the district name and position, the from and to values as
        // strings, and the spinner positions 1 and 0.
        search.findViewById(R.id.submit).performClick();
        idle();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(GetActivity.class.getName(), screen(results));
        assertEquals("Chennai", results.getStringExtra("district"));
        assertEquals(CHENNAI, results.getIntExtra("district_pos", -1));
        assertEquals("4", results.getStringExtra("from"));
        assertEquals("7", results.getStringExtra("to"));
        assertEquals(1, results.getIntExtra("from_", -1));
        assertEquals(0, results.getIntExtra("to_", -1));
    }

    @Test
    public void submitOpensTheResultsWhenTheAdFailsToShow() throws ReflectiveOperationException {
        MainActivity main = main(1);
        HomeFragment search = page(main, HomeFragment.class);
        // Replaces the fragment's private interstitial through reflection with one whose show
        // reports a failure; the failure callback alone must then open the results.
        Field ad = HomeFragment.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        ad.set(search, new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                // Posted, so the failure arrives on a later main-looper turn, which idle below
                // runs.
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError("Ad not ready.")));
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        });
        search.getView().findViewById(R.id.submit).performClick();
        idle();
        assertEquals(GetActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void tamilSearchSendsTheEnglishDistrict() {
        MainActivity main = main(2);
        View search = page(main, HomeFragment.class).getView();
        Spinner from = search.findViewById(R.id.from_dropdown);
        // The heading uses the Tamil string, and choosing Mayiladuthurai's Tamil position fills
        // the towns with Tamil names.
        assertEquals(main.getString(R.string.start_district_tam), ((TextView) search.findViewById(R.id.starting_district)).getText().toString());
        ((Spinner) search.findViewById(R.id.drop_down)).setSelection(MAYILADUTHURAI_TAMIL);
        await(() -> "மயிலாடுதுறை நகரம் 1".equals(from.getSelectedItem()));
    }

    private GetActivity results(String district, int districtPos, String from, String to, int fromPos, int toPos) {
        // Starts GetActivity with the six extras that the search screen's submit sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetActivity.class)
                .putExtra("district", district).putExtra("district_pos", districtPos)
                .putExtra("from", from).putExtra("to", to).putExtra("from_", fromPos).putExtra("to_", toPos);
        return Robolectric.buildActivity(GetActivity.class, intent).setup().get();
    }

    @Test
    public void resultsRestoreTheChoicesAndBackStoresThemForTheSearch() {
        prefs.setlaguage(1);
        // Opened for Chennai with positions 1 and 1, the screen selects Chennai and lists four
        // buses by time; the switch then narrows them to the two women-free ones.
        GetActivity results = results("Chennai", CHENNAI, "4", "8", 1, 1);
        RecyclerView list = results.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);
        assertEquals("Chennai", ((Spinner) results.findViewById(R.id.drop_down)).getSelectedItem());
        assertEquals(List.of("Bus 30 06:45", "Bus 32 09:05", "Bus 31 12:10 W", "Bus 29 17:20 W"), buses(results.getWindow().getDecorView()));
        ((SwitchCompat) results.findViewById(R.id.swicth)).setChecked(true);
        await(() -> ((RecyclerView) results.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);

        // Back stores selected as 1 and the district position, and a new main then restores
        // Chennai in the search and reloads its towns.
        results.findViewById(R.id.img_back).performClick();
        assertTrue(results.isFinishing());
        assertEquals(1, prefs.getSelected());
        assertEquals(CHENNAI, prefs.getDistrictPosition());

        MainActivity main = main(1);
        View search = page(main, HomeFragment.class).getView();
        assertEquals("Chennai", ((Spinner) search.findViewById(R.id.drop_down)).getSelectedItem());
        await(() -> "Chennai Town 1".equals(((Spinner) search.findViewById(R.id.from_dropdown)).getSelectedItem()));
    }

    @Test
    public void resultsSurviveAnErrorReplyForStopsOrCities() {
        prefs.setlaguage(1);
        GetActivity results = results("Chennai", CHENNAI, "4", "8", 0, 0);
        Spinner from = results.findViewById(R.id.from_dropdown), to = results.findViewById(R.id.to_dropdown);
        await(() -> "Chennai Stop 1.1".equals(to.getSelectedItem()));
        // Inside StandIn.failing the replies are errors; a failed stops or towns load empties the
        // spinner that depends on it and the screen keeps running.
        StandIn.failing(() -> {
            from.setSelection(1);
            await(() -> to.getCount() == 0);
            ((Spinner) results.findViewById(R.id.drop_down)).setSelection(0);
            await(() -> from.getCount() == 0);
        });
    }

    @Test
    public void tamilResultsFindMayiladuthuraiBuses() {
        prefs.setlaguage(2);
        // A null district name with the Tamil position still finds the district: its stops show in
        // Tamil, and submit lists buses with Tamil names.
        GetActivity results = results(null, MAYILADUTHURAI_TAMIL, null, null, 0, 0);
        Spinner to = results.findViewById(R.id.to_dropdown);
        await(() -> "மயிலாடுதுறை நிறுத்தம் 1.1".equals(to.getSelectedItem()));
        results.findViewById(R.id.submit).performClick();
        await(() -> ((RecyclerView) results.findViewById(R.id.recyclerview)).getAdapter() != null);
        assertEquals("பேருந்து 34 06:45", buses(results.getWindow().getDecorView()).get(0));
    }

    @Test
    public void notificationsOfTheStoredDistrictOpenTheirImage() {
        // NotificationActivity reads the stored district name; Chennai has three notifications,
        // and tapping one opens the viewer on its full image address.
        prefs.storeDistrict("Chennai");
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = notifications.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Chennai offer 1", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.performClick();
        Intent image = shadowOf(notifications).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), screen(image));
        assertEquals("https://app-host.example/api/notificationupload/offer4.jpg", image.getStringExtra("URL"));
    }

    @Test
    public void aDistrictWithoutNotificationsShowsTheNoDataText() {
        // Madurai has none, so the no-data text shows and the list is hidden.
        prefs.storeDistrict("Madurai");
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        await(() -> notifications.findViewById(R.id.no_data_available).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notifications.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void offersAndNotificationTabsShowTheDistrictsItems() {
        prefs.setlaguage(1);
        prefs.storeDistrictID(CHENNAI);
        // The offers tab is created with the home tab and loads at once; the notifications tab
        // exists only after the pager moves to it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView offers = page(main, DistrictOffersFragment.class).getView().findViewById(R.id.recyclerview);
        await(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 3);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        RecyclerView notifications = page(main, NotificationFragment.class).getView().findViewById(R.id.recyclerview);
        await(() -> notifications.getAdapter() != null && notifications.getAdapter().getItemCount() == 3);
        // Tapping the third notification row opens the image viewer as well.
        row(notifications, 2).performClick();
        assertEquals(ImageViewActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void carouselPlaysAVideoThroughTheCacheAndShowsImages() {
        MainActivity main = main(1);
        ((Spinner) main.findViewById(R.id.district_spinner)).setSelection(CHENNAI);
        idle();
        ViewPager carousel = page(main, HomeFragment.class).getView().findViewById(R.id.pager);
        // Chennai's carousel has two slides, one with a video and one with only an image.
        await(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 2);
        carousel.setCurrentItem(1);
        idle();
        VideoView video = null;
        ImageView image = null;
        // Sorts the created slides by which view is visible; the video's path must be the proxy
        // address for offer6.mp4, and it must be playing.
        for (Fragment slide : page(main, HomeFragment.class).getChildFragmentManager().getFragments()) {
            View v = slide.getView();
            if (v.findViewById(R.id.video).getVisibility() == View.VISIBLE) {
                video = v.findViewById(R.id.video);
            } else {
                image = v.findViewById(R.id.image);
            }
        }
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(App.getProxy(main).getProxyUrl(AppConstants.TAG_IMAGE_URL_2 + "offer6.mp4"), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void aBusRowImageOpensTheViewer() {
        prefs.setlaguage(1);
        GetActivity results = results("Ariyalur", 0, "1", "1", 0, 0);
        RecyclerView list = results.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);
        // The icon tap opens the viewer on TAG_IMAGE_URL_1 plus the row's icon name.
        row(list, 0).findViewById(R.id.icon_image).performClick();
        Intent viewer = shadowOf(results).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), screen(viewer));
        assertEquals("https://images-host.example/api/uploads/timing2.jpg", viewer.getStringExtra("URL"));

        // The viewer is built from the very intent the tap produced, and its back arrow finishes
        // it.
        Activity image = Robolectric.buildActivity(ImageViewActivity.class, viewer).setup().get();
        image.findViewById(R.id.img_back).performClick();
        assertTrue(image.isFinishing());
    }
}
