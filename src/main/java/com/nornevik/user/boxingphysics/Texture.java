/*
 * Owns one OpenGL ES texture name and its target. The constructors wrap an existing name, load a
 * 2D image from a drawable by id or by name, or build a cube map from six drawables. create and
 * createCubeMap generate the name, decode the bitmaps and upload them, so they must run on a
 * thread whose GL context is current. bind attaches the texture to the active unit, or to a given
 * unit before switching back to unit 0, and loaded reports whether create uploaded an image.
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class Texture
{
    int type;
    int[] textureHandle;
    boolean loaded = false;

    /**
     * Wraps a name created elsewhere as a 2D texture; loaded stays false.
     */
    public Texture(int textureID)
    {
        type = GLES20.GL_TEXTURE_2D;
        textureHandle = new int[]{textureID};
    }

    public Texture(Context context, int resourceID)
    {
        create(context, resourceID, false);
    }
    public Texture(Context context, int resourceID, boolean linearFilter)
    {
        create(context, resourceID, linearFilter);
    }

    public Texture(Context context, String resourceName)
    {
        Log.i("myTag", "Attempting to load texture: "+ resourceName);
        // getIdentifier returns 0 for an unknown name, and getResourceName then throws
        // NotFoundException, which is caught before create runs, leaving textureHandle null and
        // loaded false.
        int resourceID = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        try {
            String resource = context.getResources().getResourceName(resourceID);
            create(context, resourceID, false);
        }
        catch (Resources.NotFoundException e)//texture not found
        {
        }




    }
    public Texture(Context context, int[] resourceID)
    {
        createCubeMap(context, resourceID);
    }

    //creates a 2D texture from a resource, uploads it to vram and stores the handle in textureHandle.
    public boolean create(Context context, int resourceID, boolean linearFilter)
    {
        textureHandle = new int[1];
        type = GLES20.GL_TEXTURE_2D;

        GLES20.glGenTextures(1, textureHandle, 0);

        // glGenTextures leaves 0 when no name could be made; create then returns false and keeps
        // that 0 handle.
        if (textureHandle[0] != 0)
        {
            final BitmapFactory.Options options = new BitmapFactory.Options(); //options for reading source texture file
            options.inScaled = false;   // no pre-scaling

            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, options); // Read in the resource

            if(bitmap != null)
            {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]); // Bind to the texture in OpenGL

                if(linearFilter)
                {
                    //scale linear
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                }
                else
                {
                    //scale nearest pixel
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST); //pixelated
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST); //pixelated
                }



                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

                // The bitmap can be recycled right after the upload because GL keeps its own copy
                // of the pixels.
                bitmap.recycle();
                loaded = true;
            }
            else
            {
                Log.i("myTag", "Error loading texture: " + context.getResources().getResourceName(resourceID));
                // On a failed decode the generated name is deleted and the handle array dropped,
                // and the false return and loaded flag report that no image is present.
                GLES20.glDeleteTextures(1, textureHandle, 0);
                textureHandle = null;
                loaded = false;
            }
        }


        return loaded;
    }

    void createCubeMap(Context context, int[] resourceID)
    {

        final BitmapFactory.Options options = new BitmapFactory.Options();

        type = GLES20.GL_TEXTURE_CUBE_MAP;
        textureHandle = new int[1];

        GLES20.glGenTextures(1, textureHandle, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, textureHandle[0]);
        // resourceID must hold six ids in face order +X, -X, +Y, -Y, +Z, -Z, since
        // GL_TEXTURE_CUBE_MAP_POSITIVE_X + i steps through the faces in that order.
        for(int i = 0; i < 6; i++)
        {

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID[i], options); //options for reading source texture file

            GLUtils.texImage2D(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i, 0, bitmap, 0);

            bitmap.recycle();

        }
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, 0);

    }

    int getTextureHandle()
    {
        return textureHandle[0];
    }

    void bind()
    {
        GLES20.glBindTexture(type, textureHandle[0]);
    }
    /**
     * textureSlot is an offset from GL_TEXTURE0; the active unit is reset to 0 afterwards, so a
     * later plain bind() targets unit 0.
     */
    void bind(int textureSlot)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureSlot);
        GLES20.glBindTexture(type, textureHandle[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
