package com.nornevik.user.boxingphysics;

/*
* Quaternion x i + y j + z k + w.
 */
public class Quaternion
{
    public float x, y, z, w;
    public Quaternion(float x, float y, float z, float w)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
    /**
     * Negates the vector part of this quaternion and returns it.
     */
    public Quaternion conjugate()
    {
        x = -x;
        y = -y;
        z = -z;
        return this;
    }
    /**
     * Sets this to the Hamilton product this * q and returns it.
     */
    public Quaternion mulThis(Quaternion q)
    {
        float nw = w * q.w - x * q.x - y * q.y - z * q.z;
        float nx = w * q.x + x * q.w + y * q.z - z * q.y;
        float ny = w * q.y - x * q.z + y * q.w + z * q.x;
        float nz = w * q.z + x * q.y - y * q.x + z * q.w;
        x = nx;
        y = ny;
        z = nz;
        w = nw;
        return this;
    }
}
