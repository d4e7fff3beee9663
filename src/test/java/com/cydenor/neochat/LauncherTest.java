/*
 * Starts the app through its launcher entry under Robolectric and checks that the first screen is
 * Intro, showing the app name.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydenor.neochat.activity.Intro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherOpensIntroLayout() throws Exception {
		Activity launched = StartApp.launch(RuntimeEnvironment.getApplication());
		assertEquals(Intro.class, launched.getClass());
		// The content frame's first child is the inflated layout; its first child must be a
		// TextView, or the cast fails before the text is compared.
		ViewGroup layout = (ViewGroup) ((ViewGroup) launched.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(launched.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
	}
}
