/*
 * Tests the settings screen's clear entry and what the wallpaper does when it is tapped. It reuses
 * the helpers in LiveWallpaperTemplateTest to start the wallpaper, drop faces by touch and advance
 * the looper. tapClear builds the real settings activity and clicks its first list row. The tests
 * then read the result from the toast, from the shared preferences and from the wallpaper's
 * sprites, scene and physics world. A set "clear" key must empty the scene, and it must be written
 * back to false afterwards.
 */
package hu.cyderix.tflw;

import static hu.cyderix.tflw.LiveWallpaperTemplateTest.RESTING_Y;
import static hu.cyderix.tflw.LiveWallpaperTemplateTest.run;
import static hu.cyderix.tflw.LiveWallpaperTemplateTest.startWallpaper;
import static hu.cyderix.tflw.LiveWallpaperTemplateTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTemplateSettingsTest {
	/**
	 * Opens the store named by SHARED_PREFS_NAME, which is where the settings screen writes
	 * "clear", so the test can read what the tap wrote and write keys of its own.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				LiveWallpaperTemplate.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Taps the customPref entry through the settings screen's own list. */
	private static void tapClear() {
		// setup() takes the activity through create, start and resume, so its list is built. Row 0
		// must stay the customPref entry, or this would tap some other preference.
		final LiveWallpaperTemplateSettings settings = Robolectric
				.buildActivity(LiveWallpaperTemplateSettings.class).setup().get();
		shadowOf(settings.getListView()).performItemClick(0);
	}

	@Test
	public void tappingTheEntrySetsClearAndToasts() {
		tapClear();
		assertEquals("The screen has been cleared.", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("clear", false));
	}

	@Test
	public void clearRemovesEveryFaceOnlyOnTheClearKey() {
		final LiveWallpaperTemplate wallpaper = startWallpaper();
		final WallpaperService.Engine engine = wallpaper.onCreateEngine();
		touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
		touch(engine, MotionEvent.ACTION_DOWN, 100, 300);
		run(10);
		// A write to an unrelated key, followed by one second of frames, must leave both faces in
		// place; only the clear key empties the scene.
		prefs().edit().putBoolean("other", true).commit();
		run(1);
		assertEquals(2, wallpaper.sprites.size());

		// The list is copied before the tap, because the clear empties wallpaper.sprites and the
		// old faces would be lost to the checks below.
		final ArrayList<Sprite> faces = new ArrayList<Sprite>(wallpaper.sprites);
		tapClear();
		// One second of ticks (about 62 at 16 ms) gives the wallpaper time to act on the changed
		// key.
		run(1);
		assertTrue(wallpaper.sprites.isEmpty());
		assertEquals(0, wallpaper.mFaceCount);
		// 4 is the child count of a scene with no faces, the same as straight after start-up.
		assertEquals(4, wallpaper.mScene.getChildCount());
		for (final Sprite face : faces) {
			// A null for each old face shows its connector was unregistered, not just detached
			// from the scene.
			assertNull(wallpaper.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face));
		}
		// The default of true makes this fail if the key were removed, so it passes only when
		// false was written back.
		assertFalse(prefs().getBoolean("clear", true));

		// No body is left behind: a new face falls onto the ground where the old ones lay.
		touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
		run(10);
		// A new face that ends at 734 ± 1 px lands on the ground, so no leftover body is in its
		// way.
		assertEquals(RESTING_Y, wallpaper.sprites.get(0).getY(), 1);
		tapClear();
		run(1);
		assertTrue(wallpaper.sprites.isEmpty());
	}
}
