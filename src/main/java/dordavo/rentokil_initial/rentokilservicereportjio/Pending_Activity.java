/*
 * Lists one entry per date that still has reports with COMPLETED_STATUS 'NOT SEND', found by
 * grouping NEW_REPORT_MAIN_TABLE on DATE. onCreate opens the database, sets the item click handler
 * and then fills the list with get_last_record. Tapping an entry opens PendingData with that
 * entry's date, where the individual reports of that day are listed.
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
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;

public class Pending_Activity extends AppCompatActivity{

    DataBaseHelper db;
    SQLiteDatabase sd;
    ContentValues cv;
    String day_count;
    String site_count;
    String status;
    ArrayList<DataModel_Pending_act> datamodel_array;
    ListView listView;
    String current_date;
    DataModel_Pending_act m ;
    ListView_Adapter adapter=null;
    Button Submit;
    String Start_Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending);
        db = new DataBaseHelper(this);
        sd = db.getReadableDatabase();
        cv = new ContentValues();
        datamodel_array=new ArrayList<>();
        listView=findViewById(R.id.List_View);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           public Date date;
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // adapter is only set once get_last_record has found rows, and clicks can only
                // come from a filled list.
                DataModel_Pending_act dd_pending = adapter.getItem(i);
                Intent intent= new Intent(Pending_Activity.this,PendingData.class);
                // Concatenating with an empty string turns a null date into the text "null".
                intent.putExtra("Date",""+dd_pending.getDate());
                startActivity(intent);
            }
        });
        get_last_record();
    }

    public void get_last_record(){
      // Grouping gives one row per date. For example, three unsent reports on one date and one on
      // another give two rows, with counts 3 and 1. DAY_COUNT and STATUS are bare columns, so
      // SQLite takes them from one row of each group.
      String  query = "SELECT DATE,DAY_COUNT,STATUS,COUNT(SITE_COUNT) FROM NEW_REPORT_MAIN_TABLE WHERE COMPLETED_STATUS='NOT SEND' GROUP BY DATE";
       sd=db.getReadableDatabase();
        Cursor cc = sd.rawQuery(query, null);
        String status2="Pending";
        if (status==null)
        {
            status2="Pending";
        }
        Log.e("cursor",""+cc.getCount());
            if(cc != null && cc.getCount()!=0) {
                if (cc.moveToFirst()) {
                    // These fields keep only the first group's values. The list itself is built
                    // from each row inside the loop.
                    current_date = cc.getString(0);
                    Log.e("GGGGHHHHpp",""+cc.getString(0));
                    day_count= cc.getString(1);
                    Log.e("GGGGHHHHpp",""+cc.getString(1));
                    site_count= cc.getString(2);
                    Log.e("GGGGHHHHpp",""+cc.getString(2));
                    status = cc.getString(3);
                    Log.e("GGGGHHHHpp",""+cc.getString(3));
                    Log.e("cursor_count_pending",""+cc.getCount());
                    for (int i = 0; i < cc.getCount(); i++) {

                        m=new DataModel_Pending_act(current_date,site_count,day_count,status,"");
                        // Each item gets the fixed "Pending" as its third argument instead of the
                        // STATUS column, placed between the date and DAY_COUNT and the per-date
                        // count.
                        datamodel_array.add(new DataModel_Pending_act(cc.getString(0), cc.getString(1), status2, cc.getString(3),""));
                        cc.moveToNext();
                    }
                }
                // The adapter is only created when the query returned rows, so with none the list
                // stays empty.
                adapter = new ListView_Adapter(this, R.layout.list_item, datamodel_array);
                listView.setAdapter(adapter);
            }
            cc.close();

    }
}
