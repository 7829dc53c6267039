/*
 * Keeps a mesh as float arrays and uploads them to GL array buffers only when needed. draw uploads
 * any missing buffer with static usage, binds positions to a_Vertex and, when the mesh has texture
 * coordinates and the shader has that attribute, binds them to a_TexCoord. It then draws one
 * vertex per three position floats. setVertices and setUvs replace an array and refill its buffer
 * with the given usage, so they need a current GL context.
 */
package com.nornevik.user.boxingphysics;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex positions (3 floats a vertex) and texture coordinates (2 floats a vertex) with their GL
 * buffers. The arrays can be built on any thread; the buffers are made and filled on the GL thread,
 * at the latest by the first draw.
 */
public class VertexData
{
    float[] verticesArray;
    float[] uvArray;
    /**
     * GL never returns 0 from glGenBuffers, so 0 marks a buffer not generated yet.
     */
    int vertexBuffer = 0, uvBuffer = 0;

    public VertexData() {}
    public VertexData(float[] vertices)
    {
        verticesArray = vertices;
    }
    public VertexData(float[] vertices, float[] uvs)
    {
        verticesArray = vertices;
        uvArray = uvs;
    }

    public void createVertexBuffer()
    {
        vertexBuffer = genBuffer();
    }
    public void createUVBuffer()
    {
        uvBuffer = genBuffer();
    }
    private static int genBuffer()
    {
        int[] buffer = new int[1];
        GLES20.glGenBuffers(1, buffer, 0);
        return buffer[0];
    }
    private static void fill(int buffer, float[] data, int usage)
    {
        // Four bytes a float: 6 floats make a 24-byte direct buffer in native byte order, which GL
        // reads as raw memory.
        FloatBuffer floats = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds after put, so glBufferData reads from the first float.
        floats.put(data).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, floats, usage);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
    public void setVertices(float[] vertices, int usage)
    {
        verticesArray = vertices;
        // The buffer is generated once; later calls refill the same one.
        if (vertexBuffer == 0)
            createVertexBuffer();
        fill(vertexBuffer, vertices, usage);
    }
    public void setUvs(float[] uvs, int usage)
    {
        uvArray = uvs;
        if (uvBuffer == 0)
            createUVBuffer();
        fill(uvBuffer, uvs, usage);
    }

    public void draw(Shader shader)
    {
        draw(shader, GLES20.GL_TRIANGLES);
    }
    public void draw(Shader shader, int mode)
    {
        // Without positions nothing is drawn, even if texture coordinates are set.
        if (verticesArray == null)
            return;
        if (vertexBuffer == 0)
            setVertices(verticesArray, GLES20.GL_STATIC_DRAW);
        if (uvBuffer == 0 && uvArray != null)
            setUvs(uvArray, GLES20.GL_STATIC_DRAW);
        // Looked up by name on every draw; a shader without the attribute gives -1, which is
        // checked for the texture coordinates.
        int vertexAttrib = GLES20.glGetAttribLocation(shader.getShaderProgram(), "a_Vertex");
        int uvAttrib = GLES20.glGetAttribLocation(shader.getShaderProgram(), "a_TexCoord");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        GLES20.glEnableVertexAttribArray(vertexAttrib);
        // Stride 0 and offset 0 read tightly packed xyz triples from the start of the bound
        // buffer.
        GLES20.glVertexAttribPointer(vertexAttrib, 3, GLES20.GL_FLOAT, false, 0, 0);
        if (uvArray != null && uvAttrib >= 0)
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, uvBuffer);
            GLES20.glEnableVertexAttribArray(uvAttrib);
            GLES20.glVertexAttribPointer(uvAttrib, 2, GLES20.GL_FLOAT, false, 0, 0);
        }
        // 18 floats give 6 vertices, which is two triangles under GL_TRIANGLES.
        GLES20.glDrawArrays(mode, 0, verticesArray.length / 3);
        // Disabling the arrays again keeps them from carrying over into the next draw of another
        // mesh.
        GLES20.glDisableVertexAttribArray(vertexAttrib);
        if (uvArray != null && uvAttrib >= 0)
            GLES20.glDisableVertexAttribArray(uvAttrib);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
