/*
 * Home screen of a field service report app. On creation it opens the local SQLite database,
 * records a GPS fix and shows a site count. If no login is stored it opens a blocking login
 * dialog, and it checks camera and storage permissions. When both permissions are already granted,
 * it uploads one date's completed but unsent reports. The login path posts the credentials over
 * HTTP, parses the JSON reply and stores the profile through insert_db. The upload path flattens
 * the database rows into one indexed parameter map, posts it with RequestHandler and marks the
 * rows SENT after a non-empty reply. The database handle sd, the reusable ContentValues and the
 * PR_ profile fields filled by user_profile_data are shared by all of these paths.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Database helper that supplies the count queries; sd is the one handle that every query,
     * insert and update in this activity goes through.
     */
    DataBaseHelper db;
    SQLiteDatabase sd;
    /**
     * Reused across calls: cv holds the profile row written by insert_db, and cv1 holds only the
     * COMPLETED_STATUS value used to mark uploaded rows.
     */
    ContentValues cv, cv1;
    private TextView mTextMessage;
    private EditText etPassword, etUser_Name;
    private Button btSubmit;
    Button Pending_Status_bt, Today_Visit_count_bt;
    String Str_user, Str_Password, Str_Emp_code, Str_Country, Str_State;
    ToggleButton check_Internet_TG;

    /**
     * Connect and read timeouts for the login request, in milliseconds (10 s and 15 s), passed to
     * HttpURLConnection in AsyncLogin.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    String user_name = "", user_password = "", full_name = "", employee_code = "", TAG = "MAIN_ACTIVITY", state = "", country = "", status = "";
    public Dialog dl;
    GPSTracker gps;
    /**
     * Last GPS fix as text. Within this activity only onCreate writes these, so they stay null
     * when no location could be read. Being static, they are shared by every instance of the
     * class.
     */
    static String latitude_static, longitude_static;

    String PR_User_Name, PR_Emp_Code, PR_State;
    /**
     * Rows gathered for upload; created once in onCreate and filled by the upload task before its
     * parameters are built.
     */
    ArrayList<Site_Detail_method> completeddata_array;
    /**
     * Values of the date group being uploaded, and the INFRA_NAME of the last row that was read.
     */
    String current_date, day_count, site_count, infra_name;

    /**
     * Bottom navigation handler. Returning true makes the tapped item the selected one; any id not
     * listed falls through to false and is not selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    Intent new_rp = new Intent(MainActivity.this, New_Report.class);
                    startActivity(new_rp);
                    return true;
                case R.id.navigation_register:
                    // Loads the stored profile first so PR_Emp_Code is filled before it is passed
                    // as the emp_code extra.
                    user_profile_data();
                    Intent register = new Intent(MainActivity.this, BarCode_Register.class);
                    register.putExtra("emp_code", PR_Emp_Code);
                    startActivity(register);
                    return true;
                case R.id.navigation_pending:
                    Intent pending = new Intent(MainActivity.this, Pending_Activity.class);
                    startActivity(pending);
                    return true;
                case R.id.navigation_completed:
                    Intent completed = new Intent(MainActivity.this, Completed_Activity.class);
                    startActivity(completed);
                    return true;
                case R.id.navigation_sync:
                    // Opens the app's store page
                    if (isInternetOn()) {
                        String url = "https://play.google.com/store/apps/details?id=dordavo.rentokil_initial.rentokilservicereportjio&hl=en";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTextMessage = findViewById(R.id.message);
        check_Internet_TG = findViewById(R.id.net_work_status);
        Pending_Status_bt = findViewById(R.id.off_line_pending);
        Today_Visit_count_bt = findViewById(R.id.visited_sites_count);
        Pending_Status_bt.setText("No Pending Data");
        // One helper and one handle, opened here, serve the whole activity, including the later
        // insert in insert_db and the update after an upload.
        db = new DataBaseHelper(MainActivity.this);
        sd = db.getReadableDatabase();
        cv = new ContentValues();
        cv1 = new ContentValues();
        // GPSTracker construction is guarded on its own. If it throws, gps stays null, the next
        // block's call throws as well and is caught, and the coordinates stay unset.
        try {
            gps = new GPSTracker(MainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (gps.canGetLocation()) {

                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                latitude_static = latitude + "";
                longitude_static = longitude + "";
            } else {
                // Without a location source it asks the user to turn location on; the static
                // coordinates are left unchanged.
                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        completeddata_array = new ArrayList<Site_Detail_method>();


        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Shows the helper's site count on the visit counter button. Both branches set the same
        // text, and a failure only logs and keeps the layout's text.
        try {
            if (db.getSiteCount(sd) == 0) {
                Today_Visit_count_bt.setText(db.getSiteCount(sd) + "");
            } else {
                Today_Visit_count_bt.setText(db.getSiteCount(sd) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A login count of zero means no profile is stored yet, so the non-cancelable login dialog
        // is shown right away.
        try {
            if (db.getLogincount(sd) == 0) {
                login_alert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The toggle is only switched on here. When offline it keeps its layout state, and
        // isInternetOn shows a toast.
        if (isInternetOn()) {
            check_Internet_TG.setTextOn("On");

            check_Internet_TG.setChecked(true);

        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CAMERA);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // Request for camera permission.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    getErrorDialog("You need to allow Camera permission.\nIf you disable this permission, You will not able to add attachment.", MainActivity.this, true).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
                }
                // Returning here skips the storage check and the pending upload below. An upload
                // therefore only starts from onCreate when camera and storage permissions were
                // both already granted.
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // Request for storage permission.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Show dialog explaining why we need READ_EXTERNAL_STORAGE permission.
                    getErrorDialog("You need to allow Read External Storage permission.\nIf you disable this permission, You will not able to add attachment.", MainActivity.this, false).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_EXTERNAL_STORAGE);
                }
                // Same early return for storage: while this permission is missing, no pending
                // reports are uploaded on this launch.
                return;
            }
        }
        // Only runs when the helper reports unsent items.
        if (db.get_Send_Count(sd) != 0) {
            Log.e(TAG, " in count\t" + db.get_Send_Count(sd));
            // Groups the completed, not yet sent rows by DATE. Only the first group is read below,
            // so each onCreate uploads at most one date. For example, unsent rows on two dates
            // give two groups, and only the first group's date is posted this time.
            String query = "SELECT DATE,DAY_COUNT,STATUS,COUNT(SITE_COUNT) FROM NEW_REPORT_MAIN_TABLE WHERE STATUS='Completed' AND COMPLETED_STATUS='NOT SEND' GROUP BY DATE";
            sd = db.getReadableDatabase();
            Cursor cc = sd.rawQuery(query, null);
            Log.e(TAG, " in sent\t" + cc.getCount());
            // An empty result means nothing to send, so no upload task is started.
            if (cc != null && cc.getCount() != 0) {
                if (cc.moveToFirst()) {

                    current_date = cc.getString(0);
                    day_count = cc.getString(1);
                    site_count = cc.getString(2);
                    Log.e(TAG, " in current date\t" + current_date);
                    Log.e(TAG, " in day count\t" + day_count);
                    Log.e(TAG, " in site count\t" + site_count);
                    // The three values are passed by column position (0, 1 and 2 of the query
                    // above); post_get uses current_date to pick the rows to send and to mark them
                    // afterwards.
                    post_get(current_date, day_count, site_count);
                }
            }
            cc.close();
        }

    }


    /**
     * Starts a background upload of every completed, unsent row for current_date and marks those
     * rows SENT after a non-empty server reply.
     */
    public void post_get(final String current_date, final String day_count, final String site_count) {
        // Declared locally so it can read the final parameters. onPreExecute and onPostExecute run
        // on the UI thread, and doInBackground runs on a worker thread.
        class UploadReport extends AsyncTask<Void, Void, String> {
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    // The progress dialog is not cancelable. If showing it throws, loading stays
                    // null, and the dismiss later throws too and is caught.
                    loading = ProgressDialog.show(MainActivity.this, "Please wait...", "uploading", false, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(getApplicationContext(), s + "", Toast.LENGTH_SHORT).show();
                // Any non-empty reply counts as accepted. An empty reply leaves the rows NOT SEND,
                // so a later onCreate picks the same date again.
                if (s.length() != 0) {
                    cv1.put("COMPLETED_STATUS", "SENT");
                    // Changes only rows of this date that are still NOT SEND. For example, after a
                    // reply of "ok" for date X, all of X's unsent rows become SENT, and the
                    // onCreate query no longer returns X.
                    sd.update("NEW_REPORT_MAIN_TABLE", cv1, "DATE=? AND COMPLETED_STATUS='NOT SEND'", new String[]{String.valueOf(current_date)});
                }
                try {
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected String doInBackground(Void... params) {
                // Fills PR_User_Name and PR_Emp_Code for tech_name and tech_id. It reads the first
                // profile row, so a stored login is needed before uploading.
                user_profile_data();

                // Rows are read only when the helper's count is positive; otherwise the post goes
                // out with whatever the list already holds.
                if (db.get_new_db_count(sd) > 0) {
                    Log.e(TAG, " post current date\t" + current_date);
                    // Same filter as the final update, so the rows sent here are the rows later
                    // marked SENT.
                    Cursor c = sd.rawQuery("Select *from NEW_REPORT_MAIN_TABLE WHERE DATE=? AND COMPLETED_STATUS='NOT SEND'", new String[]{String.valueOf(current_date)});
                    Log.e(TAG, " post select count\t" + c.getCount());
                    if (c.getCount() >= 0) {
                        c.moveToFirst();
                        // Walks the cursor exactly getCount times, moving forward after each row
                        // is read.
                        for (int i = 0; i < c.getCount(); i++) {
                            // The post_get parameters hide the activity fields of the same names,
                            // so the qualified names are needed to store these values in the
                            // activity.
                            MainActivity.this.day_count = c.getString(c.getColumnIndex("DAY_COUNT"));
                            MainActivity.this.site_count = c.getString(c.getColumnIndex("SITE_COUNT"));
                            status = c.getString(c.getColumnIndex("STATUS"));
                            // Overwritten for each row, so after the loop infra_name holds the
                            // last row's value. That single value is sent for the whole batch.
                            infra_name = c.getString(c.getColumnIndex("INFRA_NAME"));

                            // Copies the current row's columns into a Site_Detail_method. The
                            // argument order must match that constructor's parameter order, and
                            // appending "" turns a null column into the text "null".
                            Site_Detail_method new_sp = new Site_Detail_method(c.getString(c.getColumnIndex("DATE")), c.getString(c.getColumnIndex("DAY_COUNT")), c.getString(c.getColumnIndex("SITE_COUNT")), c.getString(c.getColumnIndex("STATE")), c.getString(c.getColumnIndex("CMP")), c.getString(c.getColumnIndex("SAP_ID")), c.getString(c.getColumnIndex("SITE_NAME")), c.getString(c.getColumnIndex("SITE_TYPE")), c.getString(c.getColumnIndex("IN_TIME")), c.getString(c.getColumnIndex("VISIT_NO")), c.getString(c.getColumnIndex("TYPE_OF_VISIT")), c.getString(c.getColumnIndex("INFESTATION_RODENT")), c.getString(c.getColumnIndex("INFESTATION_SNAKE")), c.getString(c.getColumnIndex("INFESTATION_LIZARD")), c.getString(c.getColumnIndex("OBSERVATION")), c.getString(c.getColumnIndex("ODC_CHECK_SHEET_UPDATED")), c.getString(c.getColumnIndex("PHOTO_1")) + "", c.getString(c.getColumnIndex("PHOTO_2")) + "", c.getString(c.getColumnIndex("EB_METER_READING")), c.getString(c.getColumnIndex("SPEED_O_METER_READING")), c.getString(c.getColumnIndex("MATERIALS_USED")), c.getString(c.getColumnIndex("PEST_RODENT")), c.getString(c.getColumnIndex("PEST_LIZARD")), c.getString(c.getColumnIndex("PEST_SNAKE")) + "", c.getString(c.getColumnIndex("OUT_TIME")), c.getBlob(c.getColumnIndex("TECH_SIGN")) + "", c.getBlob(c.getColumnIndex("INFRA_SIGN")) +
                                    "", c.getString(c.getColumnIndex("PEST_OTHERS")), c.getString(c.getColumnIndex("ANY_REMARKS")), c.getString(c.getColumnIndex("LATITUDE")), c.getString(c.getColumnIndex("LONGITUDE")), "L", "L");
                            completeddata_array.add(new_sp);
                            c.moveToNext();
                        }
                    }
                    c.close();
                }

                // The form is flat: shared keys once, then every row's fields with the row index
                // added to the key name.
                RequestHandler rh = new RequestHandler();
                HashMap<String, String> param = new HashMap<String, String>();
                Log.e(TAG, " post arry count\t" + completeddata_array.size());
                // count tells the receiver how many indexed groups follow. For example, three rows
                // give count "3" and keys such as sap_id0, sap_id1 and sap_id2.
                param.put("count", completeddata_array.size() + "");
                param.put("tech_name", PR_User_Name + "");
                param.put("tech_id", PR_Emp_Code + "");
                // Appending "" makes a null name or code go out as the text "null" rather than
                // leaving the key's value null.
                param.put("infra_name", infra_name + "");
                // Index i is the suffix for every key of row i, so keys from different rows never
                // collide in the HashMap.
                for (int i = 0; i < completeddata_array.size(); i++) {
                    param.put("sap_id" + i, completeddata_array.get(i).getSap_id() + "");
                    param.put("sr_date" + i, completeddata_array.get(i).getCurrent_date() + "");
                    param.put("site_name" + i, completeddata_array.get(i).getSite_name() + "");
                    param.put("site_type" + i, completeddata_array.get(i).getSite_type());
                    param.put("in_time" + i, completeddata_array.get(i).getIn_time());
                    param.put("day_count" + i, completeddata_array.get(i).getDay_count());
                    param.put("site_count" + i, completeddata_array.get(i).getSite_count());
                    param.put("visit_no" + i, completeddata_array.get(i).getVisit_No());
                    param.put("type_of_visit" + i, completeddata_array.get(i).getType_of_visite());
                    param.put("inf_rodent" + i, completeddata_array.get(i).getInf_rodent());
                    param.put("inf_snake" + i, completeddata_array.get(i).getInf_snake());
                    param.put("inf_lizard" + i, completeddata_array.get(i).getInf_Lizard());
                    param.put("observation" + i, completeddata_array.get(i).getObervation());
                    param.put("odc_check_sheet" + i, completeddata_array.get(i).getOdc_Check_sheet());
                    param.put("photo1" + i, "");
                    param.put("photo2" + i, "null");
                    param.put("eb_meter_reading" + i, completeddata_array.get(i).getEB_Meter());
                    param.put("speed_o_meter" + i, completeddata_array.get(i).getSpeed_O());
                    param.put("material_used" + i, completeddata_array.get(i).getMaterial_used());
                    param.put("glue_pad_status" + i, "");
                    param.put("pt_rodent_count" + i, completeddata_array.get(i).getRodent_count());
                    param.put("pt_snake_count" + i, completeddata_array.get(i).getSnake_count());
                    param.put("pt_lizard_count" + i, completeddata_array.get(i).getLizard_count());
                    param.put("pt_other_name" + i, completeddata_array.get(i).getOther_name());
                    param.put("pt_other_count" + i, "0");
                    param.put("latitude" + i, completeddata_array.get(i).getLatitude());
                    param.put("longitude" + i, completeddata_array.get(i).getLongitude());
                    param.put("out_time" + i, completeddata_array.get(i).getOut_time());
                }
                // Blocks this worker thread until RequestHandler returns the server's reply; that
                // string is what onPostExecute checks and shows.
                String result = rh.sendPostRequest(UPLOAD_URL, param);
                Log.e("22222", "" + param);
                try {
                    Log.e("33333", "" + result);
                } catch (Exception e2) {
                    Log.e("33333", "" + e2.getMessage());
                    e2.printStackTrace();
                }
                return result;
            }
        }

        // A new task object is made on every call, because an AsyncTask instance can only be
        // executed once.
        UploadReport u = new UploadReport();
        u.execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fills the toolbar menu from home_menu; returning true makes it visible.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.profile_menu) {
            Intent screen1 = new Intent(MainActivity.this, Profile_Activity.class);
            startActivity(screen1);
        } else if (id == R.id.logout_menu) {
            // Only asks for confirmation first; see log_out.
            log_out();
        }

        // The superclass is called for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the login dialog. It cannot be dismissed by back or outside taps, so it stays open
     * until AsyncLogin closes it after a successful reply.
     */
    public void login_alert() {
        dl = new Dialog(MainActivity.this);
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dl.setContentView(R.layout.log_in);
        etUser_Name = dl.findViewById(R.id.log_user_et);
        etPassword = dl.findViewById(R.id.log_password_et);
        btSubmit = dl.findViewById(R.id.login_submit_bt);

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The entered values are saved in activity fields and then passed to AsyncLogin as
                // params[0] and params[1].
                Str_user = etUser_Name.getText().toString();
                Str_Password = etPassword.getText().toString();


                // Both fields must be non-empty; otherwise no request is made and only a toast is
                // shown.
                if (Str_Password.length() != 0 && Str_user.length() != 0) {
                    Log.e("HHHH_up", Str_user);
                    new AsyncLogin().execute(Str_user, Str_Password);
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry User name and Password is not matched", Toast.LENGTH_SHORT).show();
                }


            }
        });
        dl.setCancelable(false);
        dl.show();

    }

    /**
     * Stores the profile parsed from the login reply as the row with KEY_ID 1, which
     * user_profile_data later reads back. It must run after the fields are set in
     * AsyncLogin.onPostExecute.
     */
    void insert_db() {
        cv.put("KEY_ID", 1);
        cv.put("USER_NAME", user_name);
        cv.put("USER_PASSWORD", user_password);
        cv.put("FULLNAME", full_name);
        cv.put("EMP_CODE", employee_code);
        cv.put("STATE", state);
        cv.put("COUNTRY", country);
        sd.insert("USER_PROFILE_TABLE", null, cv);

    }

    /**
     * Login request. doInBackground returns the response body when the status is 200,
     * "unsuccessful" for any other status and "exception" on an I/O error. onPostExecute parses
     * the result as JSON.
     */
    private class AsyncLogin extends AsyncTask<String, String, String> {
        HttpURLConnection conn;
        /**
         * Created when the task object is created, on the UI thread, and shown in onPreExecute; it
         * blocks the screen until onPostExecute dismisses it.
         */
        ProgressDialog pdLoading = new ProgressDialog(MainActivity.this);
        URL url = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
            pdLoading.setMessage("\tLoading...");
            pdLoading.setCancelable(false);
            pdLoading.show();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                url = new URL("https://reports.example/service_report/login.php");
                Log.e("HHHHH", "Done");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                Log.e("HHHHH", "Done2");
                // conn is kept in a field so the second try block can read the response and
                // disconnect it.
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                // Uri.Builder percent-encodes the values. getEncodedQuery gives
                // "username=…&password=…", which is written as the form body; a user "a b" becomes
                // "username=a%20b".
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("username", params[0])
                        .appendQueryParameter("password", params[1]);
                String query = builder.build().getEncodedQuery();

                // Opening the output stream sends the request headers; the body must be fully
                // written and flushed before the response code is read below.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e("HHHHH", "D2\t" + e1.getMessage());
                return "exception";
            }

            try {

                // Reading the status code waits for the server's reply to the posted form.
                int response_code = conn.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {
                    Log.e("HHHHH", "Done3");
                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    // The lines are joined without separators, which is enough for a JSON reply.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    Log.e("HHHHH", "Done4");
                    // Pass data to onPostExecute method
                    return (result.toString());

                } else {

                    // Any other status becomes the fixed string "unsuccessful", which the JSON
                    // parsing later rejects, so the user sees the failure toast.
                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("HHHHH", "D2\t" + e.getMessage());
                return "exception";
            } finally {
                // Runs on every path of this block, including the early returns, so the connection
                // is always released once a response was requested.
                conn.disconnect();
            }


        }


        @Override
        protected void onPostExecute(String result) {
            pdLoading.dismiss();
            // Only an empty body skips parsing; "unsuccessful" and "exception" reach the JSON
            // parser and fail there, ending in the catch branch.
            if (result.length() != 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("result");
                    // The reply is expected to look like {"result":[{…}]}, and only the first
                    // element is used; a missing key or an empty array throws JSONException.
                    JSONObject userData = array.getJSONObject(0);

                    user_name = userData.getString("user_name");
                    user_password = userData.getString("pass_word");
                    full_name = userData.getString("fullname");
                    employee_code = userData.getString("emp_code");
                    state = userData.getString("state_name");
                    country = userData.getString("country_name");
                    status = userData.getString("status");

                    // Compared case-insensitively, so "True" also passes. Only then is the profile
                    // stored and the blocking dialog closed; otherwise the dialog stays up for
                    // another try.
                    if (status.equalsIgnoreCase("true")) {
                        insert_db();
                        Toast.makeText(MainActivity.this, "Successfully Login", Toast.LENGTH_LONG).show();
                        dl.dismiss();
                    } else {
                        Toast.makeText(MainActivity.this, "Login failed.Please contact RI Admin", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Log.e("KKLKLKLK", "" + e.getMessage());
                    Toast.makeText(MainActivity.this, "Login failed.Please contact RI Admin", Toast.LENGTH_LONG).show();

                    e.printStackTrace();
                }
            } else {
                Toast.makeText(MainActivity.this, "Login failed.Please contact RI Admin", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Returns true when the mobile or Wi-Fi network is connected or connecting; otherwise returns
     * false and may show a toast. For example, mobile DISCONNECTED with Wi-Fi CONNECTED returns
     * true and shows no toast.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        boolean ret = false;
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile or Wi-Fi radio has no network info for it
        NetworkInfo mobile_info = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi_info = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing entry counts as DISCONNECTED, so the checks below never dereference null.
        NetworkInfo.State mobile = mobile_info == null ? NetworkInfo.State.DISCONNECTED : mobile_info.getState();
        NetworkInfo.State wifi = wifi_info == null ? NetworkInfo.State.DISCONNECTED : wifi_info.getState();

        // Check for network connections
        if (mobile == NetworkInfo.State.CONNECTED ||
                mobile == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTED) {
            ret = true;
        } else if (mobile == NetworkInfo.State.DISCONNECTED ||
                wifi == NetworkInfo.State.DISCONNECTED) {
            Toast.makeText(this, " No Internet Connection ",
                    Toast.LENGTH_LONG).show();

            ret = false;
        }
        return ret;
    }

    /**
     * Shows the same yes/no dialog as log_out. Its local dl hides the activity field of that name,
     * so the login dialog is untouched.
     */
    public void login() {
        final Dialog dl = new Dialog(MainActivity.this);
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dl.setContentView(R.layout.logout);
        Button no = dl.findViewById(R.id.no_edit);
        Button yes = dl.findViewById(R.id.yes_edit);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dl.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent11 = new Intent(Intent.ACTION_MAIN);
                intent11.addCategory(Intent.CATEGORY_HOME);
                intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent11);
                finish();


            }
        });
        dl.show();

    }

    /**
     * Loads state, user name and employee code from the first profile row into the PR_ fields.
     * moveToFirst returns false on an empty table, and getString then throws, so a stored login
     * must exist before this is called.
     */
    public void user_profile_data() {
        Cursor c1 = sd.rawQuery("Select *from " + "USER_PROFILE_TABLE", null);
        c1.moveToFirst();
        PR_State = c1.getString(c1.getColumnIndex("STATE"));
        PR_User_Name = c1.getString(c1.getColumnIndex("USER_NAME"));
        PR_Emp_Code = c1.getString(c1.getColumnIndex("EMP_CODE"));
        c1.close();

    }

    /**
     * Request codes that tell the camera permission request apart from the storage request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 100;
    private final int REQUEST_CODE_ASK_PERMISSIONS_EXTERNAL_STORAGE = 200;


    /**
     * Builds a dialog explaining why a permission is needed. Its OK button asks again for camera
     * or storage depending on isFromCamera. It returns the builder, so the caller must call
     * show(). The request goes through this activity even though the builder uses the given
     * context.
     */
    public AlertDialog.Builder getErrorDialog(String message, final Context context, final boolean isFromCamera) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(getString(R.string.app_name))
                .setMessage(message);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // requestPermissions exists on Activity only from API 23, hence the
                        // version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (isFromCamera) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_EXTERNAL_STORAGE);
                            }
                        }
                    }
                });
        return alertDialog;
    }

    /**
     * Starts a background post of a single fixed sap_id to UPLOAD_URL and shows the raw reply as a
     * toast.
     */
    public void save_print_post() {

        class UploadReport extends AsyncTask<Void, Void, String> {
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Shown without the guard used in post_get, so a failure here is not caught.
                loading = ProgressDialog.show(MainActivity.this, "Please wait...", "uploading", false, false);


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Toast.makeText(MainActivity.this, s, Toast.LENGTH_LONG).show();

            }

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("sap_id", "123456789");
                // Posts to the same endpoint as the report upload, but with only one key.
                String result = rh.sendPostRequest(UPLOAD_URL, param);

                return result;
            }
        }

        UploadReport u = new UploadReport();
        u.execute();

    }

    /**
     * Endpoint that both upload tasks post their forms to through RequestHandler.
     */
    public static final String UPLOAD_URL = "http://reports.example/service_report/insert.php";

    /**
     * Asks for confirmation, then sends the user to the home screen and finishes this activity; no
     * database rows are removed here.
     */
    public void log_out() {
        final Dialog dl_out = new Dialog(MainActivity.this);
        dl_out.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dl_out.setContentView(R.layout.logout);
        Button no = dl_out.findViewById(R.id.no_edit);
        Button yes = dl_out.findViewById(R.id.yes_edit);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dl_out.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An ACTION_MAIN intent with CATEGORY_HOME opens the launcher; finish() then
                // removes this screen from the back stack.
                Intent intent11 = new Intent(Intent.ACTION_MAIN);
                intent11.addCategory(Intent.CATEGORY_HOME);
                intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent11);
                finish();


            }
        });
        dl_out.show();

    }

}
