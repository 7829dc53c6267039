/*
 * A plain mutable vector of three floats; the copy constructor copies another vector's components,
 * so later changes to either stay apart.
 */
package com.nornevik.user.boxingphysics;

/*
* Simple 3D vector class, the companion of Vector2f.
 */
public class Vector3f
{
    public float x, y, z;
    public Vector3f()
    {
        x = 0;
        y = 0;
        z = 0;
    }
    public Vector3f(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public Vector3f(Vector3f vec)
    {
        x = vec.x;
        y = vec.y;
        z = vec.z;
    }
}
