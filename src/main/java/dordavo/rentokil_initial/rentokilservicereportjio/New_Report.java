/*
 * Collects one site visit and stores it as a report row. onCreate binds the fifteen form fields
 * through the parallel COLUMNS and FIELDS arrays and stamps the opening time. When a scanned code
 * arrives in the intent, it loads that code's site through get_site. A save click passes
 * validation first, which needs a found site and every field but the last. save_report then merges
 * the profile's state, the fields, the site, the counters, the times and MainActivity's last
 * position into one insert.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The form for one site visit. Its scan menu opens ScannerActivity, which opens this form again
 * with the scanned bar code in "content"; the site registered under that code in SAP_ID_TABLE
 * heads the form. Save stores one NOT SEND row of NEW_REPORT_MAIN_TABLE for today.
 */
public class New_Report extends AppCompatActivity {

    // The visit's own fields, each an EditText of the form; the last, ANY_REMARKS, may stay empty.
    static final String[] COLUMNS = {DataBaseHelper.VISIT_NO, DataBaseHelper.TYPE_OF_VISIT,
            DataBaseHelper.INFESTATION_RODENT, DataBaseHelper.INFESTATION_SNAKE, DataBaseHelper.INFESTATION_LIZARD,
            DataBaseHelper.OBSERVATION, DataBaseHelper.ODC_CHECK_SHEET_UPDATED, DataBaseHelper.EB_METER_READING,
            DataBaseHelper.SPEED_O_METER_READING, DataBaseHelper.MATERIALS_USED, DataBaseHelper.PEST_RODENT,
            DataBaseHelper.PEST_SNAKE, DataBaseHelper.PEST_LIZARD, DataBaseHelper.PEST_OTHERS, DataBaseHelper.ANY_REMARKS};
    /**
     * Parallel to COLUMNS: FIELDS[i] holds the text stored in COLUMNS[i], so both need the same
     * fifteen entries in the same order, with the optional remarks field last.
     */
    static final int[] FIELDS = {R.id.visit_no_et, R.id.type_of_visit_et, R.id.inf_rodent_et, R.id.inf_snake_et,
            R.id.inf_lizard_et, R.id.observation_et, R.id.odc_check_sheet_et, R.id.eb_meter_et, R.id.speed_o_meter_et,
            R.id.materials_used_et, R.id.pest_rodent_et, R.id.pest_snake_et, R.id.pest_lizard_et, R.id.pest_others_et,
            R.id.remarks_et};

    DataBaseHelper db;
    SQLiteDatabase sd;
    TextView NR_Sap_id_tx, NR_Site_name_tx, NR_Cmp_tx, NR_Site_type_tx;
    EditText[] NR_Fields = new EditText[FIELDS.length];
    /**
     * The site strings stay null until get_site finds the code, and validation reads a null
     * Str_Sap_id as no site scanned.
     */
    String Str_Sap_id, Str_Site_name, Str_Cmp, Str_Site_type, In_Time, Start_Date_Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_report);
        db = new DataBaseHelper(this);
        sd = db.getWritableDatabase();
        NR_Sap_id_tx = findViewById(R.id.nr_sap_id);
        NR_Site_name_tx = findViewById(R.id.nr_site_name);
        NR_Cmp_tx = findViewById(R.id.nr_cmp);
        NR_Site_type_tx = findViewById(R.id.nr_site_type);
        for (int i = 0; i < FIELDS.length; i++) {
            NR_Fields[i] = findViewById(FIELDS[i]);
        }
        // One Date feeds both stamps, so IN_TIME and START_DATE_TIME agree to the second; both
        // mark when the form opened, not when it saves.
        Date now = new Date();
        In_Time = new SimpleDateFormat("HH:mm:ss").format(now);
        Start_Date_Time = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(now);

        Button save_bt = findViewById(R.id.save_bt);
        save_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validation()) {
                    save_report();
                } else {
                    Toast.makeText(getApplicationContext(), "Please fill all mandatory fields", Toast.LENGTH_SHORT).show();
                }
            }
        });

        String content = getIntent().getStringExtra(BarCode_Register.CONTENT);
        // Without the extra, as when the form is opened from the home navigation, the header stays
        // blank and saving is refused until a scan.
        if (content != null) {
            get_site(content);
        }
    }

    public void get_site(String bar_code) {
        Cursor c = sd.rawQuery("Select *from " + DataBaseHelper.SAP_ID_TABLE + " WHERE " + DataBaseHelper.BAR_CODE_NO + "=?", new String[]{bar_code});
        // With no matching row, the header and site strings stay as they were; if the code is
        // registered more than once, the first row wins.
        if (c.moveToFirst()) {
            Str_Sap_id = c.getString(c.getColumnIndex(DataBaseHelper.SAP_ID));
            Str_Site_name = c.getString(c.getColumnIndex(DataBaseHelper.SITE_NAME));
            Str_Cmp = c.getString(c.getColumnIndex(DataBaseHelper.CMP));
            Str_Site_type = c.getString(c.getColumnIndex(DataBaseHelper.SITE_TYPE));
            NR_Sap_id_tx.setText("SAP ID: " + Str_Sap_id);
            NR_Site_name_tx.setText("Site: " + Str_Site_name);
            NR_Cmp_tx.setText("CMP: " + Str_Cmp);
            NR_Site_type_tx.setText("Site type: " + Str_Site_type);
        } else {
            Toast.makeText(getApplicationContext(), "Bar code " + bar_code + " is not registered", Toast.LENGTH_LONG).show();
        }
        c.close();
    }

    public boolean validation() {
        boolean check = Str_Sap_id != null;
        if (!check) {
            NR_Sap_id_tx.setError("Scan a registered site");
        }
        // The bound stops one short of the fifteen fields, so index 14, remarks, is the only field
        // never required.
        for (int i = 0; i < FIELDS.length - 1; i++) {
            if (NR_Fields[i].getText().length() == 0) {
                NR_Fields[i].setError("Required");
                check = false;
            }
        }
        return check;
    }

    public void save_report() {
        Cursor c1 = sd.rawQuery("Select *from " + DataBaseHelper.USER_PROFILE_TABLE, null);
        // Only the first profile row is read, and its STATE goes onto the report.
        c1.moveToFirst();
        ContentValues cv = new ContentValues();
        cv.put(DataBaseHelper.STATE, c1.getString(c1.getColumnIndex(DataBaseHelper.STATE)));
        c1.close();
        for (int i = 0; i < FIELDS.length; i++) {
            cv.put(COLUMNS[i], NR_Fields[i].getText().toString());
        }
        cv.put(DataBaseHelper.SAP_ID, Str_Sap_id);
        cv.put(DataBaseHelper.SITE_NAME, Str_Site_name);
        cv.put(DataBaseHelper.CMP, Str_Cmp);
        cv.put(DataBaseHelper.SITE_TYPE, Str_Site_type);
        // Written in the same MM-dd-yyyy form that Final_Sign_Screen matches against and slices
        // for MONTH.
        cv.put(DataBaseHelper.DATE, new SimpleDateFormat("MM-dd-yyyy").format(new Date()));
        cv.put(DataBaseHelper.DAY_COUNT, db.get_Day_Count(sd));
        // Stores one more than the helper's site count: if getSiteCount returns 3, this report
        // stores 4.
        cv.put(DataBaseHelper.SITE_COUNT, db.getSiteCount(sd) + 1);
        cv.put(DataBaseHelper.IN_TIME, In_Time);
        cv.put(DataBaseHelper.START_DATE_TIME, Start_Date_Time);
        // OUT_TIME is taken at save, so IN_TIME to OUT_TIME spans from opening the form to saving
        // it.
        cv.put(DataBaseHelper.OUT_TIME, new SimpleDateFormat("HH:mm:ss").format(new Date()));
        // These are the values MainActivity last stored in its static fields, not a fresh fix
        // taken by this screen.
        cv.put(DataBaseHelper.LATITUDE, MainActivity.latitude_static);
        cv.put(DataBaseHelper.LONGITUDE, MainActivity.longitude_static);
        // NOT SEND is the status Final_Sign_Screen's update looks for when it closes this date.
        cv.put(DataBaseHelper.COMPLETED_STATUS, "NOT SEND");
        sd.insert(DataBaseHelper.NEW_REPORT_MAIN_TABLE, null, cv);

        Toast.makeText(getApplicationContext(), "Report saved", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(New_Report.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_final, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.scan_menu) {
            Intent intent = new Intent(New_Report.this, ScannerActivity.class);
            // Check_Point 1 makes ScannerActivity start New_Report with the scanned code as the
            // content extra.
            intent.putExtra("Check_Point", "1");
            startActivity(intent);
        }
        // Every item, the scan one included, also goes on to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
