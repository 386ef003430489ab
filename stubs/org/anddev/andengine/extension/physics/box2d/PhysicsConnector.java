/*
 * Stand-in for AndEngine's PhysicsConnector (stubs/, not the real library): puts its shape's
 * centre at its body's position, in pixels, and its rotation at the body's angle.
 */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnector {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;

	private final Shape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	/**
	 * The pixel-to-metre ratio is fixed at 32 here, while AndEngine's PhysicsConnector also
	 * accepts a ratio argument.
	 */
	public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition,
			final boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	public Shape getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	public void onUpdate() {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(
					position.x * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getWidthScaled() * 0.5f,
					position.y * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getHeightScaled() * 0.5f);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation(this.mBody.getAngle() * MathUtils.radiansToDegrees);
		}
	}
}
