/*
 * Follows one day from the pending list to sign-off. TestSupport.twoVisitsToday saves two visits,
 * and row reads the pending list and the day's reports. Final_Sign_Screen is then submitted three
 * times: first without the infra name, then without the infra signature, and last complete. Only
 * the complete submit is expected to mark the rows Completed, store both signatures and return to
 * MainActivity. The Completed list then shows the day.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pending reports, and closing the day with two signatures. */
@RunWith(RobolectricTestRunner.class)
public class PendingSignTest {

    /**
     * Renders the adapter's view for position with a null convertView, so a fresh view is built.
     * It joins text_1 to text_4 with a bar after each, e.g. "SAP2001|Whitefield Tower|Burrows near
     * the shelter|Pending|". UploadTest reuses it.
     */
    static String row(ListView list, int position) {
        View item = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4}) {
            texts.append(((TextView) item.findViewById(id)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void pendingDayIsSignedOff() throws Exception {
        MainActivity main = TestSupport.twoVisitsToday();

        main.findViewById(R.id.navigation_pending).performClick();
        Pending_Activity pending = Robolectric.buildActivity(Pending_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(1, pending.listView.getCount());
        // The day row is compared as shown text: today's date, 0, 2 and Pending.
        assertEquals(TestSupport.today() + "|0|2|Pending|", row(pending.listView, 0));
        shadowOf(pending.listView).performItemClick(0);
        PendingData day = Robolectric.buildActivity(PendingData.class, shadowOf(pending).getNextStartedActivity()).setup().get();
        // Reports are expected in save order, SAP2001 first, each showing the VISIT observation.
        assertEquals("SAP2001|Whitefield Tower|Burrows near the shelter|Pending|", row(day.listView, 0));
        assertEquals("SAP2002|Hebbal Depot|Burrows near the shelter|Pending|", row(day.listView, 1));

        day.findViewById(R.id.close_bt).performClick();
        Intent close = shadowOf(day).getNextStartedActivity();
        // The close button must pass the day as the "Date" extra of the intent it starts.
        assertEquals(TestSupport.today(), close.getStringExtra("Date"));
        Final_Sign_Screen sign = Robolectric.buildActivity(Final_Sign_Screen.class, close).setup().get();
        sign.FS_Tech_mobile_et.setText("9845000001");
        sign.FS_Infra_mobile_et.setText("9845000002");
        // sign draws one down-move-up stroke on the technician's pad; the infra pad stays blank
        // for now.
        TestSupport.sign(sign.FS_Tech_sign);
        sign.findViewById(R.id.submit_bt).performClick();
        // With the infra name empty, the submit marks that field Required.
        assertEquals("Required", sign.FS_Infra_name_et.getError().toString());
        sign.FS_Infra_name_et.setText("Suresh");
        sign.findViewById(R.id.submit_bt).performClick();
        assertEquals("Please fill all mandatory fields and sign", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may touch a row, so STATUS stays null on all of them.
        Cursor rows = main.sd.rawQuery("SELECT * FROM NEW_REPORT_MAIN_TABLE WHERE STATUS IS NOT NULL", null);
        assertEquals(0, rows.getCount());

        TestSupport.sign(sign.FS_Infra_sign);
        sign.findViewById(R.id.submit_bt).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        // After the complete submit, both rows must read Completed while COMPLETED_STATUS stays
        // NOT SEND until upload.
        rows = main.sd.rawQuery("SELECT TECH_NAME, TECH_MOBILE, INFRA_NAME, INFRA_MOBILE, MONTH, TECH_SIGN, INFRA_SIGN"
                + " FROM NEW_REPORT_MAIN_TABLE WHERE STATUS='Completed' AND COMPLETED_STATUS='NOT SEND'", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        // TECH_NAME is the logged-in user, and MONTH equals the first two characters of today(),
        // its MM part.
        assertEquals("anil|9845000001|Suresh|9845000002|" + TestSupport.today().substring(0, 2), rows.getString(0) + "|"
                + rows.getString(1) + "|" + rows.getString(2) + "|" + rows.getString(3) + "|" + rows.getString(4));
        // Bytes 1 to 3 of every PNG file spell PNG, so both stored signatures are PNG images.
        assertEquals("PNG|PNG", new String(rows.getBlob(5), 1, 3) + "|" + new String(rows.getBlob(6), 1, 3));

        ListView completed = Robolectric.buildActivity(Completed_Activity.class).setup().get().listView;
        // The Completed list now shows the same day row with the status Completed.
        assertEquals(TestSupport.today() + "|0|2|Completed|", row(completed, 0));
    }
}
