/*
 * Compiles and links GLSL sources into one program. setup compiles each vertex and fragment source
 * as its own shader object and appends every info log to errorLog. It then attaches them all,
 * fixes attribute locations, links, records the link result in success and deletes the shader
 * objects. The uniform setters look up each location by name on every call and write to whichever
 * program is currently in use. bind must therefore come first. close deletes the program.
 */
package com.nornevik.user.boxingphysics;

import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;

public class Shader {
    public String errorLog="";
    private int shaderProgram;
    public boolean success=false;
    public Shader(){}
    public Shader(String vertShader,String fragShader)
    {
        String[] vertShaderStrings=new String[1];
        vertShaderStrings[0]=vertShader;
        String[] fragShaderStrings=new String[1];
        fragShaderStrings[0]=fragShader;
        setup(vertShaderStrings,fragShaderStrings);
    }
    public Shader(String[] vertShaders,String[] fragShaders)
    {
        setup(vertShaders, fragShaders);
    }
    /**
     * One shader object is made per array entry, so several sources can be linked into one stage.
     */
    public void setup(String[] vertShaders, String[] fragShaders)
    {
            int[] vertexShader = new int[vertShaders.length];
        for (int i = 0; i < vertShaders.length; i++)
            {
                vertexShader[i] =  GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

                GLES20.glShaderSource(vertexShader[i], vertShaders[i]);
                GLES20.glCompileShader(vertexShader[i]);
                // get the errorLog of all shaders to see if shader compiled
                Log.i("myTag", GLES20.glGetShaderInfoLog(vertexShader[i]));
                // Compile status is never queried. A failed compile shows only as text in errorLog
                // and later as a link failure.
                errorLog+= GLES20.glGetShaderInfoLog(vertexShader[i]);
            }
            // get shader id for fragment shader
        int[] fragmentShader = new int[fragShaders.length];
        for (int i = 0; i < fragShaders.length; i++)
            {
                fragmentShader[i] =  GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
                // carry out the same process as with our vertex shader
                GLES20.glShaderSource(fragmentShader[i], fragShaders[i]);
                GLES20.glCompileShader(fragmentShader[i]);
                Log.i("myTag", GLES20.glGetShaderInfoLog(fragmentShader[i]));
                Log.i("myTag", "yes");
                errorLog += GLES20.glGetShaderInfoLog(fragmentShader[i]);
            }

            // assign shaderProgram the id of the shader
            shaderProgram =  GLES20.glCreateProgram();
        for (int i = 0; i < vertShaders.length; i++)
            {
                GLES20.glAttachShader(shaderProgram, vertexShader[i]);
            }
        for (int i = 0; i < fragShaders.length; i++)
            {
                GLES20.glAttachShader(shaderProgram, fragmentShader[i]);
            }
            // bind our attributes; the locations take effect at the link below
            int positionAttrib = 0, texCoordAttrib = 1, normalAttrib=2;
            GLES20.glBindAttribLocation(shaderProgram, positionAttrib, "a_Vertex");
            GLES20.glBindAttribLocation(shaderProgram, texCoordAttrib, "a_TexCoord");
            GLES20.glBindAttribLocation(shaderProgram, normalAttrib, "a_Normal");
            // Link two shaders together into a program
            GLES20.glLinkProgram(shaderProgram);
            Log.i("myTag","INFO: " + GLES20.glGetProgramInfoLog(shaderProgram));
            errorLog+=GLES20.glGetProgramInfoLog(shaderProgram);
            // query whether the program linked
            final int linkStatus[] = new int[1];
            GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // If the link failed, mark the shader as unsuccessful.
            if (linkStatus[0] == 0)
            {
                Log.i("myTag", "ERROR CREATING SHADER");
                success=false;
            }
            else
            {
                success=true;
            }
            // free our vertex and fragments shaders
        for (int i = 0; i < vertShaders.length; i++)
            {
                // Deleting after linking is allowed: attached shaders are only flagged, and the
                // linked program keeps working until it is itself deleted.
                GLES20.glDeleteShader(vertexShader[i]);
            }
        for (int i = 0; i < fragShaders.length; i++)
            {
                GLES20.glDeleteShader(fragmentShader[i]);
            }

    }


    void setMat4Uniform(String name, Matrix4f mat)
    {
        // An unknown uniform name gives location -1, which GL ignores without error. Transpose
        // must be false under ES 2.0, so the Matrix4f array is passed as it is.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(getShaderProgram(), name), 1, false, mat.getArray(), 0);
    }
    void setUniform1f(String name, float valueF)
    {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(getShaderProgram(), name), valueF);
    }
    void setUniform1i(String name, int valueI)
    {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(getShaderProgram(), name), valueI);
    }
    void setUniformVec3(String name, Vector3f vec)
    {
        GLES20.glUniform3f(GLES20.glGetUniformLocation(getShaderProgram(), name), vec.x, vec.y, vec.z);
    }
    void setUniformVec4(String name, Vector4f vec)
    {
        GLES20.glUniform4f(GLES20.glGetUniformLocation(getShaderProgram(), name), vec.x, vec.y, vec.z, vec.w);
    }
    public void updateUniforms()
    {

    }
    public int getShaderProgram()
    {
        return shaderProgram;
    }
    public void close()
    {
        // The id in shaderProgram is left unchanged after deletion.
        GLES20.glDeleteProgram(shaderProgram);
    }

    public void bind() {
        // Call this before any uniform setter so the values go to this program.
        GLES20.glUseProgram(shaderProgram);
    }

}
