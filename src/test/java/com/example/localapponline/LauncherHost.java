package com.example.localapponline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.localapponline.activities.SelectLanuageActivity;
import com.example.localapponline.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The host's part of the start command (README): Robolectric starts App and each launcher
 * activity, lets the splash run, and prints which screen is open. api.root points at the
 * stand-in server; without it one is started here.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherHost {

    @Test
    public void start() {
        if (System.getProperty("api.root") == null) {
            StandIn.start();
        }
        System.out.println("api.root = " + System.getProperty("api.root"));
        for (Class<? extends Activity> launcher : new Class[]{SplashActivity.class, SelectLanuageActivity.class}) {
            Activity activity = Robolectric.buildActivity(launcher).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            String screen = next == null ? activity.getClass().getSimpleName() : next.getComponent().getShortClassName();
            System.out.println(launcher.getSimpleName() + " opened " + screen);
        }
    }
}
