/*
 * Stand-in for AndEngine's Engine (stubs/, not the real library). There is no renderer: a Handler
 * on the main looper drives the update loop, which runs the queued runnables and touch events,
 * then the engine's and the scene's update handlers with the seconds elapsed.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ConcurrentLinkedQueue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private long mLastTickMillis;

	/**
	 * Ticks every 16 ms on the main looper, where AndEngine runs its updates on its own update
	 * thread.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTickMillis) / 1000f);
			Engine.this.mLastTickMillis = now;
			Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public void start() {
		this.mLastTickMillis = SystemClock.uptimeMillis();
		this.mHandler.post(this.mTick);
	}

	/** The MotionEvent is read at once, as the host may recycle it after this call. */
	public void onTouch(final MotionEvent pMotionEvent) {
		final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(),
				pMotionEvent.getX(), pMotionEvent.getY());
		final Runnable deliver = new Runnable() {
			@Override
			public void run() {
				if (Engine.this.mScene != null) {
					Engine.this.mScene.onSceneTouchEvent(touchEvent);
				}
			}
		};
		if (this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			this.runOnUpdateThread(deliver);
		} else {
			deliver.run();
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		Runnable runnable;
		while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}
}
