/*
 * Stand-in for AndEngine's Shape (stubs/, not the real library): position (top left), size and
 * rotation, with no renderer to draw them and a scale of one.
 */
package org.anddev.andengine.entity.shape;

public abstract class Shape {
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mRotation;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidthScaled() {
		return this.mWidth;
	}

	public float getHeightScaled() {
		return this.mHeight;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}
}
