// Sprite and text fragment shader: the texel tinted by diffuse. Fully transparent texels are
// discarded so they write no depth and hide nothing drawn after them.
precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 diffuse;
varying vec2 v_TexCoord;

void main()
{
    vec4 color = texture2D(u_Texture, v_TexCoord) * diffuse;
    if (color.a == 0.0)
        discard;
    gl_FragColor = color;
}
