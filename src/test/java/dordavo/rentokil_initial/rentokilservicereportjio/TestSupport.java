package dordavo.rentokil_initial.rentokilservicereportjio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import office.OfficeServer;

/** Steps the tests share: the office server stand-in, the app's AsyncTasks, the login. */
final class TestSupport {

    private TestSupport() {
    }

    static void startOffice() throws Exception {
        OfficeServer.start();
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The app's AsyncTasks run on real threads: idles the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the app and logs in through its dialog, as a technician does. */
    static MainActivity login(String user, String password) throws Exception {
        startOffice();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.dl.findViewById(R.id.log_user_et)).setText(user);
        ((EditText) activity.dl.findViewById(R.id.log_password_et)).setText(password);
        activity.dl.findViewById(R.id.login_submit_bt).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }
}
