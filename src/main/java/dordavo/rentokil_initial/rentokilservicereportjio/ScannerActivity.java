/*
 * Scans a code with the camera through ZXingScannerView and hands the decoded text to the screen
 * chosen by the Check_Point extra, then closes itself. The camera runs only between onResume and
 * onPause. Each resume registers this activity as the result handler again.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;
    String Check_Point,SAP_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        Intent intent = getIntent();
        Check_Point = intent.getStringExtra("Check_Point");
        SAP_ID = intent.getStringExtra("SAP_ID");
         mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        // This second call replaces the inflated layout with the scanner view.
        setContentView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }
    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }
    @Override
    public void handleResult(Result rawResult) {
        // Check_Point "1" opens New_Report with the text. "2" opens BarCode_Register with the text
        // and the SAP_ID passed in. Any other value opens nothing, but the activity still
        // finishes.
        if (Check_Point.equals("1")) {
            Intent intent = new Intent(ScannerActivity.this, New_Report.class);

            intent.putExtra("content", rawResult.getText());

            startActivity(intent);
        }
        else if (Check_Point.equals("2")){
           Intent intent = new Intent(ScannerActivity.this,BarCode_Register.class);
            intent.putExtra("content",rawResult.getText());
            intent.putExtra("SAP_ID",SAP_ID);
           startActivity(intent);
            }
        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("JJJJJJ","gggg00000"+requestCode);
        // Request codes 1 and 2 are handled the same way: when the result is RESULT_OK, the
        // SCAN_RESULT extra is shown as a toast.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                intent.getStringExtra("SCAN_RESULT_FORMAT");
                Toast.makeText(ScannerActivity.this, contents, Toast.LENGTH_LONG).show();

            }
        }

        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                intent.getStringExtra("SCAN_RESULT_FORMAT");
                Toast.makeText(ScannerActivity.this, contents, Toast.LENGTH_LONG).show();

            }
        }

    }
}
