/* Stand-in for AndEngine's ColorBackground (stubs/, not the real library): no renderer draws it. */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	/**
	 * The colour is ignored here, while AndEngine's ColorBackground keeps it.
	 */
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
