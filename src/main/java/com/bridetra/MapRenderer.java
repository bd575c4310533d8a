package com.bridetra;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView renderer that draws the map through a native server tied to the framework.
 */
public class MapRenderer implements GLSurfaceView.Renderer
{
	private Framework m_framework;
	private long m_vector_tile_server_ref;
	
	public MapRenderer(Framework framework)
	{
		m_framework=framework;
	}

	public void onSurfaceCreated(GL10 unused, EGLConfig config)
	{
		// Create the map server that will be used to draw the map in the next call
		if(m_vector_tile_server_ref!=0)
			destroyVectorTileServer(m_vector_tile_server_ref);
		
		// Any earlier server is destroyed first, so a recreated GL surface does not leave the old
		// native server alive.
		m_vector_tile_server_ref=createVectorTileServer(m_framework.iFrameworkRef);
	}

	public void onSurfaceChanged(GL10 unused, int width, int height)
	{
		m_framework.resize(width,height);
	}

	public void onDrawFrame(GL10 unused)
	{
		// GLSurfaceView calls onSurfaceCreated before onDrawFrame, so the server reference is set
		// by the time this runs.
		draw(m_vector_tile_server_ref);
	}

	protected void finalize()
	{
		// Releases the native server when the renderer is garbage collected.
		destroyVectorTileServer(m_vector_tile_server_ref);
	}
	
	// Create a map server and return a reference to it
	private static native long createVectorTileServer(long frameworkRef);
	
	// Destroy a map server
	private static native void destroyVectorTileServer(long vectorTileServerRef);
	
	// Draw in the OpenGL surface
	private static native void draw(long vectorTileServerRef);
}
