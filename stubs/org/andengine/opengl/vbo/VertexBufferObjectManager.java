/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.opengl.vbo;

/** Holds no buffers: without a renderer there is nothing to upload. */
public class VertexBufferObjectManager {
}
