package Cysaren.Dual.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		Host.tearDown();
	}

	@Test
	public void newUserBootsToValidation() {
		Activity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
		assertTrue(Host.texts(boot).contains("Dual"));
		Host.settle();
		assertTrue(boot.isFinishing());
		Activity next = Host.follow();
		assertEquals(ValidateActivity.class, next.getClass());
	}
}
