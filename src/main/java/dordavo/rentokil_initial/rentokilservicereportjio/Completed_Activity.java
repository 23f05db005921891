/*
 * Shows one list row per report date whose rows are marked Completed or SENT, and opens the detail
 * screen for a tapped date. onCreate opens the database, creates the empty model list and the
 * click listener, then fills the list. The click handler reads from the adapter that the fill step
 * creates.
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
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class Completed_Activity extends AppCompatActivity {

    Completed_Adapter adapter =null;
    ListView listView;

    DataBaseHelper db;
    SQLiteDatabase sd;
    ContentValues cv;

    String Start_Time,current_date,day_count,site_count,status;
    ArrayList<DataModel_Completed_Act> datamodel_completed;
    DataModel_Completed_Act m;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        db = new DataBaseHelper(this);
        sd = db.getReadableDatabase();
        cv = new ContentValues();
        datamodel_completed = new ArrayList<>();
        listView = findViewById(R.id.List_View_completed);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's date is passed as the "Date" extra. Concatenating with ""
                // turns a null date into the text "null".
                DataModel_Completed_Act dd = adapter.getItem(position);
                Intent i = new Intent(Completed_Activity.this,Completed_data.class);
                 i.putExtra("Date",""+dd.getDate());
                startActivity(i);
            }
        });
        get_completed_total_data();
    }
 public  void get_completed_total_data()
 {

     // The bare columns DAY_COUNT and STATUS come from one row of each date's group, while
     // COUNT(SITE_COUNT) counts that date's rows with a non-null SITE_COUNT. For example, a date
     // with three Completed rows and one SENT row, all with site counts, yields one entry with
     // count 4.
     String query="SELECT DATE,DAY_COUNT,STATUS,COUNT(SITE_COUNT) FROM NEW_REPORT_MAIN_TABLE WHERE STATUS='Completed' OR STATUS='SENT' GROUP BY DATE";
     sd = db.getReadableDatabase();

     Cursor cc = sd.rawQuery(query,null);

      Log.e("HHHHHHHH",""+cc.getCount());

      String status_1 = "ooo";

      if(status_1==null)
      {
          status ="Completed";

      }
    if (cc != null && cc.getCount() != 0)
    {

        if(cc.moveToFirst()) {
            current_date = cc.getString(0);
            Log.e("GGGGHHHHcc",""+cc.getString(0));
            day_count = cc.getString(1);
            Log.e("GGGGHHHHcc",""+cc.getString(1));
            site_count = cc.getString(2);
            Log.e("GGGGHHHHcc",""+cc.getString(2));
            status = cc.getString(3);
            Log.e("GGGGHHHHcc",""+cc.getString(3));
            Log.e("cursor_count_complete",""+cc.getCount());
            // The loop runs once per grouped row and moves the cursor forward after each read. The
            // added item takes columns 0 to 3 as date, date count, status and site count.
            for (int i = 0; i < cc.getCount(); i++) {
                m = new DataModel_Completed_Act(current_date, site_count, day_count, status, "");
                datamodel_completed.add(new DataModel_Completed_Act(cc.getString(0), cc.getString(1), cc.getString(2),cc.getString(3), ""));
                cc.moveToNext();
            }

        }
    // The adapter is only attached when the query returned rows, so with none the list has no
    // adapter and nothing can be tapped.
    adapter = new Completed_Adapter(Completed_Activity.this,R.layout.list_item,datamodel_completed);
    listView.setAdapter(adapter);

}
    cc.close();
   }
}
