/*
 * Registers a scanned barcode against one of the technician's SAP IDs, with site name, CMP and
 * site type, and mirrors the server's answer into a local table. onCreate reads the scanned text
 * and an optional preset SAP ID from the starting intent. getSAP_ID fetches the SAP ID list in the
 * background and showList fills the spinner. set_adapter fills the CMP and site type spinners from
 * the state stored in the local profile. The scan menu item opens the scanner with the chosen SAP
 * ID. The register button runs validation, which stores the form values in fields that
 * AsyncRegister then posts.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarCode_Register extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult when the scanner is opened from the menu.
     */
    private static final int REQUEST_SCANNER = 2;
    /**
     * Timeouts in milliseconds for AsyncRegister's HttpURLConnection: 10 s to connect and 15 s to
     * read.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    TextView BR_Scan_id_tx;
    Spinner BR_SAP_ID_SELECT;
    EditText BR_Site_name_et;
    Button Back_bt, BR_Register_bt;
    Menu menu;
    /**
     * Shared by showList and AsyncRegister.onPostExecute, each of which overwrites it with the
     * "result" array of its own response.
     */
    JSONArray results = null;

    /**
     * Raw body from GetDataJSON, or null when that request threw; showList parses it.
     */
    String myJSON;
    private static final String TAG_RESULTS = "result";
    private static String TAG_ID = "id";
    private static String TAG_SAP_ID = "sap_id";
    /**
     * showList appends one id/sap_id pair per entry on each load and never clears it.
     */
    ArrayList<DataModel> dataModels;
    /**
     * Spinner entries; showList rebuilds it so index 0 is always the "Select" placeholder.
     */
    ArrayList<String> list;
    ArrayAdapter<String> adapter;
    DataBaseHelper db;
    SQLiteDatabase sd;
    /**
     * Reused for every insert into the SAP ID table; all six keys are put again for each row, so
     * no row inherits stale values.
     */
    ContentValues cv;
    ScrollView scrollView;
    String emp_code;

    /**
     * validation() fills the Str_ values, user_profile_data() fills the PR_ values, and SAP_ID
     * comes from the starting intent.
     */
    String PR_State, Str_Scan, Str_SAP_ID, Str_Site_Name, PR_User_Name,
            PR_Emp_Code, Str_Scan_ID, P_ID, P_Emp_code, Str_CMP, Str_Site_Type, SAP_ID;

    Spinner NR_CMP_sp, NR_Site_Type_sp;
    ArrayAdapter AD_CMP_sp, AD_Site_Type_sp, Adapter_1;
    /**
     * Intent extra key that carries the scanned barcode text into this screen.
     */
    public static final String CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code__register);

        BR_Scan_id_tx = findViewById(R.id.sap_id_auto);
        BR_SAP_ID_SELECT = findViewById(R.id.sap_id_select);
        BR_SAP_ID_SELECT.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        BR_Site_name_et = findViewById(R.id.site_name_et);
        Back_bt = findViewById(R.id.back_bt);
        BR_Register_bt = findViewById(R.id.register_bt);
        scrollView = findViewById(R.id.scrollview);
        // The form, register button and back button stay hidden until the activity is started with
        // a barcode in the CONTENT extra.
        scrollView.setVisibility(View.GONE);
        NR_CMP_sp = findViewById(R.id.spinner_cmp);
        NR_Site_Type_sp = findViewById(R.id.spinner_site_type);

        dataModels = new ArrayList<>();
        list = new ArrayList<>();
        db = new DataBaseHelper(BarCode_Register.this);
        sd = db.getReadableDatabase();
        cv = new ContentValues();

        BR_Register_bt.setVisibility(View.GONE);
        Back_bt.setVisibility(View.GONE);

        Back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(BarCode_Register.this,MainActivity.class);
                startActivity(intent);
            }
        });

        // validation() must run first because it copies the form into the Str_ fields;
        // user_profile_data() refreshes PR_Emp_Code just before AsyncRegister reads those fields
        // on its worker thread.
        BR_Register_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validation()) {
                    user_profile_data();
                    new AsyncRegister().execute(PR_Emp_Code, Str_Scan_ID, Str_Site_Name, Str_SAP_ID);
                } else {
                    Toast.makeText(getApplicationContext(), "Please fill all mandatory fields", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Intent intent = getIntent();
        String content = intent.getStringExtra(CONTENT);
        SAP_ID = intent.getStringExtra("SAP_ID");
        Log.e("OOOOOO", "" + content);
        // Both branches load the SAP IDs; only a non-null barcode reveals the form and shows the
        // scanned text.
        if (content == null) {
            getSAP_ID();
        } else {
            getSAP_ID();
            scrollView.setVisibility(View.VISIBLE);
            BR_Register_bt.setVisibility(View.VISIBLE);
            Back_bt.setVisibility(View.VISIBLE);
            BR_Scan_id_tx.setText(content);
        }
        // Runs at once on the UI thread while the SAP ID request is still in flight, so the CMP
        // and site type spinners fill before the SAP ID spinner.
        set_adapter();
    }

    /**
     * Returns true only when scan text and site name are non-empty and none of the three spinners
     * shows "Select". Any exception, for example a spinner with no entries returning a null
     * selected item, is caught and gives false. Example: a scan of "X1", an empty site name and
     * all spinners chosen shows the site name error and the toast, then returns false.
     */
    public boolean validation() {
        boolean check = false;
        try {
            //Registration Details
            Str_Scan_ID = BR_Scan_id_tx.getText().toString();
            Str_Site_Name = BR_Site_name_et.getText().toString();
            Str_SAP_ID = BR_SAP_ID_SELECT.getSelectedItem().toString();
            Str_CMP = NR_CMP_sp.getSelectedItem().toString();
            Str_Site_Type = NR_Site_Type_sp.getSelectedItem().toString();

            if (Str_Scan_ID.length() == 0 || Str_Site_Name.length() == 0 || Str_SAP_ID.equals("Select")
                    || Str_CMP.equals("Select") || Str_Site_Type.equals("Select")) {
                // A missing scan shows only its own toast and hides the site name message, so the
                // user fixes the scan first.
                if (Str_Scan_ID.length() == 0) {
                    Toast.makeText(getApplicationContext(), "You have not scanned tha barcode", Toast.LENGTH_SHORT).show();
                } else {
                    if (Str_Site_Name.length() == 0) {
                        BR_Site_name_et.setError("Site name is required!");
                    }
                    Toast.makeText(getApplicationContext(), "Please fill the all mandatory fields", Toast.LENGTH_SHORT).show();
                }
                if (Str_SAP_ID.equals("Select")) {
                    // Only the displayed text of the selected row changes; the item is still
                    // "Select", so validation keeps failing until a real entry is picked.
                    TextView errorText = (TextView) BR_SAP_ID_SELECT.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("SAP ID is required");//changes the selected item text to this
                }
                if (Str_CMP.equals("Select")) {
                    TextView errorText = (TextView) NR_CMP_sp.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("CMP is required");//changes the selected item text to this
                }
                if (Str_Site_Type.equals("Select")) {
                    TextView errorText = (TextView) NR_Site_Type_sp.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Site Type is required");//changes the selected item text to this
                }
            } else {
                check = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return check;
    }

    /**
     * The profile is read first because the request URL is built from PR_Emp_Code.
     */
    public void getSAP_ID() {
        user_profile_data();

        class GetDataJSON extends AsyncTask<String, Void, String> {

            ProgressDialog loading;

            @Override
            protected String doInBackground(String... strings) {
                // Sends a POST whose only parameter is emp_code in the query string, with no body.
                DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());

                HttpPost httppost = new HttpPost("http://service-reports.example/reports/get_tech_sap_id.php?emp_code=" + PR_Emp_Code);
                httppost.setHeader("Content-type", "application/json");

                InputStream inputStream = null;
                String result = null;
                try {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();

                    inputStream = entity.getContent();
                    // Reads the whole body line by line, keeping line breaks, into one string for
                    // showList.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();

                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    result = sb.toString();

                } catch (final Exception e) {
                    Log.e("KKKKKK", "\t11111" + e.getMessage());
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (Exception squish) {
                    }
                }
                return result;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be dismissed by the user; it stays until onPostExecute.
                loading = ProgressDialog.show(BarCode_Register.this, "Please wait...", "uploading", false, false);
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread, so showList can replace the spinner adapter directly.
                myJSON = result;
                loading.dismiss();
                showList();
            }
        }
        GetDataJSON g = new GetDataJSON();
        g.execute();
    }

    /**
     * Expects a body like {"result":[{"id":..,"sap_id":..},…]}. Example: two entries S1 and S2
     * give the spinner items "Select", "S1", "S2".
     */
    protected void showList() {
        try {

            JSONObject jsonObj = new JSONObject(myJSON);
            results = jsonObj.getJSONArray(TAG_RESULTS);
            list.clear();
            list.add("Select");
            for (int i = 0; i < results.length(); i++) {
                JSONObject c = results.getJSONObject(i);
                String id = c.getString(TAG_ID);
                String sap_id = c.getString(TAG_SAP_ID);

                list.add(sap_id);

                dataModels.add(new DataModel(id, sap_id));
            }

            adapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, list);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            BR_SAP_ID_SELECT.setAdapter(adapter);

            Log.e("VVVVVV", "" + SAP_ID);

            // When the starting intent named a SAP ID, it is selected and the spinner is locked so
            // the registration stays tied to it. getPosition returns -1 when that ID is not in the
            // list.
            if (SAP_ID != null) {
                Log.e("VVVVVV", "" + SAP_ID);
                int po = adapter.getPosition(SAP_ID);
                BR_SAP_ID_SELECT.setSelection(po);
                BR_SAP_ID_SELECT.setEnabled(false);
                Log.e("VVVVVV", "po\t" + po);
            }

        } catch (JSONException e) {
            Log.e("UUUU", "error11\t" + e.getMessage());
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "SAP IDs could not be loaded", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            Log.e("UUUU", "error22\t" + e.getMessage());
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "SAP IDs could not be loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the CMP list by profile state: "Tamil" and "Andhra" match by prefix, the rest by
     * case-insensitive equality. Gujarat, Rest of Bengal and Telegana all use the CMP_Telegana
     * array.
     */
    public void set_adapter() {
        user_profile_data();
        if (PR_State.startsWith("Tamil")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_Tamil_Nadu, R.layout.spinner_textview);
        } else if (PR_State.startsWith("Andhra")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_Andra, R.layout.spinner_textview);
        } else if (PR_State.equalsIgnoreCase("Gujarat")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_Telegana, R.layout.spinner_textview);
        } else if (PR_State.equalsIgnoreCase("Karnataka")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_Karnataka, R.layout.spinner_textview);
        } else if (PR_State.equalsIgnoreCase("Kerala")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_Kerala, R.layout.spinner_textview);
        } else if (PR_State.equalsIgnoreCase("Kolkatta")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_Kolkata, R.layout.spinner_textview);
        } else if (PR_State.equalsIgnoreCase("New Delhi")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_New_Delhi, R.layout.spinner_textview);
        } else if (PR_State.equalsIgnoreCase("Rest of Bengal")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_Telegana, R.layout.spinner_textview);
        } else if (PR_State.equalsIgnoreCase("Telegana")) {

            AD_CMP_sp = ArrayAdapter.createFromResource(this, R.array.CMP_Telegana, R.layout.spinner_textview);
        }
        AD_CMP_sp.setDropDownViewResource(R.layout.spinner_dropdown_item);
        NR_CMP_sp.setAdapter(AD_CMP_sp);

        // The site type list is the same for every state.
        AD_Site_Type_sp = ArrayAdapter.createFromResource(this, R.array.Site_Type, R.layout.spinner_textview);
        AD_Site_Type_sp.setDropDownViewResource(R.layout.spinner_dropdown_item);
        NR_Site_Type_sp.setAdapter(AD_Site_Type_sp);

    }

    /**
     * Expects at least one row in the profile table and uses only the first; the state, user name
     * and employee code are refreshed on every call.
     */
    public void user_profile_data() {
        Cursor c1 = sd.rawQuery("Select *from " + db.USER_PROFILE_TABLE, null);

        c1.moveToFirst();

        PR_State = c1.getString(c1.getColumnIndex(db.STATE));
        PR_User_Name = c1.getString(c1.getColumnIndex(db.USER_NAME));
        PR_Emp_Code = c1.getString(c1.getColumnIndex(db.EMP_CODE));
        c1.close();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_final, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.scan_menu) {
            // A null selection means the SAP ID spinner has no entries, for example because the
            // list never loaded.
            if (BR_SAP_ID_SELECT.getSelectedItem() == null) {
                // No SAP IDs were loaded, so there is none to choose
                Toast.makeText(getApplicationContext(), "SAP ID is required", Toast.LENGTH_SHORT).show();
            } else if (BR_SAP_ID_SELECT.getSelectedItem().toString().equals("Select")) {
                TextView errorText = (TextView) BR_SAP_ID_SELECT.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);//just to highlight that this is an error
                errorText.setText("SAP ID is required");//changes the selected item text to this
            } else {
                Intent intent = new Intent(BarCode_Register.this, ScannerActivity.class);
                // The scanner receives Check_Point "2" and the chosen SAP ID as string extras.
                intent.putExtra("Check_Point", "2");
                intent.putExtra("SAP_ID", "" + BR_SAP_ID_SELECT.getSelectedItem().toString());
                startActivityForResult(intent, REQUEST_SCANNER);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the registration as form fields and returns the body on HTTP 200, "unsuccessful" for
     * any other status, or "exception" on an I/O error.
     */
    private class AsyncRegister extends AsyncTask<String, String, String> {
        HttpURLConnection conn;
        URL url = null;
        /**
         * Built when the task is constructed, which happens on the UI thread inside the register
         * click handler.
         */
        ProgressDialog pdLoading = new ProgressDialog(BarCode_Register.this);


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

                // Enter URL address where your php file resides
                url = new URL(UPLOAD_URL);
                Log.e("HHHHH", "Done");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }


            try {
                Log.e("HHHHH", "Done2");
                // Setup HttpURLConnection class to send and receive data from php
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");

                // setDoInput and setDoOutput method depict handling of both send and receive
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // getEncodedQuery yields percent-encoded pairs joined by "&", such as
                // "site_name=A%20B&…" for the site name "A B", and this string is written as the
                // request body.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("emp_code", PR_Emp_Code)
                        .appendQueryParameter("site_name", Str_Site_Name)
                        .appendQueryParameter("bar_code_no", Str_Scan_ID)
                        .appendQueryParameter("cmp_name", Str_CMP)
                        .appendQueryParameter("site_type", Str_Site_Type)
                        .appendQueryParameter("sap_id", Str_SAP_ID);
                String query = builder.build().getEncodedQuery();

                // Open connection for sending data
                OutputStream os = conn.getOutputStream();
                // getOutputStream already opens the connection, so the later connect() call has no
                // further effect.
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

                int response_code = conn.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {
                    Log.e("HHHHH", "Done3");
                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    // Lines are joined without separators, so the string handed to onPostExecute
                    // has no line breaks.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    // Pass data to onPostExecute method
                    Log.e("HHHHH", "Done4\t" + result.toString());
                    return (result.toString());

                } else {
                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("HHHHH", "D2\t" + e.getMessage());
                return "exception";
            } finally {
                // Runs after the return value has been computed, on both the success and the error
                // path.
                conn.disconnect();
            }


        }

        @Override
        protected void onPostExecute(String result) {
            //this method will be running on UI thread

            pdLoading.dismiss();

            // A body of exactly "Already registered" does nothing: no toast and no navigation. The
            // "unsuccessful" and "exception" strings are not JSON, so they end in the
            // JSONException handler below.
            if (!result.equals("Already registered")) {
                try {

                    JSONObject jsonObj = new JSONObject(result);
                    Log.e("JJJJJ", "Page 1 JSON\t" + jsonObj);
                    results = jsonObj.getJSONArray(TAG_RESULTS);
                    String emp_code = results.getJSONObject(0).getString("emp_code");

                    Log.e("JJJJJ", "90000\t" + emp_code);
                    // The first row's emp_code reads as "null" when the server sends a JSON null,
                    // which is taken as already registered; the form is reset to the placeholder
                    // and hidden.
                    if (emp_code.equals("null")) {
                        Toast.makeText(getApplicationContext(), "Already registered", Toast.LENGTH_SHORT).show();
                        BR_SAP_ID_SELECT.setSelection(0);
                        scrollView.setVisibility(View.GONE);
                        BR_Register_bt.setVisibility(View.GONE);
                        BR_SAP_ID_SELECT.setEnabled(true);
                    } else {
                        // All local rows are deleted first, so afterwards the table holds exactly
                        // the rows from this response.
                        sd.delete(db.SAP_ID_TABLE, null, null);
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject c = results.getJSONObject(i);
                            String emp_code_pro = c.getString("emp_code");
                            String bar_code_no = c.getString("bar_code_no");
                            String site_name = c.getString("site_name");
                            String sap_id = c.getString("sap_id");
                            String site_type = c.getString("site_type");
                            String cmp_name = c.getString("cmp_name");

                            cv.put(db.EMP_CODE, emp_code_pro);
                            cv.put(db.BAR_CODE_NO, bar_code_no);
                            cv.put(db.SITE_NAME, site_name);
                            cv.put(db.SAP_ID, sap_id);
                            cv.put(db.CMP, cmp_name);
                            cv.put(db.SITE_TYPE, site_type);
                            sd.insert(db.SAP_ID_TABLE, null, cv);
                        }
                    }

                } catch (JSONException e) {
                    Log.e("JJJJJ", "Page 9 JSON\t" + e.getMessage());
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Registration failed, please try again", Toast.LENGTH_SHORT).show();
                    // Returning here keeps the user on this screen so the form can be sent again.
                    return;
                }

                // Reached after both the already-registered branch and the table refresh, so
                // either outcome returns to MainActivity.
                Intent intent = new Intent(BarCode_Register.this, MainActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Endpoint for AsyncRegister; it is a static constant, so it is set before any task runs.
     */
    public static final String UPLOAD_URL = "http://service-reports.example/reports/bar_code_register_two.php";
}
