/*
 * Starts the app against the local ApiServer and prints the server's address and push port. It
 * then prints the class and visible texts of the screen reached.
 */
package com.solrenor.caddie;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 * Not a test of its own (the name keeps it out of Surefire's pattern): it starts the app from its launcher
 * against the server replacement and prints the texts of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// The first call to AppHost.server() starts the server, so the printed port is the one the
		// app gets pointed at.
		System.out.println("API server: " + AppHost.server().baseUrl() + ", push broker port " + AppHost.server().getMqttPort());
		Activity screen = AppHost.startApp();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : AppHost.texts(screen)) {
			System.out.println("  " + text);
		}
	}
}
