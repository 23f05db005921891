/*
 * Shows the stored user profile and lets the user change the password on the server. onCreate
 * opens the database and fills the text views from the first USER_PROFILE_TABLE row, which also
 * supplies the user name later sent as user_id. The menu item action_pass_change opens a
 * non-cancelable dialog. Its submit button runs validation, which copies the three inputs into
 * fields, and only on success calls post_password_change. That method's background task posts
 * those fields to UPLOAD_URL, so it depends on validation having filled them first.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class Profile_Activity extends AppCompatActivity  {

    /**
     * Endpoint that receives user_id, old_pass and new_pass as a POST through RequestHandler.
     */
    public static final String UPLOAD_URL = "https://service-portal.example/ResiModel_Android/change_passwordii.php";
    TextView Txt_Country,Txt_Employee_code , Txt_State ,Txt_Name;
    DataBaseHelper db;
    SQLiteDatabase sd;
    ContentValues cv;
    Button Cancel_bt,Submit_bt;
    String Al_str_current, Al_str_new_password,Al_str_confirm_pass,PR_User_Name;
    EditText Current_Password_et,New_Password_et,Confirm_Password_et;
    Dialog dl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_);
        db=new DataBaseHelper(this);
        sd= db.getReadableDatabase();
        cv=new ContentValues();
        Txt_Country=findViewById(R.id.txt_country);
        Txt_Employee_code=findViewById(R.id.txt_employee_code);
        Txt_State=findViewById(R.id.txt_State);
        Txt_Name=findViewById(R.id.txt_name);

        get_user_profile();
    }

    public void get_user_profile(){

        // Only the first row is read, and moveToFirst's result is not checked, so the table must
        // already hold a profile row.
        Cursor c1 = sd.rawQuery("Select *from " + "USER_PROFILE_TABLE", null);
        c1.moveToFirst();
        Txt_State.setText(":"+"\t"+c1.getString(c1.getColumnIndex("STATE")));
        PR_User_Name=c1.getString(c1.getColumnIndex("USER_NAME"));
        Txt_Name.setText(":"+"\t"+PR_User_Name);
        Txt_Employee_code.setText(":"+"\t"+c1.getString(c1.getColumnIndex("EMP_CODE")));
        // Country is fixed text and is not read from the table.
        Txt_Country.setText(":"+"\t"+"India");
        c1.close();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_pass_change is handled here. Any other item goes to the superclass, and its
        // result is returned.
        boolean handled = false;
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_pass_change:
                alert_password_ch();
                handled= true;
                break;


            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
        }

    public void alert_password_ch(){
        dl=new Dialog(this);
        dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, back presses and outside taps do not close the dialog. Only Cancel
        // or a successful change dismisses it.
        dl.setCancelable(false);
        dl.setContentView(R.layout.pass_change);
        Current_Password_et=dl.findViewById(R.id.current_pass);
        New_Password_et=dl.findViewById(R.id.new_password);
        Confirm_Password_et=dl.findViewById(R.id.confirm_password);
        Submit_bt=dl.findViewById(R.id.submit_bt);
        Cancel_bt=dl.findViewById(R.id.cancel_bt);
        Cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
            }
        });
        Submit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation())
                {
                    post_password_change();
                }
            }
        });

        dl.show();

    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public boolean validation(){

        // Checks run in order and stop at the first failure. An empty current password marks that
        // field; otherwise an empty or mismatched new/confirm pair shows a toast. For example, new
        // "abc" with confirm "abd" also marks the confirm field. Both empty count as equal, so
        // that case only gets the toast.
        boolean val=false;
        Al_str_current = Current_Password_et.getText().toString();
        Al_str_confirm_pass = Confirm_Password_et.getText().toString();
        Al_str_new_password = New_Password_et.getText().toString();
        if (Al_str_current.length()==0)
        {
            Current_Password_et.setError("Please Enter the Current Password");

        }else if (Al_str_new_password.length()==0 || Al_str_confirm_pass.length()==0 || !Al_str_confirm_pass.equals(Al_str_new_password))
        {
            if (!Al_str_confirm_pass.equals(Al_str_new_password))
            {
                Confirm_Password_et.setError("New Password is not matched");
            }
            Toast.makeText(getApplicationContext(),"Password is not matched",Toast.LENGTH_SHORT).show();
        }else {
            val=true;
        }

        return val;
    }

    public void post_password_change() {

        // Runs the request off the main thread. onPreExecute and onPostExecute run on the main
        // thread and show and hide the progress dialog around the request.
        class ChangePassword extends AsyncTask<Void, Void, String> {
            ProgressDialog loading;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    loading = ProgressDialog.show(Profile_Activity.this, "Please wait...", "uploading", false, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply text is shown whatever it says. Only a reply equal to "Successfully
                // Changed", ignoring case, closes the dialog and opens MainActivity.
                Toast.makeText(Profile_Activity.this, s, Toast.LENGTH_LONG).show();
                if (s.equalsIgnoreCase("Successfully Changed")) {
                    dl.dismiss();
                    Intent intent = new Intent(Profile_Activity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", PR_User_Name);
                param.put("old_pass", Al_str_current );
                param.put("new_pass", Al_str_new_password);
                // The returned string is the s that onPostExecute receives.
                String result = rh.sendPostRequest(UPLOAD_URL, param);
                return result;
            }
        }

        ChangePassword u = new ChangePassword();
        u.execute();
        }

    }
