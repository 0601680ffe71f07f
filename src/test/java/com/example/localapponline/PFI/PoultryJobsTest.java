/*
 * Drives the poultry-price screens through Robolectric: each test builds activities, types into
 * their views, clicks, and reads the intent each activity starts, the toasts it shows, and the
 * values written to the shared preferences. The helpers register and login chain a form screen to
 * the intent it starts, and together they serve as setup for later tests. Server replies arrive
 * asynchronously, so checks that depend on them poll through StandIn.await, while purely local
 * checks read results straight after a click. Tests share one preferences store, so each sets the
 * login flag or phone number it relies on.
 */
package com.example.localapponline.PFI;

import static com.example.localapponline.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.localapponline.AppConstants;
import com.example.localapponline.PFI.fragments.ActualHomeFragment;
import com.example.localapponline.PFI.fragments.BannerPFLFragment;
import com.example.localapponline.PFI.fragments.ProfileBottomFragment;
import com.example.localapponline.PFI.fragments.QuickGuideFragment;
import com.example.localapponline.R;
import com.example.localapponline.StandIn;
import com.example.localapponline.activities.ContactActivity;
import com.example.localapponline.activities.SplashActivity;
import com.example.localapponline.activities.TermsandconditionsActivity;
import com.example.localapponline.prefs.AppPreferencesHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The poultry-price part, from the splash on, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PoultryJobsTest {
    /**
     * Counter shared by every test in the run so each registration gets a phone number not used
     * earlier in the same JVM. The first call to newPhone yields "98" + 9000001, that is
     * "989000001".
     */
    private static final AtomicInteger PHONES = new AtomicInteger(9000000);
    /**
     * Same preference file the app reads, so tests can set or check the login flag and stored
     * mobile number directly.
     */
    private AppPreferencesHelper prefs;

    @Before
    public void setUp() {
        // The server must be up before any activity under test sends a request.
        StandIn.start();
        // Built against the Robolectric application with AppConstants.PREF_NAME, so writes here
        // are the ones the activities see.
        prefs = new AppPreferencesHelper(RuntimeEnvironment.getApplication(), AppConstants.PREF_NAME);
    }

    /** Lets the replies still on their way land in this test rather than in the next one. */
    @After
    public void tearDown() {
        StandIn.await(() -> true);
    }

    /**
     * Prefixing "98" to the counter keeps numbers distinct across tests; registering one twice is
     * what the duplicate test does on purpose.
     */
    private static String newPhone() {
        return "98" + PHONES.incrementAndGet();
    }

    /**
     * Waits, with no deadline of its own beyond whatever await applies, until the activity has
     * started another one, and returns that intent.
     */
    private static Intent startedBy(Activity activity) {
        // A one-slot array because the lambda may only capture effectively final locals but must
        // hand the intent back.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Full class name, so assertions compare against Class.getName() rather than the short name.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Registers through the registration screen and returns the intent it started. */
    private static Intent register(String name, String phone, String password) {
        // The spinner selections below are read back later as "Tamil Nadu" and "Feed" by the
        // profile test.
        RegisterPFIActivity register = Robolectric.buildActivity(RegisterPFIActivity.class).setup().get();
        // Lets the spinners' adapters and any posted setup finish before values are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) register.findViewById(R.id.fullname)).setText(name);
        ((EditText) register.findViewById(R.id.phone)).setText(phone);
        ((EditText) register.findViewById(R.id.email_text)).setText(name + "@mail.example");
        ((EditText) register.findViewById(R.id.password)).setText(password);
        ((Spinner) register.findViewById(R.id.state_spinner)).setSelection(22);
        ((Spinner) register.findViewById(R.id.category_spinner)).setSelection(1);
        // Applies the spinner selections before the click reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // The click sends the registration to the server; the reply decides which screen, if any,
        // is started.
        register.findViewById(R.id.register).performClick();
        // Uses the bounded wait so a registration the server rejects returns null instead of
        // hanging.
        return startedByOrNull(register);
    }

    /**
     * Returns the next started intent, or null after about 3000 ms of wall-clock time.
     */
    private static Intent startedByOrNull(Activity activity) {
        long end = System.currentTimeMillis() + 3000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 10 ms of virtual time so posted callbacks and
            // replies can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return next;
    }

    /**
     * Unlike register, waits without the 3-second bound, since every login here is expected to
     * open some screen.
     */
    private static Intent login(String phone, String password) {
        LoginPFIActivity login = Robolectric.buildActivity(LoginPFIActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The result comes back from the server, so the started intent is awaited rather than read
        // at once.
        login.findViewById(R.id.login).performClick();
        return startedBy(login);
    }

    @Test
    public void splashOpensLoginThenDashboardOnceLoggedIn() {
        // With the login flag unset, the splash should lead to the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 2 virtual seconds nothing has started yet, and after one more second the login
        // screen has; together the two checks pin the splash delay to more than 2 s and at most 3
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginPFIActivity.class.getName(), screen(shadowOf(splash).getNextStartedActivity()));
        // The splash finishes itself so Back does not return to it.
        assertTrue(splash.isFinishing());

        // With the flag set to 1, the same splash must skip login and open the dashboard.
        prefs.setlogin(1);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DashboardPFIActivity.class.getName(), screen(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void registrationWithTypedPasswordLetsTheUserLogInAgain() {
        // A fresh number so the server accepts the registration.
        String phone = newPhone();
        Intent dashboard = register("Kavin", phone, "secret1");
        assertEquals(DashboardPFIActivity.class.getName(), screen(dashboard));
        // Masks just the two flags, so other flags on the intent do not fail the check; both must
        // be set so the dashboard starts a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                dashboard.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Registration alone logs the user in and stores the phone number.
        assertEquals(1, prefs.getLogin());
        assertEquals(phone, prefs.getmobile());

        // Clearing the flag shows the later login itself sets it back to 1.
        prefs.setlogin(0);
        assertEquals(DashboardPFIActivity.class.getName(), screen(login(phone, "secret1")));
        assertEquals(1, prefs.getLogin());
        assertEquals(phone, prefs.getmobile());
    }

    @Test
    public void loginWithAWrongPasswordOpensRegistration() {
        String phone = newPhone();
        // Registers first so the phone exists and only the password is wrong.
        register("Mala", phone, "right");
        prefs.setlogin(0);
        // A failed login opens the registration screen and leaves the login flag at 0.
        assertEquals(RegisterPFIActivity.class.getName(), screen(login(phone, "wrong")));
        assertEquals(0, prefs.getLogin());
    }

    @Test
    public void registeringAPhoneTwiceShowsTheServersMessage() {
        String phone = newPhone();
        register("Arun", phone, "pw");
        // Clears earlier toasts so the message checked below comes from the second registration.
        ShadowToast.reset();
        // The server rejects the repeat, so no screen starts within the 3-second bound and the
        // reply's message is toasted.
        assertNull(register("Arun", phone, "pw"));
        assertEquals("Phone number already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsGiveTheirToasts() {
        // Needs no server: the empty-field checks run on the click itself, so toasts are read
        // immediately.
        LoginPFIActivity login = Robolectric.buildActivity(LoginPFIActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        RegisterPFIActivity register = Robolectric.buildActivity(RegisterPFIActivity.class).setup().get();
        // Fields are checked in order: with everything empty the name message comes first, and
        // once a name is typed the phone message follows.
        register.findViewById(R.id.register).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.fullname)).setText("Nila");
        register.findViewById(R.id.register).performClick();
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
        // The login link on the registration screen just finishes it and returns.
        register.findViewById(R.id.login).performClick();
        assertTrue(register.isFinishing());
    }

    /**
     * Builds a dashboard and idles once so posted work, such as the first fragment commit, has
     * run.
     */
    private DashboardPFIActivity dashboard() {
        DashboardPFIActivity dashboard = Robolectric.buildActivity(DashboardPFIActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /**
     * Runs the drawer menu item's handler as if the user had picked it, without opening the
     * drawer.
     */
    private static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void dashboardDrawerOpensEveryItem() {
        prefs.setlogin(1);
        DashboardPFIActivity dashboard = dashboard();
        // The dashboard logs its topic subscription under this tag; the check looks for a message
        // starting with "subscribed All".
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(l -> l.msg.startsWith("subscribed All")));
        // The first fragment is added under the tag "Home".
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("Home") != null);

        drawer(dashboard, R.id.contact_us);
        assertEquals(ContactActivity.class.getName(), screen(shadowOf(dashboard).getNextStartedActivity()));
        drawer(dashboard, R.id.terms_conditions);
        assertEquals(TermsandconditionsActivity.class.getName(), screen(shadowOf(dashboard).getNextStartedActivity()));
        drawer(dashboard, R.id.nav_profile);
        assertEquals(ProfilePFIActivity.class.getName(), screen(shadowOf(dashboard).getNextStartedActivity()));
        drawer(dashboard, R.id.share);
        // Share starts a chooser whose wrapped intent carries the store link as EXTRA_TEXT.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.example.localapponline"));

        // Logout clears the login flag, opens the login screen and finishes the dashboard.
        drawer(dashboard, R.id.logout);
        assertEquals(0, prefs.getLogin());
        assertEquals(LoginPFIActivity.class.getName(), screen(shadowOf(dashboard).getNextStartedActivity()));
        assertTrue(dashboard.isFinishing());
    }

    /**
     * Idles first so committed fragment transactions are applied before looking up the container.
     */
    private static Fragment shown(DashboardPFIActivity dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void homeTilesAndBottomBarSwapTheirFragments() {
        DashboardPFIActivity dashboard = dashboard();
        // Home is shown on launch before any tile is clicked.
        assertTrue(shown(dashboard) instanceof ActualHomeFragment);
        // Tiles and fragments are paired by index; the bottom bar items below use the same order.
        int[] tiles = {R.id.linear_rate, R.id.linear_atoz, R.id.linear_guide, R.id.linear_profile};
        Class<?>[] fragments = {ActualHomeFragment.class, BannerPFLFragment.class, QuickGuideFragment.class, ProfileBottomFragment.class};
        for (int t = 0; t < tiles.length; t++) {
            // For t = 1, clicking linear_atoz must show BannerPFLFragment and give only that tile
            // the circle_border_black background, with the other three having none.
            dashboard.findViewById(tiles[t]).performClick();
            assertEquals(fragments[t], shown(dashboard).getClass());
            for (int other : tiles) {
                View tile = dashboard.findViewById(other);
                // A tile with no background counts as 0, so the unselected tiles must have no
                // drawable at all.
                assertEquals(other == tiles[t] ? R.drawable.circle_border_black : 0,
                        tile.getBackground() == null ? 0 : shadowOf(tile.getBackground()).getCreatedFromResId());
            }
        }
        BottomNavigationView bottom = dashboard.findViewById(R.id.bottom_navigation);
        int[] items = {R.id.home, R.id.course, R.id.quick, R.id.profile};
        for (int i = 0; i < items.length; i++) {
            // Selecting a bottom bar item swaps in the same fragment as the matching tile.
            bottom.setSelectedItemId(items[i]);
            assertEquals(fragments[i], shown(dashboard).getClass());
        }

        // the banner reply lands after the next tile has replaced its fragment
        dashboard.findViewById(R.id.linear_atoz).performClick();
        // Commits the banner fragment now so its request is actually sent before the next tile
        // replaces it.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        dashboard.findViewById(R.id.linear_guide).performClick();
        // Lets the banner reply arrive; the guide fragment must still be the one shown afterwards.
        await(() -> true);
        assertEquals(QuickGuideFragment.class, shown(dashboard).getClass());
    }

    /**
     * Measures and lays out the list at 480 by 2000 so it creates view holders; before layout,
     * findViewHolderForAdapterPosition would return null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ratesShowRisesInGreenAndFallsInRed() {
        DashboardPFIActivity dashboard = dashboard();
        RecyclerView rates = dashboard.findViewById(R.id.recyclerview);
        // The adapter is set only once the rates reply arrives.
        await(() -> rates.getAdapter() != null);
        // Four rows come back, but only the first three are checked in detail.
        assertEquals(4, rates.getAdapter().getItemCount());
        int green = dashboard.getColor(R.color.green), red = dashboard.getColor(R.color.red);
        // Each row is district, price with the rupee sign, and change: 5.5 shows green with an up
        // arrow, -3.0 red with a down arrow, and 0.0 no arrow, its colour not checked.
        String[][] expected = {{"Namakkal", "₹ 105.5", "5.5"}, {"Chennai", "₹ 97.0", "-3.0"}, {"Salem", "₹ 100.0", "0.0"}};
        int[] colours = {green, red, 0};
        int[] arrows = {R.drawable.arrow_upward_24, R.drawable.arrow_downward_24, 0};
        for (int i = 0; i < expected.length; i++) {
            View row = row(rates, i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.distict_name)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.price)).getText().toString());
            TextView change = row.findViewById(R.id.calculation);
            assertEquals(expected[i][2], change.getText().toString());
            ImageView arrow = row.findViewById(R.id.arrow_button);
            if (colours[i] != 0) {
                assertEquals(colours[i], change.getCurrentTextColor());
                assertEquals(arrows[i], shadowOf(arrow.getDrawable()).getCreatedFromResId());
            } else {
                assertNull(arrow.getDrawable());
            }
        }

        // a row that showed a rise, bound again to an unchanged price
        DistrictAdapter.ViewHolder risen = (DistrictAdapter.ViewHolder) rates.findViewHolderForAdapterPosition(0);
        ((DistrictAdapter) rates.getAdapter()).bindViewHolder(risen, 2);
        // Rebinding row 0's holder to position 2 must reset the change text to the price's colour
        // and clear the arrow, so a recycled row keeps neither the green nor the arrow of its
        // earlier binding.
        TextView change = risen.itemView.findViewById(R.id.calculation);
        assertEquals(((TextView) risen.itemView.findViewById(R.id.price)).getCurrentTextColor(), change.getCurrentTextColor());
        assertNull(((ImageView) risen.itemView.findViewById(R.id.arrow_button)).getDrawable());
    }

    @Test
    public void bannersAndGuideShowTheServersItems() {
        DashboardPFIActivity dashboard = dashboard();
        dashboard.findViewById(R.id.linear_atoz).performClick();
        // Commits the banner fragment so its list view exists before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banners = dashboard.findViewById(R.id.banner_list);
        // Banners are added as child views of a LinearLayout, three for the server's three items.
        await(() -> banners.getChildCount() == 3);

        dashboard.findViewById(R.id.linear_guide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView guide = dashboard.findViewById(R.id.recyclerview_quick);
        await(() -> guide.getAdapter() != null);
        // The guide list holds three items, the first titled "Brooding".
        assertEquals(3, guide.getAdapter().getItemCount());
        assertEquals("Brooding", ((TextView) row(guide, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void profileShowsTheRegisteredValuesInScreenAndTab() {
        String phone = newPhone();
        // Registering stores this phone, which the profile screen uses to fetch the user.
        register("Selvi", phone, "pw");
        ProfilePFIActivity profile = Robolectric.buildActivity(ProfilePFIActivity.class).setup().get();
        EditText state = profile.findViewById(R.id.state);
        // The fields are filled from the reply, so the state field being non-empty marks its
        // arrival before the other fields are read.
        await(() -> state.getText().length() > 0);
        assertEquals("Selvi", ((EditText) profile.findViewById(R.id.fullname)).getText().toString());
        assertEquals(phone, ((EditText) profile.findViewById(R.id.phone)).getText().toString());
        assertEquals("Tamil Nadu", state.getText().toString());
        assertEquals("Feed", ((EditText) profile.findViewById(R.id.category)).getText().toString());
        // The back image finishes the screen.
        profile.findViewById(R.id.img_back).performClick();
        assertTrue(profile.isFinishing());

        DashboardPFIActivity dashboard = dashboard();
        // The profile tab fetches the same user and fills its own fullname field, again only after
        // the reply.
        dashboard.findViewById(R.id.linear_profile).performClick();
        View tab = shown(dashboard).getView();
        await(() -> ((EditText) tab.findViewById(R.id.fullname)).getText().length() > 0);
        assertEquals("Selvi", ((EditText) tab.findViewById(R.id.fullname)).getText().toString());
    }

    @Test
    public void profileOfAnUnknownPhoneShowsTheServersMessage() {
        // A number expected to be unknown to the server, so the reply is an error message instead
        // of a user.
        prefs.storemobilenumber("0000000000");
        Robolectric.buildActivity(ProfilePFIActivity.class).setup();
        // The message arrives as a toast, so the test waits for that exact text.
        await(() -> "No user with this phone number".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactAndTermsShowTheirTextAndGoBack() {
        // Both screens show their text from string resources and need no server.
        Activity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals(contact.getString(R.string.contact_text), ((TextView) contact.findViewById(R.id.contact_text)).getText().toString());
        contact.findViewById(R.id.img_back).performClick();
        assertTrue(contact.isFinishing());
        Activity terms = Robolectric.buildActivity(TermsandconditionsActivity.class).setup().get();
        assertEquals(terms.getString(R.string.terms_text), ((TextView) terms.findViewById(R.id.terms_text)).getText().toString());
        terms.findViewById(R.id.img_back).performClick();
        assertTrue(terms.isFinishing());
    }
}
