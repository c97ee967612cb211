/*
 * Makes every app test run under Robolectric and end with AppHost.settle, so pending server
 * answers land within that test.
 */
package com.solrenor.caddie;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: each ends once the answers still on their way have arrived. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void settle() {
		AppHost.settle();
	}
}
