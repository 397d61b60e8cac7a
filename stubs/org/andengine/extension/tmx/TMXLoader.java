/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads a TMX map's size, its layers and its object groups; tilesets are not loaded. */
public class TMXLoader {
	private final AssetManager mAssetManager;

	/**
	 * The texture and buffer managers are ignored here, while AndEngine's loader uses them to
	 * build tileset textures, which this stub never loads.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try (InputStream in = this.mAssetManager.open(pAssetPath)) {
			final Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final int tileWidth = number(map, "tilewidth");
			final ArrayList<TMXLayer> layers = new ArrayList<TMXLayer>();
			final NodeList layerNodes = map.getElementsByTagName("layer");
			for (int i = 0; i < layerNodes.getLength(); i++) {
				final Element layer = (Element) layerNodes.item(i);
				layers.add(new TMXLayer(number(layer, "width") * tileWidth));
			}
			final ArrayList<TMXObjectGroup> groups = new ArrayList<TMXObjectGroup>();
			final NodeList groupNodes = map.getElementsByTagName("objectgroup");
			for (int i = 0; i < groupNodes.getLength(); i++) {
				final Element group = (Element) groupNodes.item(i);
				final ArrayList<TMXObject> objects = new ArrayList<TMXObject>();
				final NodeList objectNodes = group.getElementsByTagName("object");
				for (int j = 0; j < objectNodes.getLength(); j++) {
					final Element object = (Element) objectNodes.item(j);
					objects.add(new TMXObject(number(object, "x"), number(object, "y"), number(object, "width"),
							number(object, "height")));
				}
				groups.add(new TMXObjectGroup(group.getAttribute("name"), objects));
			}
			return new TMXTiledMap(layers, groups);
		} catch (final Exception e) {
			throw new TMXLoadException(e);
		}
	}

	/** An attribute's whole number; an absent one, as an object's size may be, reads as 0. */
	private static int number(final Element pElement, final String pName) {
		final String value = pElement.getAttribute(pName);
		return value.isEmpty() ? 0 : (int) Float.parseFloat(value);
	}
}
