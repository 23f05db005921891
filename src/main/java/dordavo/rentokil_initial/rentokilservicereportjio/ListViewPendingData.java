/*
 * Adapter that turns each PendingData_array into a list row. It hands the row's date, day count,
 * site count and status to ListView_Adapter.show_row, which fills the row and reuses convertView
 * when one is given.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows PendingData's PendingData_array rows in list_item, the way Completed_Adapter does.
 */
public class ListViewPendingData extends ArrayAdapter<PendingData_array> {

    /**
     * textviewid reaches only ArrayAdapter, since show_row inflates list_item itself.
     */
    public ListViewPendingData(Context context, int textviewid, ArrayList<PendingData_array> list) {
        super(context, textviewid, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PendingData_array match = getItem(position);
        return ListView_Adapter.show_row(getContext(), convertView, match.getDate(), match.getDate_Count(), match.getSite_Count(), match.getStatus());
    }
}
