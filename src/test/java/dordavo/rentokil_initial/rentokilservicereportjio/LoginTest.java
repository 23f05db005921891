/*
 * Checks the login dialog of MainActivity under Robolectric by reading the latest toast, whether
 * the dialog still shows, and the local database. TestSupport.login fills the dialog, clicks
 * submit and waits until any toast appears, so each test reads a finished outcome. A good login is
 * expected to close the dialog and leave a USER_PROFILE_TABLE row. Refused logins keep the dialog
 * open and a login count of zero.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start and log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void goodLoginStoresTheProfile() throws Exception {
        MainActivity activity = TestSupport.login("anil", "anil@123");
        assertEquals("Successfully Login", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.dl.isShowing());
        // Only the first row is read, and its name, employee code and state must match the account
        // that logged in.
        Cursor c = activity.db.getReadableDatabase().rawQuery("Select * from USER_PROFILE_TABLE", null);
        assertTrue(c.moveToFirst());
        assertEquals("anil", c.getString(c.getColumnIndex("USER_NAME")));
        assertEquals("E1002", c.getString(c.getColumnIndex("EMP_CODE")));
        assertEquals("Karnataka", c.getString(c.getColumnIndex("STATE")));
    }

    @Test
    public void refusedLoginsKeepTheDialog() throws Exception {
        // Three refusals: a wrong password, an unknown user and a third account with its own
        // password. Each builds a fresh activity and must give the same toast.
        for (String[] login : new String[][]{{"anil", "wrong"}, {"nobody", "x"}, {"meena", "meena@123"}}) {
            MainActivity activity = TestSupport.login(login[0], login[1]);
            assertEquals("Login failed.Please contact RI Admin", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.dl.isShowing());
            // A count of zero shows that nothing was stored for the refused login.
            assertEquals(0, activity.db.getLogincount(activity.sd));
        }
    }

    @Test
    public void emptyFieldIsRefusedOnTheForm() {
        // Built directly rather than through TestSupport.login. The toast is read at once with no
        // waitFor, so the empty password is expected to be refused on the form without waiting on
        // any request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.dl.isShowing());
        ((EditText) activity.dl.findViewById(R.id.log_user_et)).setText("anil");
        activity.dl.findViewById(R.id.login_submit_bt).performClick();
        assertEquals("Sorry User name and Password is not matched", ShadowToast.getTextOfLatestToast());
    }
}
