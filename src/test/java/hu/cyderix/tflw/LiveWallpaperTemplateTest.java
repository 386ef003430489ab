/*
 * Starts the wallpaper under Robolectric and checks its start-up, touch-driven face drops and
 * tilt-driven gravity. The static helpers are shared with LiveWallpaperTemplateSettingsTest.
 * startWallpaper runs the service's onCreate, which loads the engine, resources and scene and
 * posts the first tick. touch feeds MotionEvents to a wallpaper engine. run idles the paused main
 * looper, and every 16 ms tick posted there steps physics and handlers. Positions are top-left
 * pixels in an 800 px high camera and are compared within 1 px.
 */
package hu.cyderix.tflw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTemplateTest {
	/** A 64 px face resting on the 2 px ground of the 800 px high camera. */
	static final float RESTING_Y = 800 - 2 - 64;

	static LiveWallpaperTemplate startWallpaper() {
		// create() calls onCreate, so mScene, the walls and the texture regions exist before this
		// returns.
		return Robolectric.buildService(LiveWallpaperTemplate.class).create().get();
	}

	static void touch(final WallpaperService.Engine pEngine, final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, and the meta state is 0.
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		pEngine.onTouchEvent(event);
		// Recycling the event straight away works, because the engine copies the action and
		// coordinates into its own TouchEvent before anything is queued.
		event.recycle();
	}

	static void run(final int pSeconds) {
		// idleFor moves the looper clock forward and runs every tick that falls due. For example,
		// 10 s gives about 10000 / 16 = 625 ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(pSeconds));
	}

	@Test
	public void startsWithWallsFaceTexturesAndARunningLoop() throws Exception {
		final LiveWallpaperTemplate wallpaper = startWallpaper();
		// Before any touch, the scene holds only its 4 children, which the other tests treat as
		// the face-free count.
		assertEquals(4, wallpaper.mScene.getChildCount());
		for (int i = 1; i <= 39; i++) {
			// The regions tf1TextureRegion to tf39TextureRegion are private fields, so each one is
			// read by reflection under its built name.
			final Field field = LiveWallpaperTemplate.class.getDeclaredField("tf" + i + "TextureRegion");
			field.setAccessible(true);
			// The width comes from the asset's decoded bounds, so 64 means each asset was found
			// and is 64 px wide.
			assertEquals(64, ((TextureRegion) field.get(wallpaper)).getWidth());
		}
		// Two seconds lets the FPS logger's elapsed sum pass 1 s at least once, so one "FPS: "
		// line is logged under the AndEngine tag.
		run(2);
		assertTrue(ShadowLog.getLogsForTag("AndEngine").stream().anyMatch(log -> log.msg.startsWith("FPS: ")));
	}

	@Test
	public void touchDownDropsOneFaceThatRestsOnTheGround() {
		final LiveWallpaperTemplate wallpaper = startWallpaper();
		final WallpaperService.Engine engine = wallpaper.onCreateEngine();
		// This enables touch events, though touches reach the engine through onTouchEvent either
		// way.
		engine.onCreate(null);
		touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
		// The move and the up must not add faces; only the two downs, at x 100 and x 300, do.
		touch(engine, MotionEvent.ACTION_MOVE, 120, 100);
		touch(engine, MotionEvent.ACTION_UP, 120, 100);
		touch(engine, MotionEvent.ACTION_DOWN, 300, 200);
		run(10);
		assertEquals(2, wallpaper.sprites.size());
		assertEquals(2, wallpaper.mFaceCount);
		// 6 = the 4 start-up children + 2 faces.
		assertEquals(6, wallpaper.mScene.getChildCount());
		// A face falls straight down, so its x stays at the touched x, within 1 px.
		assertEquals(100, wallpaper.sprites.get(0).getX(), 1);
		assertEquals(300, wallpaper.sprites.get(1).getX(), 1);
		for (final Sprite face : wallpaper.sprites) {
			assertEquals(RESTING_Y, face.getY(), 1);
		}
	}

	@Test
	public void tiltTurnsGravityAndTheFacesSlideThatWay() {
		final SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered before the wallpaper starts, so the wallpaper's lookup
		// of the default accelerometer finds one.
		final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(accelerometer);
		final LiveWallpaperTemplate wallpaper = startWallpaper();
		final WallpaperService.Engine engine = wallpaper.onCreateEngine();
		touch(engine, MotionEvent.ACTION_DOWN, 200, 300);
		// The first 10 s lets the face settle on the ground before any tilt.
		run(10);
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {9.81f, 0, 0}).build());
		run(10);
		final Sprite face = wallpaper.sprites.get(0);
		assertEquals(2, face.getX(), 1);
		assertEquals(RESTING_Y, face.getY(), 1);
	}
}
