/*
 * Static helpers for distances between vectors and for reading and writing whole files as strings.
 * readAsset goes through the static activity field, so that field must be set before any asset is
 * read, while the file helpers take a Context. Each reader returns an empty string when reading
 * fails, after printing the stack trace.
 */
package com.nornevik.user.boxingphysics;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util
{
    public static Activity activity;
    public static float distance(Vector3f v1, Vector3f v2)
    {
        //sqrt ((x1 - x2)^2 + (y1-y2)^2 + (z1-z2)^2)
        return  (float)Math.sqrt((v1.x - v2.x)*(v1.x - v2.x) + (v1.y-v2.y)*(v1.y-v2.y) + (v1.z-v2.z)*(v1.z-v2.z));
    }
    public static float distance(Vector2f v1, Vector2f v2)
    {
        //sqrt ((x1 - x2)^2 + (y1-y2)^2)
        return  (float)Math.sqrt((v1.x - v2.x)*(v1.x - v2.x) + (v1.y-v2.y)*(v1.y-v2.y));
    }

    /**
     * Returns the absolute difference on each axis: (1, 5) and (4, 1) give (3, 4).
     */
    public static Vector2f distance2(Vector2f v1, Vector2f v2)
    {
        //per axis: sqrt((x1 - x2)^2), sqrt((y1-y2)^2)
        float x = (v1.x - v2.x) * (v1.x - v2.x);
        float y = (v1.y - v2.y) * (v1.y - v2.y);

        return new Vector2f((float)Math.sqrt(x), (float)Math.sqrt(y));
    }
    /**
     * Returns the text of the given asset file.
     */
    public static String readAsset(String fileName) {
        String source = "";//include leading "/" not needed

        AssetManager assetsManager = activity.getAssets();
        try
        {
            InputStream inputStream = assetsManager.open(fileName);
            // available() is taken as the whole size and a single read fills the buffer; the bytes
            // are decoded with the platform's default charset.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            source = new String(buffer);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }


        return source;
    }

    /**
     * Returns the text of the given file.
     */
    public static String readFile(Context context, String name)
    {
        String text = "";
        try
        {
            FileInputStream inputStream = context.openFileInput(name);
            // Same single-read approach as readAsset, but from the app's private files; any
            // exception yields an empty string.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            text = new String(buffer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return text;
    }
    public static void writeFile(Context context, String name, String data)
    {
        try {
            // MODE_PRIVATE replaces any existing file of that name with data; failures only print
            // a stack trace.
            FileOutputStream outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            outputStream.write(data.getBytes());
            outputStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
