/*
 * Runs the whole app under Robolectric from its launch intent. For up to ten screens it prints
 * each activity's visible texts, the latest toast and any open dialog texts. Host sets up the
 * environment, settles pending work and follows to the next started activity. tearDown sits in
 * finally so it runs even when a screen throws.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the application on Robolectric, BootActivity launched as Android's launcher would,
 * then each activity the running code starts, with each screen's visible texts printed.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.setUp();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity screen = Robolectric.buildActivity(BootActivity.class, launch).setup().get();
			// Stops after ten screens or when Host.follow returns null, so a loop between
			// activities cannot run forever.
			for (int i = 0; screen != null && i < 10; i++) {
				System.out.println("== " + screen.getClass().getSimpleName() + ": " + Host.texts(screen));
				Host.settle();
				// The latest toast is not cleared between iterations, so one toast may be printed
				// again under later screens.
				if (ShadowToast.getTextOfLatestToast() != null) {
					System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
				}
				if (!Host.dialogTexts().isEmpty()) {
					System.out.println("   dialog: " + Host.dialogTexts());
				}
				screen = Host.follow();
			}
		} finally {
			Host.tearDown();
		}
	}
}
