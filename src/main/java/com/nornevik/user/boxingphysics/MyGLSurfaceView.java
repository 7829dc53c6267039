package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The OpenGL ES 2 view the game is drawn in; its renderer, run on the GL thread, hands the
 * surface's events to the engine.
 */
public class MyGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer
{
    GameEngine gameEngine;

    public MyGLSurfaceView(Context context, GameEngine gameEngine)
    {
        super(context);
        this.gameEngine = gameEngine;
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        gameEngine.openGLSetup();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        gameEngine.surfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        gameEngine.render();
    }
}
