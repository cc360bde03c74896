/*
 * Drives a Datalogic barcode scanner through BarcodeManager and shows the decoded results in a
 * list. onResume creates the manager and registers the read, start, stop and timeout listeners,
 * and onPause stops decoding, removes them and releases it. An on-screen button presses and
 * releases the trigger. Each read is appended to mResultlist, which backs the ListView adapter,
 * and tapping an entry opens a dialog with its text. The listeners share the cleanUp and
 * ignoreStop flags.
 */
package com.belnozo.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.scan.ui.ResultAdapter;
import app.scan.ui.ScanResult;

import com.belnozo.decode.BarcodeManager;
import com.belnozo.decode.DecodeException;
import com.belnozo.decode.DecodeResult;
import com.belnozo.decode.ReadListener;
import com.belnozo.decode.StartListener;
import com.belnozo.decode.StopListener;
import com.belnozo.decode.TimeoutListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity
{
	public BarcodeManager mBarcodeManager;
	private ReadListener readListener;
	private StartListener startListener;
	private StopListener stopListener;
	private TimeoutListener timeoutListener;
	/**
	 * Set by a read or a timeout so that the next stop event keeps "Result" or "Timeout" on screen
	 * instead of resetting to "Ready"; onScanStopped clears it once used.
	 */
	public boolean ignoreStop = false;
	/**
	 * True at startup and after each scan start, so the first read of a scan clears the old
	 * results while later reads in the same scan append.
	 */
	public boolean cleanUp = true;
	/**
	 * Original status colour, captured in setupView before any listener recolours the text, and
	 * restored when the status returns to "Ready".
	 */
	public int statusTextColor;
	public EditText showScanResult;
	public Button mTrigger;
	public TextView status;
	public boolean dialogEnabled = true;

	public ResultAdapter mResultAdapter;
	public List<ScanResult> mResultlist;
	public ListView mListView;

	int i = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);

		mResultlist = new ArrayList<ScanResult>();
		setupView();
	}
    //Intialising scanner properties
	private void initScan()
	{
		//create an instance of the BarcodeManager
		try
		{
			mBarcodeManager = new BarcodeManager();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}

		// create the listener objects
		readListener = new ReadListener(){

			/**
			 * Handle a read request.
			 */
			public void onRead(DecodeResult decodeResult)
			{
				status.setTextColor(Color.rgb(51, 153, 51));
				status.setText("Result");
				// Only the first read after onScanStarted empties the list and hides the hint
				// field; later reads skip this because cleanUp is then false.
				if(cleanUp)
				{
					mResultlist.clear();
					mResultAdapter.notifyDataSetInvalidated();
					showScanResult.setVisibility(View.GONE);
				}
				cleanUp = false;

				// The symbology ID's string form becomes the type shown as the dialog title, and
				// the text passes through BarcodeManager.convertFromNonPrintableChars before it is
				// shown.
				ScanResult res = new ScanResult(decodeResult.getBarcodeID().toString(),BarcodeManager.convertFromNonPrintableChars(decodeResult.getText()));
				mResultlist.add(res);
				mResultAdapter.notifyDataSetChanged();
				mListView.setVisibility(View.VISIBLE);

				ignoreStop = true;
			}
		};

		startListener = new StartListener(){

			/**
			 * The scan has started.
			 */
			public void onScanStarted()
			{
				status.setTextColor(Color.RED);
				status.setText("Scanning");
				// Re-arms clearing so results from the previous scan are replaced by this scan's
				// first read.
				cleanUp = true;
			}
		};

		stopListener = new StopListener(){

			/**
			 * The scan has stopped.
			 */
			public void onScanStopped()
			{
				// Example: press gives "Scanning", a read gives "Result" and sets ignoreStop, the
				// stop then only clears the flag and "Result" stays; a press with no read ends at
				// "Ready".
				if (ignoreStop == false)
				{
					status.setTextColor(statusTextColor);
					status.setText("Ready");					
				}
				else
				{
					ignoreStop = false;
				}
			}
		};

		timeoutListener = new TimeoutListener(){

			/**
			 * The timeout interval during a decode attempt has expired.
			 */
			public void onScanTimeout()
			{
				status.setTextColor(Color.WHITE);
				status.setText("Timeout");
				// Keeps "Timeout" visible through the stop event that follows.
				ignoreStop = true;
			}
		};

		//add our implementations of the listener objects to the BarcodeManager		
		try
		{
			mBarcodeManager.addReadListener(readListener);
			mBarcodeManager.addStartListener(startListener);
			mBarcodeManager.addStopListener(stopListener);
			mBarcodeManager.addTimeoutListener(timeoutListener);
		}
		catch (DecodeException e)
		{
			e.printStackTrace();
		}
	}
	//Setting up view gui
	private void setupView()
	{
		showScanResult		= findViewById(R.id.scan_result);
		// A null key listener stops keyboard input, so the field only displays the hint.
		showScanResult.setKeyListener(null);
		status = findViewById(R.id.wcccamera_title);
		statusTextColor = status.getCurrentTextColor();

		//List
		mListView = findViewById(R.id.listview);
		// The adapter shares mResultlist, so the listeners change the list and then notify the
		// adapter.
		mResultAdapter = new ResultAdapter(this,R.layout.single_result,mResultlist);
		mListView.setAdapter(mResultAdapter);
		mListView.setVisibility(View.GONE);

		AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// The position indexes the same list the read listener fills.
				ScanResult result = mResultAdapter.getItem(position);
				LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
				View viewLayout = inflater.inflate(R.layout.dialog_result,null);
				TextView textview = viewLayout.findViewById(R.id.textmsg);

				textview.setText(result.text);

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
				alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				alertDialog.setTitle(result.barcodeId);
				alertDialog.setView(viewLayout);
				AlertDialog alert = alertDialog.create();
				alert.show();
			}
		};

		mListView.setOnItemClickListener(clickListener);
		// Scan trigger
		mTrigger = findViewById(R.id.scan);
		// A touch listener maps finger down and up to pressTrigger and releaseTrigger, and the
		// pressed look is set by hand; returning true consumes every event, and exceptions are
		// ignored.
		mTrigger.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					try {
						mTrigger.setPressed(true);
						mBarcodeManager.pressTrigger();

					} catch (Exception e) {}
				} else if( event.getAction()==MotionEvent.ACTION_UP ) {
					try { mBarcodeManager.releaseTrigger();
						mTrigger.setPressed(false);
					} catch (Exception e) {}
				}
				return true;
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		try
		{
			// Order is stop decoding, remove each listener, then release; setting the field to
			// null makes the next onResume build a new manager.
			if(mBarcodeManager != null)
			{
				mBarcodeManager.stopDecode(); 		

				mBarcodeManager.removeReadListener(readListener);
				mBarcodeManager.removeStartListener(startListener);
				mBarcodeManager.removeStopListener(stopListener);
				mBarcodeManager.removeTimeoutListener(timeoutListener);					
				mBarcodeManager.release();
				mBarcodeManager = null;
			}	
		}
		catch (Exception e)
		{

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A new manager is built on every resume, matching the release in onPause.
		initScan();

		// Puts the hint text back each time the activity resumes.
		showScanResult.setText(getResources().getText(
				R.string.scanner_hint));
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
}
