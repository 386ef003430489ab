/* Stand-in for AndEngine's Texture (stubs/, not the real library): there is no GPU to hold it. */
package org.anddev.andengine.opengl.texture;

public class Texture {
	/**
	 * The size is ignored here, while AndEngine's Texture keeps it.
	 */
	public Texture(final int pWidth, final int pHeight) {
	}
}
