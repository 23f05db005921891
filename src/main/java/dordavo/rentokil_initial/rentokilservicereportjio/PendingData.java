/*
 * Shows, for the date passed in the "Date" extra, each NEW_REPORT_MAIN_TABLE row whose
 * COMPLETED_STATUS is 'NOT SEND' as a PendingData_array item in a ListView through
 * ListViewPendingData. onCreate opens the database, wires the close button and then calls
 * get_list_db_data. The query loop also stores each row's DATE and START_DATE_TIME in Date_1 and
 * Start_Time, and the button forwards these to Final_Sign_Screen.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class PendingData extends AppCompatActivity {
    String Start_Time;
    String Date_1;
    DataBaseHelper db;
    SQLiteDatabase sd;
    ContentValues cv;
    String day_count;
    String site_count;
    String status;
    ArrayList<PendingData_array> pendingdata_array;
    ListView listView;
    String current_date;
    ListViewPendingData adapter=null;
    Button Submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_data);
        db = new DataBaseHelper(this);
        sd = db.getReadableDatabase();
        cv = new ContentValues();
        pendingdata_array=new ArrayList<>();
        listView=findViewById(R.id.List_View_Pending_Data);
        Submit=findViewById(R.id.close_bt);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Date_1 and Start_Time hold the values of the last row read. With no matching
                // rows they are still null, and the extras are sent as null.
                Intent intent = new Intent(PendingData.this,Final_Sign_Screen.class);
                intent.putExtra("Date",Date_1);
                intent.putExtra("Start_Time",Start_Time);
                startActivity(intent);
            }
        });

        String Date=getIntent().getStringExtra("Date");
        get_list_db_data(Date);
    }

    public void get_list_db_data(String Date){

        // Clearing first keeps a repeat call from appending the same rows again.
        pendingdata_array.clear();
        // When the table holds no rows the query is skipped and adapter keeps its earlier value,
        // which is null on the first call, so the list shows nothing.
        if (db.get_new_db_count(sd)>0){

            String status = "Pending";
            Cursor c = sd.rawQuery("Select *from NEW_REPORT_MAIN_TABLE WHERE DATE=? AND COMPLETED_STATUS='NOT SEND'", new String[]{String.valueOf(Date)});
            Log.e("VVVV","count\t"+c.getCount());
            if (c.getCount() >= 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {

                    // these columns are read but not used; the shown status stays "Pending"
                    c.getString(c.getColumnIndex("DAY_COUNT"));
                    c.getString(c.getColumnIndex("SITE_COUNT"));
                    c.getString(c.getColumnIndex("STATUS"));
                    if (status==null)
                    {
                        status="Pending";
                    }

                    Date_1 =c.getString(c.getColumnIndex("DATE"));
                    Start_Time=c.getString(c.getColumnIndex("START_DATE_TIME"));
                    String SAP_ID = c.getString(c.getColumnIndex("SAP_ID"));
                    String Site_Name = c.getString(c.getColumnIndex("SITE_NAME"));
                    String Observation = c.getString(c.getColumnIndex("OBSERVATION"));

                    // Arguments fill the holder by position (Status, Date, Date_Count, Site_Count,
                    // Start_Time). So SAP_ID is read back with getDate, Site_Name with
                    // getDate_Count and Observation with getSite_Count.
                    PendingData_array m = new PendingData_array(status,SAP_ID, Site_Name, Observation,"");
                    pendingdata_array.add(m);
                    c.moveToNext();
                }
            }
            c.close();
            adapter =new ListViewPendingData(PendingData.this,R.layout.list_item,pendingdata_array);

        }
        listView.setAdapter(adapter);
    }
}
