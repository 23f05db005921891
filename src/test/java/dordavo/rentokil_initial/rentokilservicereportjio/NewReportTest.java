/*
 * Drives a visit report from scan to save, then checks NEW_REPORT_MAIN_TABLE and the home and
 * pending screens. Sites go straight into SAP_ID_TABLE through TestSupport.registeredSite, so no
 * registration request is made. VISIT holds one value per NR_Fields slot, in that order.
 * TestSupport.saveVisit reuses VISIT and skips the scanner by passing the bar code as the
 * "content" extra. The second test expects an unregistered code and an empty required field to be
 * refused, with no row written.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new visit report, from the scanned bar code of a registered site. */
@RunWith(RobolectricTestRunner.class)
public class NewReportTest {

    /**
     * Fifteen values indexed like NR_Fields. Index 5 is the observation, and indices 10 to 13 are
     * the pest figures 3, 1, 2 and Cockroach. The last value is empty, and the tests expect that
     * field to be optional while an empty observation fails.
     */
    static final String[] VISIT = {"1", "Routine", "Yes", "No", "Yes", "Burrows near the shelter", "Yes", "1520",
            "40213", "Glue pads", "3", "1", "2", "Cockroach", ""};

    @Test
    public void twoVisitsAreSavedForToday() throws Exception {
        MainActivity main = TestSupport.login("anil", "anil@123");
        TestSupport.registeredSite(main.db, "BC-77", "SAP2001", "Whitefield Tower");
        main.findViewById(R.id.navigation_home).performClick();
        // The home navigation click is expected to start New_Report. With no bar code yet, that
        // report is only used to open the scanner from its menu.
        New_Report empty = Robolectric.buildActivity(New_Report.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(empty).clickMenuItem(R.id.scan_menu);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, shadowOf(empty).getNextStartedActivity()).setup().get();
        // handleResult is called directly with a CODE_128 result in place of a camera scan. The
        // scanner is expected to start New_Report again, showing the matched site's SAP ID and
        // name.
        scanner.handleResult(new Result("BC-77", null, null, BarcodeFormat.CODE_128));
        New_Report report = Robolectric.buildActivity(New_Report.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("SAP ID: SAP2001", report.NR_Sap_id_tx.getText().toString());
        assertEquals("Site: Whitefield Tower", report.NR_Site_name_tx.getText().toString());

        for (int i = 0; i < VISIT.length; i++) {
            report.NR_Fields[i].setText(VISIT[i]);
        }
        report.findViewById(R.id.save_bt).performClick();
        assertEquals("Report saved", ShadowToast.getTextOfLatestToast());
        // A second save for the same site through the helper, so today's date has two rows.
        TestSupport.saveVisit("BC-77", VISIT);

        // today() formats MM-dd-yyyy, so only rows saved on the day the test runs match. Ordering
        // by KEY_ID puts the second visit last.
        Cursor rows = main.sd.rawQuery("SELECT SITE_COUNT, SITE_NAME, CMP, STATE, PEST_SNAKE, COMPLETED_STATUS, STATUS"
                + " FROM NEW_REPORT_MAIN_TABLE WHERE DATE=? ORDER BY KEY_ID", new String[]{TestSupport.today()});
        assertEquals(2, rows.getCount());
        rows.moveToLast();
        // SITE_COUNT 2 marks the second visit to the site. CMP matches the registered site, and
        // STATE matches the logged-in profile. STATUS stays null until the day is signed off.
        assertEquals("2|Whitefield Tower|Bengaluru|Karnataka|1|NOT SEND|null", rows.getString(0) + "|" + rows.getString(1) + "|"
                + rows.getString(2) + "|" + rows.getString(3) + "|" + rows.getString(4) + "|" + rows.getString(5) + "|" + rows.getString(6));

        // A freshly built home screen must show the two saved visits on its count button.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2", ((Button) home.findViewById(R.id.visited_sites_count)).getText().toString());
        ListView pending = Robolectric.buildActivity(Pending_Activity.class).setup().get().findViewById(R.id.List_View);
        // Both visits share one date, so the pending list is expected to have one row for the day,
        // not one per visit.
        assertEquals(1, pending.getAdapter().getCount());
        assertEquals(TestSupport.today(), ((TextView) pending.getAdapter().getView(0, null, pending).findViewById(R.id.text_1)).getText());
    }

    @Test
    public void unregisteredCodeAndEmptyFieldAreRefused() throws Exception {
        MainActivity main = TestSupport.login("anil", "anil@123");
        // BC-UNKNOWN is never registered, so two toasts follow. showedToast finds the earlier one,
        // and getTextOfLatestToast reads the last.
        New_Report report = TestSupport.saveVisit("BC-UNKNOWN", VISIT);
        assertTrue(ShadowToast.showedToast("Bar code BC-UNKNOWN is not registered"));
        assertEquals("Please fill all mandatory fields", ShadowToast.getTextOfLatestToast());
        assertEquals("Scan a registered site", report.NR_Sap_id_tx.getError().toString());

        TestSupport.registeredSite(main.db, "BC-78", "SAP2002", "Hebbal Depot");
        // clone keeps VISIT intact for the other tests; only the observation at index 5 is
        // emptied.
        String[] noObservation = VISIT.clone();
        noObservation[5] = "";
        report = TestSupport.saveVisit("BC-78", noObservation);
        assertEquals("Required", report.NR_Fields[5].getError().toString());
        assertNull(report.NR_Fields[14].getError());
        assertFalse(report.isFinishing());
        // Zero rows confirms that neither refused save wrote anything.
        assertEquals(0, main.db.get_new_db_count(main.sd));
    }
}
