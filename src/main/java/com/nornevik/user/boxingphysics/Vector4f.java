package com.nornevik.user.boxingphysics;

/*
* Simple 4D vector class, used for colours (r, g, b, a as x, y, z, w).
 */
public class Vector4f
{
    public float x, y, z, w;
    public Vector4f(float x, float y, float z, float w)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
