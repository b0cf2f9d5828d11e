package com.dorvinia.subfm;

import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.Sub.fragments.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

/** The start: launches the app as a launcher would and prints what its main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	static void print(View view) {
		// Prints visible text depth-first. It walks every group, and each TextView checks isShown
		// for itself.
		if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}

	@Test
	public void run() throws Exception {
		// Starts the stub server unless a proxy port is set, as AppTest does.
		AppTest.startServer();
		print(AppTest.startApp().getWindow().getDecorView());
	}
}
