/*
 * Robolectric tests of the screens around MainActivity. Network, location and permission state are
 * set through shadows before each activity is built, since MainActivity reads them as it starts.
 * TestSupport.login supplies a logged-in MainActivity. Each test then drives the UI through clicks
 * and menu items and checks the toasts, dialogs, fields and started intents.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home screen, profile, password change, log out and update. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTodaysVisitsNetworkAndPosition() throws Exception {
        // A Wi-Fi-only device: it has no network info for the mobile type
        ConnectivityManager networks = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network toggle must read connected from Wi-Fi alone, without failing on the missing
        // mobile entry.
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Set before login so that GPSTracker's last-fix read finds it. MainActivity stores the
        // position as strings, hence "12.97".
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity activity = TestSupport.login("anil", "anil@123");
        // No visits are stored yet, so the visited count reads 0.
        assertEquals("0", ((Button) activity.findViewById(R.id.visited_sites_count)).getText().toString());
        assertTrue(((ToggleButton) activity.findViewById(R.id.net_work_status)).isChecked());
        assertEquals("12.97", MainActivity.latitude_static);
        assertEquals("77.59", MainActivity.longitude_static);
    }

    @Test
    public void locationOffOffersItsSettings() {
        // Permissions are granted up front so MainActivity reaches the location check instead of
        // asking for them.
        TestSupport.grantPermissions();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, nothing can give a fix, and the first dialog shown is the
        // settings alert.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog alert = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the started intent is recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cameraThenStorageIsAsked() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing granted, the camera is asked for first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A fresh MainActivity is built after the grant, since permissions are checked when it
        // starts; storage comes next.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Asked before and refused: the reason is shown first, then it is asked again
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While a rationale is due, no request is made until the dialog's positive button is
        // pressed.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void navigationOpensEachScreen() throws Exception {
        MainActivity activity = TestSupport.login("anil", "anil@123");
        // Parallel arrays: the item at index i must open the screen at index i, so home opens
        // New_Report.
        int[] items = {R.id.navigation_home, R.id.navigation_register, R.id.navigation_pending, R.id.navigation_completed};
        Class<?>[] screens = {New_Report.class, BarCode_Register.class, Pending_Activity.class, Completed_Activity.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        activity.findViewById(R.id.navigation_sync).performClick();
        // Sync opens a view intent, not another screen, and carries the app's package name as its
        // id parameter.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("dordavo.rentokil_initial.rentokilservicereportjio", store.getData().getQueryParameter("id"));
    }

    @Test
    public void profileShowsTheUserAndChangesThePassword() throws Exception {
        // ravi logs in here alone, as his password changes.
        TestSupport.login("ravi", "ravi@123");
        Profile_Activity profile = Robolectric.buildActivity(Profile_Activity.class).setup().get();
        // Each profile value is shown after a colon and a tab.
        assertEquals(":\travi", profile.Txt_Name.getText().toString());
        assertEquals(":\tE1001", profile.Txt_Employee_code.getText().toString());
        assertEquals(":\tTamil Nadu", profile.Txt_State.getText().toString());
        assertEquals(":\tIndia", profile.Txt_Country.getText().toString());

        shadowOf(profile).clickMenuItem(R.id.action_pass_change);
        Dialog form = profile.dl;
        // Three tries in order: a mismatched confirmation, a wrong current password, then a valid
        // change. answers holds the toast each try must give.
        String[][] tries = {{"ravi@123", "new@1", "new@2"}, {"wrong", "new@1", "new@1"}, {"ravi@123", "new@1", "new@1"}};
        String[] answers = {"Password is not matched", "Current password is wrong", "Successfully Changed"};
        for (int i = 0; i < tries.length; i++) {
            ((EditText) form.findViewById(R.id.current_pass)).setText(tries[i][0]);
            ((EditText) form.findViewById(R.id.new_password)).setText(tries[i][1]);
            ((EditText) form.findViewById(R.id.confirm_password)).setText(tries[i][2]);
            form.findViewById(R.id.submit_bt).performClick();
            TestSupport.waitForToast(answers[i]);
        }
        // The confirmation field still carries the mismatch message after the loop ends.
        assertEquals("New Password is not matched", ((EditText) form.findViewById(R.id.confirm_password)).getError().toString());
        // A successful change closes the dialog and opens MainActivity.
        assertFalse(form.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Clearing the stored profile means the login below starts afresh and must pass with the
        // new password.
        profile.sd.delete("USER_PROFILE_TABLE", null, null);
        TestSupport.login("ravi", "new@1");
        assertEquals("Successfully Login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAsksThenLeavesForHome() throws Exception {
        MainActivity activity = TestSupport.login("anil", "anil@123");
        shadowOf(activity).clickMenuItem(R.id.logout_menu);
        Dialog ask = ShadowDialog.getLatestDialog();
        // No only closes the dialog and starts nothing.
        ask.findViewById(R.id.no_edit).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.logout_menu);
        // Yes starts a home-category intent and finishes MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_edit).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
