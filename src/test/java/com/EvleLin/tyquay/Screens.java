package com.EvleLin.tyquay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts screens as the app does and waits for work done off the UI thread. */
class Screens {
	/** The launcher activity that the manifest names, started from the launcher intent. */
	static IntroActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.EvleLin.tyquay");
		assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
	}

	/** Starts the activity that from last asked to start. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the AsyncTasks started so far have run, then delivers their results. */
	static void finishTasks() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		idle();
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue("timed out", done.await(10, TimeUnit.SECONDS));
		idle();
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}
}
