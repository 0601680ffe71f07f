package com.example.localapponline;

import static com.example.localapponline.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.localapponline.PFI.LoginPFIActivity;
import com.example.localapponline.activities.ImageViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

/**
 * The shared calls that every screen rests on: BaseActivity's loading dialog and snack bars, and
 * the image loading of the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    @Before
    public void setUp() {
        // start creates the server only on its first call, but it sets the client's request limit
        // to one on every call.
        StandIn.start();
    }

    /** Lets the replies still on their way land in this test rather than in the next one. */
    @After
    public void tearDown() {
        // A condition of true lets await return once the looper has idled with no call queued or
        // running.
        StandIn.await(() -> true);
    }

    private static String snackBarText(BaseActivity activity) {
        // The snack bar is shown through posted work, so the looper must idle before its text view
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void messagesAndErrorsReachASnackBar() {
        LoginPFIActivity activity = Robolectric.buildActivity(LoginPFIActivity.class).setup().get();
        activity.showMessage("Saved");
        assertEquals("Saved", snackBarText(activity));
        // The cast picks the String overload; a null message is expected to fall back to
        // R.string.some_error.
        activity.onError((String) null);
        assertEquals(activity.getString(R.string.some_error), snackBarText(activity));
    }

    @Test
    public void loadingDialogShowsWhileARequestIsInFlight() {
        LoginPFIActivity activity = Robolectric.buildActivity(LoginPFIActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile)).setText("1111111111");
        activity.findViewById(R.id.login).performClick();
        // the reply reaches the main looper only when it idles, so the dialog is up until then
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Once the login reply starts the next activity, the loading dialog is expected to be
        // dismissed.
        await(() -> shadowOf(activity).getNextStartedActivity() != null);
        assertFalse(loading.isShowing());
    }

    @Test
    public void imageViewerShowsTheImageAtTheUrlExtra() throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes the decoded bytes into the app's cache folder, so loading the image needs no
            // network.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGNgYPj/HwADAgH/p+FUeQAAAABJRU5ErkJggg=="));
        }
        // The viewer reads its address from the "URL" extra; toURI gives a file: URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("URL", png.toURI().toString());
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.image);
        // The only check is this wait: if no drawable is set within await's ten seconds, await
        // throws "timed out" and the test fails.
        await(() -> image.getDrawable() != null);
    }
}
