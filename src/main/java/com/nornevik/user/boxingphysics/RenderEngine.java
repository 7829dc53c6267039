/*
 * Draws each frame with OpenGL ES 2.0 for the game's states. openGLSetup reads the display size,
 * enables texturing, alpha blending and depth testing, resets the shared shader maps and builds
 * the Renderer2D. It then lets each game state create its graphics. render clears the screen with
 * a default-constructed Vector3f and draws only the active states, passing this engine so they can
 * reach the 2D renderer. surfaceChanged forwards to renderer2D, so it needs openGLSetup to have
 * run first.
 */
package com.nornevik.user.boxingphysics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.view.Display;

import java.util.ArrayList;
import java.util.HashMap;

public class RenderEngine {
	public static HashMap<String, Shader> shaderManager;
	public static HashMap<String, Shader> commonFilters;
	private Renderer2D renderer2D;
	GameEngine gameEngine;
	float screenRatio;
	int screenWidth;
	int screenHeight;
	/**
	 * Replaces both static maps on every call, so running openGLSetup again discards any shaders
	 * stored in them before.
	 */
	public static void init()
	{
		shaderManager=new HashMap<String, Shader>();
		commonFilters=new HashMap<String, Shader>();
	}
	public RenderEngine(GameEngine gameEngine)
	{
		this.gameEngine = gameEngine;
	}
	public void clear(Vector3f color)
	{
		GLES20.glClearColor(color.x, color.y, color.z, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	}
	public void clear(Vector3f color, float a)
	{
		GLES20.glClearColor(color.x, color.y, color.z, a);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	}
	public void render()
	{
		ArrayList<GameState> gameStates=gameEngine.getGameStates();
		clear(new Vector3f());
		for(GameState state:gameStates)
		{
			if(state.isActive())
			state.render(this);
		}
	}
	public void surfaceChanged(int width, int height) {
		GLES20.glViewport(0,0, width, height);
		screenWidth=width;
		screenHeight=height;
		// Float division, so 1080x1920 gives 0.5625; a height of zero yields Infinity or NaN
		// rather than an exception.
		screenRatio=(float)screenWidth/(float)screenHeight;
		renderer2D.surfaceChanged(width, height);
	}
	public void openGLSetup(Activity activity, Context context)
	{
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		screenWidth =  screenSize.x;
		screenHeight =  screenSize.y;
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// Standard alpha blending: each output colour is source times source alpha plus
		// destination times one minus source alpha.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		init();
		renderer2D = new Renderer2D();
		renderer2D.openGLSetup(context);
		ArrayList<GameState> gameStates = gameEngine.getGameStates();
		for (GameState state : gameStates)
		{
			state.graphicsSetup(this);
		}
	}
	Renderer2D getRenderer2D()
	{
		return renderer2D;
	}
}
