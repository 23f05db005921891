/*
 * Lists the reports sent on one date, taken from the "Date" extra of the launching intent.
 * onCreate opens a readable database and passes that date to get_full_completed_data. That method
 * rebuilds the model list from the main report table and attaches a fresh adapter to the list
 * view.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

public class Completed_data extends AppCompatActivity {

    ListView_CompletedData adapter =null;
    ListView listView;

    DataBaseHelper db;
    SQLiteDatabase sd;
    ContentValues cv;
    ArrayList<CompletedData_array> completeddata_array;

    String Start_Time,current_date,day_count,site_count,status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_data);
        db = new DataBaseHelper(Completed_data.this);
        sd = db.getReadableDatabase();
        cv = new ContentValues();
        completeddata_array = new ArrayList<>();
        listView = findViewById(R.id.List_View_Complete_Data);
        String myTitle = getIntent().getStringExtra("Date");

        get_full_completed_data(myTitle);
    }
    public  void get_full_completed_data(String Date_1)
    {

        completeddata_array.clear();
        // The query only runs when the main table has at least one row. Otherwise adapter keeps
        // its previous value, null on the first call, and that is what gets attached.
        if(db.get_new_db_count(sd)>0)
        {
            // The date is bound as a selection argument and matched exactly. Rows must also carry
            // 'SENT' in COMPLETED_STATUS, not in STATUS.
            Cursor c = sd.rawQuery("Select *from " +db.NEW_REPORT_MAIN_TABLE + " WHERE " +db.DATE+ "=?" +" AND " +db.COMPLETED_STATUS+"=" +"'SENT'",new String[]{String.valueOf(Date_1)} );
            if(c.getCount()>=0)
            {
                c.moveToFirst();

                for(int i=0;i<c.getCount();i++)
                {
                    String day_count = c.getString(c.getColumnIndex(db.DAY_COUNT));

                    String site_count = c.getString(c.getColumnIndex(db.SITE_COUNT));

                    String status_1 = c.getString(c.getColumnIndex(db.STATUS));

                    // A report whose STATUS is null is listed as Completed.
                    if(status_1==null)
                    {
                        status_1 ="Completed";

                    }


                    String SAP_ID = c.getString(c.getColumnIndex(db.SAP_ID));

                    String SITE_NAME = c.getString(c.getColumnIndex(db.SITE_NAME));


                    String OBSERVATION = c.getString(c.getColumnIndex(db.OBSERVATION));

                    // SAP ID, site name and observation go into the date, date count and site
                    // count slots, and those are what the row getters return.
                    CompletedData_array m = new CompletedData_array(status_1, SAP_ID, SITE_NAME, OBSERVATION, "");

                    completeddata_array.add(m);
                    c.moveToNext();

                }

            }
            c.close();
            adapter = new ListView_CompletedData(Completed_data.this,R.layout.list_item,completeddata_array);
        }

        listView.setAdapter(adapter);



    }
}
