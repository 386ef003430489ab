/*
 * Stand-in for AndEngine's RatioResolutionPolicy (stubs/, not the real library). There is no
 * renderer to size, so it only takes the ratio.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * The ratio is ignored here, while AndEngine uses it to size the view.
	 */
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
