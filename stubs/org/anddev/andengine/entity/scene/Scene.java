/*
 * Stand-in for AndEngine's Scene (stubs/, not the real library): its children in one list, its
 * background, touch listener and update handlers. No renderer draws it.
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	private final ArrayList<Shape> mChildren = new ArrayList<Shape>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private ColorBackground mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;

	/** The children of all layers share one list. */
	public Scene(final int pLayerCount) {
	}

	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void attachChild(final Shape pShape) {
		this.mChildren.add(pShape);
	}

	public boolean detachChild(final Shape pShape) {
		return this.mChildren.remove(pShape);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	/**
	 * Only registered handlers run here; AndEngine's Scene also updates its children.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Only the listener is asked here; AndEngine's Scene checks its touch areas first.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mOnSceneTouchListener != null
				&& this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
