/*
 * Binds each report-date model to a row view of four text fields, showing date, date count, site
 * count and status in that order. The list read by position is the same list handed to the
 * ArrayAdapter superclass, so both see the same items.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Completed_Adapter extends ArrayAdapter<DataModel_Completed_Act> {

    Context context;

    private ArrayList<DataModel_Completed_Act> matches;
    ContentValues cv;
    SQLiteDatabase sd;
    ArrayList<Integer> poss;
    DataBaseHelper db;

    public Completed_Adapter(Context context2, int textviewid, ArrayList<DataModel_Completed_Act> list) {
        super(context2, textviewid, list);
        context = context2;
        matches = list;
        db = new DataBaseHelper(context);
        sd=db.getWritableDatabase();
        poss = new ArrayList<Integer>();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused as is, and only a missing one is inflated. Inflation always
        // uses list_item, whatever id was given to the constructor.
        if (v == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item, null);
        }
        DataModel_Completed_Act match = matches.get(position);
        if (match != null) {

            TextView  Date = v.findViewById(R.id.text_1);
            TextView  Date_Count = v.findViewById(R.id.text_2);
            TextView  Site_Count = v.findViewById(R.id.text_3);
            TextView  Status = v.findViewById(R.id.text_4);


             // String.valueOf on a null field shows the text "null" rather than failing.
             Date_Count.setText(String.valueOf(match.getDate_Count()));
            Site_Count.setText(String.valueOf(match.getSite_Count()));
            Date.setText(String.valueOf(match.getDate()));
           Status.setText(String.valueOf(match.getStatus()));
        }

        return v;
    }

    /**
     * Hands out the adapter's own index list, not a copy.
     */
    public ArrayList<Integer> getIndex()
    {
        return poss;
    }
}
