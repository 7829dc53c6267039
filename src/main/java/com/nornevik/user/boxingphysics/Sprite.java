/*
 * Holds a textured quad's position, scale, rotation and tint, and draws it through a Renderer2D:
 * render binds the shader, sets the tint, builds the model matrix and draws with the texture on
 * unit 0.
 */
package com.nornevik.user.boxingphysics;

import android.opengl.GLES20;
import android.renderscript.Matrix4f;

public class Sprite
{
    Vector3f pos;
    Vector3f scale = new Vector3f(1,1,1);
    float rot = 0;
    Texture texture;
    VertexData vertexData;
    Vector4f diffuse = new Vector4f(1,1,1,1);
    Matrix4f transform = null;

    public Sprite(Vector3f pos, Texture texture, VertexData vertexData)
    {
        this.pos = new Vector3f(pos);
        this.texture = texture;
        this.vertexData =vertexData;
    }
    public Sprite(Vector3f pos, Vector2f size, Texture texture)
    {
        this.pos = new Vector3f(pos);
        this.texture = texture;
        // size is a half-extent: two triangles span -size to +size, so size (40, 40) makes an 80
        // by 80 quad, with texture v running from 1 at the bottom to 0 at the top.
        vertexData = new VertexData(new float[]{-size.x, -size.y, 0,    size.x, -size.y, 0,    -size.x, size.y, 0,    -size.x, size.y, 0,    size.x, -size.y, 0,    size.x, size.y, 0
        }, new float[]{0,1,     1,1,    0,0,    0,0,    1,1,    1,0});
    }


    public void render(Renderer2D renderer2D)
    {
        renderer2D.shader.bind();
        renderer2D.setDiffuse(diffuse);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // A non-null transform replaces pos, rot and scale entirely.
        if(transform == null) {
            Matrix4f m = new Matrix4f();
            m.loadTranslate(pos.x, pos.y,pos.z);

            // rot is in degrees about the z axis; vertices are scaled first, then rotated, then
            // translated.
            m.rotate(rot,0f,0f,1f);

            m.scale(scale.x, scale.y, scale.z);
            renderer2D.setModel(m);
        }
        else
        {
            renderer2D.setModel(transform);
        }

        texture.bind();
        vertexData.draw(renderer2D.shader);
    }
}
