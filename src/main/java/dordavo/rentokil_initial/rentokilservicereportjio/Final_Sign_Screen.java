/*
 * Gathers the end-of-day contact details and two signatures, then stamps them onto every report of
 * one date in a single database update. onCreate opens the writable database, reads the date extra
 * and wires the submit button. A click runs validation first, and only a passing check reaches
 * submit. submit builds one ContentValues from the first profile row and the form, updates all
 * rows for that date still marked NOT SEND, then starts MainActivity and finishes.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Closes the day of the "Date" extra: the technician's mobile, the infra lead's name and mobile
 * and both signatures go onto that date's NOT SEND reports, which become Completed. MainActivity,
 * opened then, uploads them.
 */
public class Final_Sign_Screen extends AppCompatActivity {

    DataBaseHelper db;
    SQLiteDatabase sd;
    EditText FS_Tech_mobile_et, FS_Infra_name_et, FS_Infra_mobile_et;
    SignatureView FS_Tech_sign, FS_Infra_sign;
    /**
     * Taken verbatim from the intent: submit matches it against DATE and slices its first two
     * characters for MONTH.
     */
    String Date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_sign_screen);
        db = new DataBaseHelper(this);
        sd = db.getWritableDatabase();
        Date = getIntent().getStringExtra("Date");
        FS_Tech_mobile_et = findViewById(R.id.tech_mobile_et);
        FS_Infra_name_et = findViewById(R.id.infra_name_et);
        FS_Infra_mobile_et = findViewById(R.id.infra_mobile_et);
        FS_Tech_sign = findViewById(R.id.tech_sign);
        FS_Infra_sign = findViewById(R.id.infra_sign);

        Button submit_bt = findViewById(R.id.submit_bt);
        submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validation()) {
                    submit();
                } else {
                    Toast.makeText(getApplicationContext(), "Please fill all mandatory fields and sign", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public boolean validation() {
        // Every field is checked even after a failure, so one click puts an error mark on each
        // empty field.
        boolean check = !FS_Tech_sign.isEmpty() && !FS_Infra_sign.isEmpty();
        for (EditText field : new EditText[]{FS_Tech_mobile_et, FS_Infra_name_et, FS_Infra_mobile_et}) {
            if (field.getText().length() == 0) {
                field.setError("Required");
                check = false;
            }
        }
        return check;
    }

    public void submit() {
        // Only the first row of USER_PROFILE_TABLE is read, and its USER_NAME becomes TECH_NAME on
        // every report updated.
        Cursor c1 = sd.rawQuery("Select *from " + DataBaseHelper.USER_PROFILE_TABLE, null);
        c1.moveToFirst();
        ContentValues cv = new ContentValues();
        cv.put(DataBaseHelper.TECH_NAME, c1.getString(c1.getColumnIndex(DataBaseHelper.USER_NAME)));
        c1.close();
        cv.put(DataBaseHelper.TECH_MOBILE, FS_Tech_mobile_et.getText().toString());
        cv.put(DataBaseHelper.INFRA_NAME, FS_Infra_name_et.getText().toString());
        cv.put(DataBaseHelper.INFRA_MOBILE, FS_Infra_mobile_et.getText().toString());
        // getPng draws each pad at its current on-screen size, so both pads must be laid out
        // before submit runs.
        cv.put(DataBaseHelper.TECH_SIGN, FS_Tech_sign.getPng());
        cv.put(DataBaseHelper.INFRA_SIGN, FS_Infra_sign.getPng());
        // DATE reads MM-dd-yyyy.
        cv.put(DataBaseHelper.MONTH, Date.substring(0, 2));
        // COMPLETED_STATUS, the column the update filters on, is not set here. The rows keep NOT
        // SEND there, so a later submit for the same date matches them again.
        cv.put(DataBaseHelper.STATUS, "Completed");
        // One call updates every matching row; with none matching it changes nothing and the toast
        // still shows.
        sd.update(DataBaseHelper.NEW_REPORT_MAIN_TABLE, cv, DataBaseHelper.DATE + "=? AND " + DataBaseHelper.COMPLETED_STATUS + "=?",
                new String[]{Date, "NOT SEND"});

        Toast.makeText(getApplicationContext(), "Reports completed", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(Final_Sign_Screen.this, MainActivity.class));
        // Finishing removes this screen, so Back does not return to the signed form.
        finish();
    }
}
