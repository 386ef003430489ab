/*
 * Stand-in for AndEngine's TextureManager (stubs/, not the real library): there is no GPU, so it
 * only records the textures that it is to load.
 */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesManaged = new HashSet<Texture>();

	public boolean loadTexture(final Texture pTexture) {
		return this.mTexturesManaged.add(pTexture);
	}
}
