/*
 * Stand-in for AndEngine's EngineOptions (stubs/, not the real library). No renderer reads the
 * screen options; the engine reads the touch options.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final TouchOptions mTouchOptions = new TouchOptions();

	/**
	 * All arguments are ignored here, while AndEngine's EngineOptions keeps them.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	public static enum ScreenOrientation {
		LANDSCAPE
	}
}
