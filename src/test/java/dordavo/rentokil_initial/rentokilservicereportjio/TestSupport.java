package dordavo.rentokil_initial.rentokilservicereportjio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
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

    /** Starts the app with its permissions granted and logs in through its dialog, as a technician does. */
    static MainActivity login(String user, String password) throws Exception {
        startOffice();
        grantPermissions();
        ShadowToast.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.dl.findViewById(R.id.log_user_et)).setText(user);
        ((EditText) activity.dl.findViewById(R.id.log_password_et)).setText(password);
        activity.dl.findViewById(R.id.login_submit_bt).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    static String today() {
        return new SimpleDateFormat("MM-dd-yyyy").format(new Date());
    }

    /** A site as BarCode_Register stores it once the office has registered its bar code. */
    static void registeredSite(DataBaseHelper db, String barCode, String sapId, String siteName) {
        db.getWritableDatabase().execSQL("INSERT INTO SAP_ID_TABLE (EMP_CODE, SAP_ID, SITE_TYPE, CMP, BAR_CODE_NO, SITE_NAME)"
                + " VALUES ('E1002', ?, 'Roof Top', 'Bengaluru', ?, ?)", new Object[]{sapId, barCode, siteName});
    }

    /** Logs in and saves today's visits to two registered sites, SAP2001 and SAP2002. */
    static MainActivity twoVisitsToday() throws Exception {
        MainActivity main = login("anil", "anil@123");
        registeredSite(main.db, "BC-1", "SAP2001", "Whitefield Tower");
        registeredSite(main.db, "BC-2", "SAP2002", "Hebbal Depot");
        saveVisit("BC-1", NewReportTest.VISIT);
        saveVisit("BC-2", NewReportTest.VISIT);
        return main;
    }

    /** Opens the visit form on a scanned bar code, fills every field in the form's order and saves. */
    static New_Report saveVisit(String barCode, String... values) {
        New_Report report = Robolectric.buildActivity(New_Report.class,
                new Intent(RuntimeEnvironment.getApplication(), New_Report.class).putExtra("content", barCode)).setup().get();
        for (int i = 0; i < values.length; i++) {
            report.NR_Fields[i].setText(values[i]);
        }
        report.findViewById(R.id.save_bt).performClick();
        return report;
    }

    static void sign(View pad) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 30, 0));
    }
}
