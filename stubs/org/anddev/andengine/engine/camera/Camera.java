/*
 * Stand-in for AndEngine's Camera (stubs/, not the real library). No renderer draws through it, so
 * it only takes its bounds.
 */
package org.anddev.andengine.engine.camera;

public class Camera {
	/**
	 * The bounds are ignored here, while AndEngine's Camera keeps them.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
