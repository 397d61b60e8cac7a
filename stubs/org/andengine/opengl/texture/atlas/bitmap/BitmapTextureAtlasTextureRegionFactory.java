/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Makes regions the size of their PNG assets, read from each file's header. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TiledTextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pX, final int pY) {
		return createTiledFromAsset(pAtlas, pContext, pAssetPath, pX, pY, 1, 1);
	}

	/** Splits the image into pColumns x pRows tiles; the image must fit the atlas at pX, pY. */
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pX, final int pY, final int pColumns, final int pRows) {
		final String path = sAssetBasePath + pAssetPath;
		final int width;
		final int height;
		// Only a PNG's size is read here; AndEngine adds the image to the atlas as a source.
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(path))) {
			// A PNG file's signature and IHDR chunk header take 16 bytes; width and height follow.
			in.skipBytes(16);
			width = in.readInt();
			height = in.readInt();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading image: " + path, e);
		}
		if (pX + width > pAtlas.getWidth() || pY + height > pAtlas.getHeight()) {
			throw new IllegalArgumentException(path + " does not fit its atlas.");
		}
		return new TiledTextureRegion((float) width / pColumns, (float) height / pRows, pColumns * pRows);
	}
}
