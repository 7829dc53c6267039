/*
 * Mutable 2D float vector used for input, movement and jbox2d values. The instance add, subtract,
 * mul and divide change this vector and return it for chaining, while the static versions build a
 * new vector and leave their arguments alone. Constructors copy from another Vector2f, from the x
 * and y of a Vector3f, or from a jbox2d Vec2.
 */
package com.nornevik.user.boxingphysics;

import org.jbox2d.common.Vec2;

/*
* Simple 2D vector class. NOT optimized!
* every operation can create up to several new heap allocations.
* use with care. (e.g. when used in loops)
 */
public class Vector2f
{
    public float x, y;
    public Vector2f()
    {
        x = 0;
        y = 0;
    }
    public  Vector2f(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
    public Vector2f(Vector2f vec)
    {
        x = vec.x;
        y = vec.y;
    }
    public Vector2f(Vector3f vec)
    {
        x = vec.x;
        y = vec.y;
    }
    public Vector2f(Vec2 vec)
    {
        x = vec.x;
        y = vec.y;
    }
    public void set(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Divides component by component; a zero component in v gives infinity or NaN.
     */
    public Vector2f divide(Vector2f v)
    {
        this.x /= v.x;
        this.y /= v.y;
        return this;
    }
    public Vector2f add(Vector2f v)
    {
        this.x += v.x;
        this.y += v.y;
        return this;
    }
    public Vector2f subtract(Vector2f v)
    {
        this.x -= v.x;
        this.y -= v.y;
        return this;
    }
    static public Vector2f subtract(Vector2f v1, Vector2f v2)
    {
        return new Vector2f(v1.x - v2.x, v1.y -v2.y);
    }
    static public Vector2f mul(Vector2f v1, float i)
    {
        return new Vector2f(v1.x * i, v1.y * i);
    }
    static public Vector2f add(Vector2f v1, Vector2f v2)
    {
        return new Vector2f(v1.x + v2.x, v1.y + v2.y);
    }

    public Vector2f mul(float i)
    {
        this.x *= i;
        this.y *= i;
        return this;
    }
    public Vector2f divide(float i)
    {
        this.x /= i;
        this.y /= i;
        return this;
    }

    static public Vector2f divide(Vector2f v, float i)
    {
        return new Vector2f(v.x / i, v.y / i);
    }
    /**
     * Divides by the length, so (3, 4) becomes (0.6, 0.8); a zero vector yields NaN components,
     * since 0 / 0.
     */
    static public Vector2f normalize(Vector2f v)
    {
        return divide(v,  length(v));
    }
    public float length()
    {
        return length(this);
    }
    static public float length(Vector2f v)
    {
        return (float)Math.sqrt(v.x * v.x + v.y * v.y);
    }
    public String toString()
    {
        // Prints, for example, as x: 1.5 y: -2.0.
        return "x: "+  new Float(x).toString() + " y: " + new Float(y).toString();
    }
}
