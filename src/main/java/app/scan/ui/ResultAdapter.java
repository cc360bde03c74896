/*
 * Binds each ScanResult to a row of the single_result layout, showing its barcode ID and text in
 * two TextViews. Rows are recycled: a new row is inflated only when the list passes no
 * convertView, and its two views are cached in a ViewHolder stored as the row's tag.
 */
package app.scan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnozo.scan.R;

import java.util.List;

public class ResultAdapter extends ArrayAdapter<ScanResult> {

    public ResultAdapter(Context context, int resource, List<ScanResult> results) {
        super(context, resource, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder tag, so lookups by ID happen once per row.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(R.layout.single_result, null);
            holder = new ViewHolder();
            holder.barcodeIdView = row.findViewById(R.id.barcodeID);
            holder.barcodeTextView = row.findViewById(R.id.barcodeText);
            row.setTag(holder);
        }
        else {
            holder = (ViewHolder) row.getTag();
        }

        ScanResult result = getItem(position);
        holder.barcodeIdView.setText(result.barcodeId);
        holder.barcodeTextView.setText(result.text);

        return row;
    }

    public class ViewHolder {
        public TextView barcodeIdView;
        public TextView barcodeTextView;
    }
}
