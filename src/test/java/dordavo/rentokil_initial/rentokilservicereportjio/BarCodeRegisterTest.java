/*
 * Drives the bar code registration flow with Robolectric: logging in, choosing a SAP ID, scanning
 * through ScannerActivity and submitting the site form, then checking SAP_ID_TABLE. open and scan
 * chain the activities by taking each started intent and building the next activity from it. One
 * test sets OfficeServer.down to model a failing server and restores it in finally.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import office.OfficeServer;

/** Register a site's bar code, through the scanner. */
@RunWith(RobolectricTestRunner.class)
public class BarCodeRegisterTest {

    private BarCode_Register open(Intent intent) throws Exception {
        BarCode_Register register = Robolectric.buildActivity(BarCode_Register.class, intent).setup().get();
        // A non-null adapter is taken to mean the SAP ID list has loaded, so tests never read the
        // spinner too early.
        TestSupport.waitFor(() -> register.adapter != null);
        return register;
    }

    private Intent scan(android.app.Activity from, String code) {
        Intent toScanner = shadowOf(from).getNextStartedActivity();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, toScanner).setup().get();
        // Feeds a CODE_128 result as if the camera had read it, then returns the intent the
        // scanner starts next.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.CODE_128));
        return shadowOf(scanner).getNextStartedActivity();
    }

    @Test
    public void scannedSiteIsRegisteredOnce() throws Exception {
        MainActivity main = TestSupport.login("anil", "anil@123");
        main.findViewById(R.id.navigation_register).performClick();
        BarCode_Register register = open(shadowOf(main).getNextStartedActivity());
        // Select is the placeholder at index 0, followed by the two SAP IDs the office sends.
        assertEquals("[Select, SAP2001, SAP2002]", register.list.toString());

        shadowOf(register).clickMenuItem(R.id.scan_menu);
        // With the placeholder chosen, the scan menu writes its message into the spinner's shown
        // item and starts no scanner.
        assertEquals("SAP ID is required", ((TextView) register.BR_SAP_ID_SELECT.getSelectedView()).getText().toString());
        assertNull(shadowOf(register).getNextStartedActivity());

        // nanoTime makes the code unique per run, so rows left from other tests cannot match it.
        String code = "BC-" + System.nanoTime();
        // Index 2 is SAP2002 in the list checked above.
        register.BR_SAP_ID_SELECT.setSelection(2);
        shadowOf(register).clickMenuItem(R.id.scan_menu);
        Intent back = scan(register, code);
        assertEquals(BarCode_Register.class.getName(), back.getComponent().getClassName());
        assertEquals("SAP2002", back.getStringExtra("SAP_ID"));

        // The same scanned intent is submitted twice: the second submit gets the Already
        // registered toast, and the table keeps one row.
        for (int i = 0; i < 2; i++) {
            BarCode_Register form = open(back);
            assertEquals(code, form.BR_Scan_id_tx.getText().toString());
            assertEquals("SAP2002", form.BR_SAP_ID_SELECT.getSelectedItem());
            assertFalse(form.BR_SAP_ID_SELECT.isEnabled());
            form.BR_Site_name_et.setText("Whitefield Tower");
            // CMP index 1 and site type index 2 are stored as Bengaluru and Roof Top, as the last
            // assertion shows.
            form.NR_CMP_sp.setSelection(1);
            form.NR_Site_Type_sp.setSelection(2);
            form.BR_Register_bt.performClick();
            // Any started activity is taken to mean the registration round trip has finished.
            TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        }
        assertEquals("Already registered", ShadowToast.getTextOfLatestToast());
        Cursor site = main.sd.rawQuery("SELECT SAP_ID, SITE_NAME, CMP, SITE_TYPE FROM SAP_ID_TABLE WHERE BAR_CODE_NO=?", new String[]{code});
        assertEquals(1, site.getCount());
        site.moveToFirst();
        assertEquals("SAP2002|Whitefield Tower|Bengaluru|Roof Top",
                site.getString(0) + "|" + site.getString(1) + "|" + site.getString(2) + "|" + site.getString(3));
    }

    @Test
    public void officeDownRegistersNothing() throws Exception {
        MainActivity main = TestSupport.login("anil", "anil@123");
        Intent scanned = new Intent(main, BarCode_Register.class).putExtra("content", "BC-DOWN").putExtra("SAP_ID", "SAP2001");
        BarCode_Register form = open(scanned);
        form.BR_Site_name_et.setText("Hebbal Depot");
        form.NR_CMP_sp.setSelection(1);
        form.NR_Site_Type_sp.setSelection(1);
        // Reset in finally, so a failed assertion cannot leave the server down for other tests.
        OfficeServer.down = true;
        try {
            form.BR_Register_bt.performClick();
            TestSupport.waitForToast("Registration failed, please try again");
            assertNull(shadowOf(form).getNextStartedActivity());
            // The failed request stored nothing locally.
            assertEquals(0, main.db.get_bar_code_db_count(main.sd));

            // No SAP IDs came, so the scan menu has none to send
            BarCode_Register register = Robolectric.buildActivity(BarCode_Register.class).setup().get();
            // Waits for the loading dialog to close after the SAP ID fetch fails.
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            shadowOf(register).clickMenuItem(R.id.scan_menu);
            // With no SAP IDs, the refusal comes as a toast rather than as text in the spinner.
            assertEquals("SAP ID is required", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(register).getNextStartedActivity());
        } finally {
            OfficeServer.down = false;
        }
    }

    @Test
    public void emptySiteNameIsRefusedOnTheForm() throws Exception {
        MainActivity main = TestSupport.login("anil", "anil@123");
        Intent scanned = new Intent(main, BarCode_Register.class).putExtra("content", "BC-EMPTY").putExtra("SAP_ID", "SAP2001");
        BarCode_Register form = open(scanned);
        form.NR_CMP_sp.setSelection(1);
        form.NR_Site_Type_sp.setSelection(1);
        form.BR_Register_bt.performClick();
        // The empty site name is caught on the form before any request, with CMP and site type
        // already chosen.
        assertEquals("Site name is required!", form.BR_Site_name_et.getError().toString());
        assertEquals("Please fill all mandatory fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, main.db.get_bar_code_db_count(main.sd));
    }

    @Test
    public void scannedCodeOpensTheVisitForm() {
        // Check_Point 1 routes the scanned code to New_Report instead of BarCode_Register.
        Intent toScanner = new Intent().putExtra("Check_Point", "1");
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, toScanner).setup().get();
        scanner.handleResult(new Result("BC-1", null, null, BarcodeFormat.QR_CODE));
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(New_Report.class.getName(), opened.getComponent().getClassName());
        assertEquals("BC-1", opened.getStringExtra("content"));
    }
}
