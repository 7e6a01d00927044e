// Stand-in for AndEngine (engine and renderer): the vertex buffer manager entities are built with, holding nothing; draws nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {}
