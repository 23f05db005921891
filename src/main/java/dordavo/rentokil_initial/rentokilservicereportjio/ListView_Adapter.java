package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows Pending_Activity's DataModel_Pending_act rows in list_item, in Completed_Adapter's order:
 * date, day count, site count, status.
 */
public class ListView_Adapter extends ArrayAdapter<DataModel_Pending_act> {

    public ListView_Adapter(Context context, int textviewid, ArrayList<DataModel_Pending_act> list) {
        super(context, textviewid, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataModel_Pending_act match = getItem(position);
        return show_row(getContext(), convertView, match.getDate(), match.getDate_Count(), match.getSite_Count(), match.getStatus());
    }

    /**
     * Puts the four texts into text_1 to text_4 of list_item, reusing convertView when given one.
     */
    static View show_row(Context context, View convertView, String... texts) {
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_item, null);
        int[] ids = {R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) v.findViewById(ids[i])).setText(String.valueOf(texts[i]));
        }
        return v;
    }
}
