package com.solvelix.qrcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvelix.zrmnsq.R;

/**
 * Order QR code "scan": without a camera the code's text is typed in and returned as the result
 * (extra "result") to the caller's onActivityResult.
 */
public class QRActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcore_activity);
		final EditText code = (EditText) findViewById(R.id.qrcore_code);
		findViewById(R.id.qrcore_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = code.getText().toString().trim();
				if (text.length() == 0) {
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("result", text));
				finish();
			}
		});
	}
}
