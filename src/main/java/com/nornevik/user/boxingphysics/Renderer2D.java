/*
 * Wraps one 2D shader program and feeds it its uniforms. openGLSetup compiles the default2D
 * shaders, points u_Texture at unit 0, and sets identity model and view matrices and a white
 * diffuse colour. surfaceChanged loads a pixel-space orthographic projection. Every setter and
 * render call binds the shader first because glUniform calls only affect the program in use.
 * Sprites and text draw themselves by being handed this renderer.
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.renderscript.Matrix4f;

public class Renderer2D {
    Shader shader;
    int screenWidth;
    int screenHeight;
    FontRenderer fontRenderer=new FontRenderer();
    Renderer2D() {}
    public void renderSprite(Sprite sprite)
    {
        shader.bind();
        sprite.render(this);
    }
    void renderText(Text text)
    {
        shader.bind();
        fontRenderer.renderText(this,text);
    }
    void openGLSetup(Context context)
    {
        shader=new Shader(Util.readAsset("default2D.vs"), Util.readAsset("default2D.fs"));
        shader.bind();
        shader.setUniform1i("u_Texture", 0);
        fontRenderer.openGLSetup(context);
        Matrix4f model=new Matrix4f();
        model.loadIdentity();
        setModel(model);
        Matrix4f view=new Matrix4f();
        view.loadIdentity();
        setView(view);
        setDiffuse(new Vector4f(1.0f, 1.0f, 1.0f, 1.0f));
    }
    void surfaceChanged(int width, int height)
    {
        screenWidth = width;
        screenHeight = height;
        Matrix4f matrix=new Matrix4f();
        // The origin is at the bottom-left and units are pixels, so on an 800x480 surface the
        // point (400,240) lands at the screen centre.
        matrix.loadOrtho(0,screenWidth,0,screenHeight,5,-5);
        shader.bind();
        shader.setMat4Uniform("ortho", matrix);
    }
    /**
     * Base for drawable 2D objects. set records the renderer and an int type in one call, and
     * render receives the renderer to draw with.
     */
    public abstract static class Renderable2D
    {
        Renderer2D renderer2D;
        int type;
        void setType(int type)
        {
            this.type = type;
        }
        void set(Renderer2D renderer2D, int type)
        {
           this.renderer2D = renderer2D;
           this.type = type;
        }
        public abstract void render(Renderer2D renderer2D);
        public abstract void openGLSetup();
    }
    void setModel(Matrix4f matrix)
    {
        shader.bind();
        model=matrix;
        shader.setMat4Uniform("model",model);
    }
    void setView(Matrix4f matrix)
    {
        shader.bind();
        view=matrix;
        shader.setMat4Uniform("view",view);
    }
    void setDiffuse(Vector4f diffuse)
    {
        shader.bind();
        shader.setUniformVec4("diffuse", diffuse);
    }
    /**
     * Keeps the caller's matrix object, not a copy. Changing it later alters this field, but the
     * uniform stays as it was until setModel or setView runs again.
     */
    Matrix4f model;
    Matrix4f view;
}
