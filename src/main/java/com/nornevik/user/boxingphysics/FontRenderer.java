/*
 * Draws text as 50-unit quads cut from a sprite sheet laid out as a 10-column by 5-row grid.
 * openGLSetup() must run first, loading the sheet and building one VertexData per cell.
 * renderText() binds the 2D shader and the sheet, then for each character sets a
 * translate-and-scale model matrix and draws the cell that character maps to, stepping down 50 *
 * scale for each new line.
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import java.util.Locale;

public class FontRenderer {

    private Texture fontSpriteSheet;

    /**
     * Cell i sits at column i % 10 and row i / 10, each 0.1 wide and 0.2 tall in texture space;
     * cell 23 starts at (0.3, 0.4).
     */
    private VertexData[] fontMap = new VertexData[50];

    public void openGLSetup(Context context) {

        fontSpriteSheet = new Texture(context, R.drawable.fontsheet4, true);

            for (int i = 0; i < fontMap.length; i++) {

                float ox = (i % 10) / 10.0f;
                float oy = ((i / 10) / 5.0f);

                float size = 1f / 5f;
                float[] textureCords = {
                        0 + ox, 0 + size + oy,
                        0 + .1f + ox, 0 + size + oy,
                        0 + ox, 0 + oy,

                        0 + ox, 0 + oy,
                        0 + .1f + ox, 0 + oy,
                        0 + .1f + ox, 0 + size + oy,

                };


                float[] vertices;
                // The quad spans -25 to 25, so a glyph at scale 1 is exactly as wide as the
                // 50-unit advance between characters.
                int w = 25, h = 25;
                vertices = new float[]{
                        -w, -h, 0.0f,
                        w, -h, 0.0f,
                        -w, h, 0.0f,

                        -w, h, 0.0f,
                        w, h, 0.0f,
                        w, -h, 0.0f,

                };

                fontMap[i] = new VertexData(vertices, textureCords);
            }
    }

    public void renderText(Renderer2D renderer2D, Text _text) {
        Shader fontshader = renderer2D.shader;
        fontshader.bind();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        fontSpriteSheet.bind();

        Matrix4f matrix = new Matrix4f();
        matrix.loadIdentity();

        // Text is uppercased, in no locale's rules, so only A–Z need cells. Letters A–Z map to
        // 20 + (c - 'A') and digits 0–9 to 0–9. Other characters, non-ASCII letters and digits
        // too, draw nothing but still take a slot.
        String[] lines = _text.text.toUpperCase(Locale.ROOT).split("\n");

        Vector3f pos = new Vector3f(_text.pos);
        float scale = _text.scale;
        for (int line = 0; line < lines.length; line++) {
            for (int i = 0; i < lines[line].length(); i++) {
                // Centred lines start at pos.x - n * 25 * scale + 25 * scale, which puts the
                // middle of the line on pos.x (two characters at scale 1 sit at -25 and +25);
                // left-aligned text starts 50 * scale right of pos.x.
                if(_text.centerText)
                    matrix.loadTranslate(pos.x + (25 * scale) + i * (50 * scale) - lines[line].length() * (25 * scale), pos.y, pos.z);
                else
                    matrix.loadTranslate(pos.x + (50 * scale) + i * (50 * scale), pos.y, pos.z);
                matrix.scale(scale, scale, 1);
                renderer2D.setModel(matrix);

                if (lines[line].charAt(i) >= '0' && lines[line].charAt(i) <= '9') {
                    fontMap[lines[line].charAt(i) - '0'].draw(fontshader);
                } else if (lines[line].charAt(i) >= 'A' && lines[line].charAt(i) <= 'Z') {
                    fontMap[lines[line].charAt(i) - 'A' + 20].draw(fontshader);
                } else if (lines[line].charAt(i) == ':') {
                    fontMap[10].draw(fontshader);
                } else if (lines[line].charAt(i) == '!') {
                    fontMap[11].draw(fontshader);
                } else if (lines[line].charAt(i) == '.') {
                    fontMap[13].draw(fontshader);
                } else if (lines[line].charAt(i) == '-') {
                    fontMap[12].draw(fontshader);
                }
            }
            pos.y -= _text.scale * 50;
        }
    }
}
