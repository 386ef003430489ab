/*
 * Stand-in for AndEngine's live-wallpaper extension (stubs/, not the real library). No renderer
 * draws the scene: onCreate loads the engine, the resources and the scene and starts the engine's
 * update loop; the wallpaper engine passes touches on; the accelerometer is read through
 * SensorManager.
 */
package org.anddev.andengine.extension.ui.livewallpaper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
		this.mEngine.start();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new Engine();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	protected boolean enableAccelerometerSensor(final IAccelerometerListener pAccelerometerListener) {
		final SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		return accelerometer != null && sensorManager.registerListener(new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				pAccelerometerListener.onAccelerometerChanged(
						new AccelerometerData(pEvent.values[0], pEvent.values[1]));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		}, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * The wallpaper's engine. Its name hides WallpaperService.Engine, and as it is private it is
	 * not inherited, so in subclasses Engine names AndEngine's Engine again.
	 */
	private class Engine extends WallpaperService.Engine {
		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			this.setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			BaseLiveWallpaperService.this.mEngine.onTouch(pMotionEvent);
		}
	}
}
