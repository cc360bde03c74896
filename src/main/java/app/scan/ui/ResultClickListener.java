/*
 * Opens a dialog with the full text of a tapped scan result, titled with its barcode ID. The
 * activity's dialogEnabled flag, read and written while locked on the activity, lets only one
 * dialog be open at a time: a click clears it, and dismissing the dialog sets it again.
 */
package app.scan.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnozo.scan.MainActivity;
import com.belnozo.scan.R;

public class ResultClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public ResultClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        synchronized (activity) {
            // A second tap while a dialog is showing is ignored here.
            if (!activity.dialogEnabled) {
                return;
            }

            activity.dialogEnabled = false;

            // The item comes from the activity's adapter rather than from parent.
            ScanResult result = activity.mResultAdapter.getItem(position);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_result, null);
            TextView textmsg = dialogView.findViewById(R.id.textmsg);
            textmsg.setText(result.text);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Closing by the OK button or by cancelling both end in a dismiss, so the flag is
            // restored however the dialog closes.
            dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    synchronized (activity) {
                        activity.dialogEnabled = true;
                    }
                }
            });

            dialogBuilder.setTitle(result.barcodeId);
            dialogBuilder.setView(dialogView);
            dialogBuilder.create().show();
        }
    }
}
