/*
 * Checks that a signed-off day is uploaded only while the office server answers, and only once.
 * The day is signed as in PendingSignTest. MainActivity is then rebuilt from the intent that
 * Final_Sign_Screen started, first with OfficeServer.down set and then with it cleared.
 * OfficeServer.reports is counted before and after to see what arrived. The Completed list and
 * Completed_data are checked last.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import office.OfficeServer;

/** The upload of a signed-off day, and the Completed screens. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void signedOffDayIsSentOnceAndListedAsCompleted() throws Exception {
        MainActivity main = TestSupport.twoVisitsToday();
        // PendingData is opened straight from a "Date" intent instead of through the pending list.
        PendingData day = Robolectric.buildActivity(PendingData.class,
                new Intent().putExtra("Date", TestSupport.today())).setup().get();
        day.findViewById(R.id.close_bt).performClick();
        Final_Sign_Screen sign = Robolectric.buildActivity(Final_Sign_Screen.class, shadowOf(day).getNextStartedActivity()).setup().get();
        sign.FS_Tech_mobile_et.setText("9845000001");
        sign.FS_Infra_name_et.setText("Suresh");
        sign.FS_Infra_mobile_et.setText("9845000002");
        TestSupport.sign(sign.FS_Tech_sign);
        TestSupport.sign(sign.FS_Infra_sign);
        sign.findViewById(R.id.submit_bt).performClick();

        // The intent started by sign-off is kept so MainActivity can be built from it twice.
        Intent home = shadowOf(sign).getNextStartedActivity();
        // OfficeServer.reports is static and the server starts once per JVM, so only entries after
        // this count belong to this test.
        int before = OfficeServer.reports.size();
        // The office is down: the day stays unsent and goes on the next start
        OfficeServer.down = true;
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // Any toast is taken as the end of the attempt against a server answering 503. The server
        // comes back only after that toast.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        OfficeServer.down = false;
        // Both rows must still be NOT SEND after the failed attempt.
        assertEquals(2, main.db.getReadableDatabase().rawQuery(
                "SELECT * FROM NEW_REPORT_MAIN_TABLE WHERE COMPLETED_STATUS='NOT SEND'", null).getCount());

        // A second start is expected to send the same two rows; waitFor polls until both read
        // SENT.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        TestSupport.waitFor(() -> main.db.getReadableDatabase().rawQuery(
                "SELECT * FROM NEW_REPORT_MAIN_TABLE WHERE COMPLETED_STATUS='SENT'", null).getCount() == 2);
        // The toast repeats OfficeServer.insert's answer for a count of 2.
        assertEquals("2 reports inserted", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> sent = OfficeServer.reports.subList(before, OfficeServer.reports.size());
        assertEquals(2, sent.size());
        for (Map<String, String> report : sent) {
            // tech_name, tech_id and infra_name are the same for every report of one upload. The
            // pest figures are VISIT[10] to VISIT[13], and sr_date is today().
            assertEquals("anil|E1002|Suresh|" + TestSupport.today() + "|3|1|2|Cockroach",
                    report.get("tech_name") + "|" + report.get("tech_id") + "|" + report.get("infra_name") + "|" + report.get("sr_date")
                            + "|" + report.get("pt_rodent_count") + "|" + report.get("pt_snake_count") + "|"
                            + report.get("pt_lizard_count") + "|" + report.get("pt_other_name"));
        }
        // Each report's fields carry its index as a suffix, read as 0 and 1, so save order is
        // kept.
        assertEquals("SAP2001|SAP2002", sent.get(0).get("sap_id") + "|" + sent.get(1).get("sap_id"));

        ShadowDialog.reset();
        // A third start has nothing left to send, so it must open no dialog and the report count
        // stays at before + 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before + 2, OfficeServer.reports.size());

        Completed_Activity completed = Robolectric.buildActivity(Completed_Activity.class).setup().get();
        assertEquals(TestSupport.today() + "|0|2|Completed|", PendingSignTest.row(completed.listView, 0));
        // Clicking the day opens Completed_data with both reports, SAP2002 second.
        shadowOf(completed.listView).performItemClick(0);
        ListView reports = Robolectric.buildActivity(Completed_data.class, shadowOf(completed).getNextStartedActivity())
                .setup().get().listView;
        assertEquals(2, reports.getCount());
        assertEquals("SAP2002|Hebbal Depot|Burrows near the shelter|Completed|", PendingSignTest.row(reports, 1));
    }
}
