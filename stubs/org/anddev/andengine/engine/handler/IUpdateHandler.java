/* Stand-in for AndEngine's IUpdateHandler (stubs/, not the real library). */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	/**
	 * There is no reset(), which AndEngine's IUpdateHandler also declares.
	 */
	public void onUpdate(final float pSecondsElapsed);
}
