/*
 * Holds a string with its position, scale and centering flag; it only stores them and draws
 * nothing itself.
 */
package com.nornevik.user.boxingphysics;

public class Text
{
    String text;
    float scale;
    Vector3f pos;
    boolean centerText = false;

    public Text(Vector3f pos, String text, float scale, boolean centerText)
    {
        this.text = text;
        this.pos = pos;
        this.scale = scale;

        this.centerText = centerText;
    }
}
