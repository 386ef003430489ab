/*
 * Stand-in for AndEngine's TextureRegionFactory (stubs/, not the real library): the region takes
 * the asset's size, read from the asset through the Context.
 */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only the bounds are decoded here, so the image never reaches the texture, unlike
		// AndEngine's factory, which adds the asset to it.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY,
				options.outWidth, options.outHeight);
	}
}
