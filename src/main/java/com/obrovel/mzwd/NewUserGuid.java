/*
 * Shows the new-user guide layout and closes the screen when its back button is tapped.
 */
package com.obrovel.mzwd;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class NewUserGuid extends BaseActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newguid);
		// Logs each creation at error level under a fixed tag.
		Log.e("NewUserGuid--", "--onCreate--");
		findViewById(R.id.browser_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
