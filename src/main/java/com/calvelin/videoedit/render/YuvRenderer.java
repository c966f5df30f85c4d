/*
 * Draws a planar YUV frame onto a full-viewport quad with OpenGL ES 2.0, and the fragment shader
 * converts it to RGB. The constructor compiles the program and makes it current. It points the two
 * vertex attributes at static client-side buffers and allocates one full-size luma texture and two
 * half-size chroma textures. Each draw uploads the three planes from a FrameDecoder into texture
 * units 0 to 2 and issues one strip draw. Draw relies on the program and attribute state left by
 * the constructor, so every call must run on the GL thread whose context was current at
 * construction.
 */
package com.calvelin.videoedit.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class YuvRenderer {
    private static final String TAG = YuvRenderer.class.getSimpleName();

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    private int positionLocation;
    private int texCoordLocation;
    private int mvpLocation;

    private int yLocation;
    private int uLocation;
    private int vLocation;

    private int program;

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
                    "attribute vec2 aCoord;\n" +
                    "varying vec2 vCoord;\n" +
                    "uniform mat4 aMVPMatrix;\n" +
                    "void main() {\n" +
                    "    gl_Position = aMVPMatrix * aPosition;\n" +
                    "    vCoord = aCoord;\n" +
                    "}";

    // 全范围
    private static final String FRAGMENT_SHADER_FULL_RANGE =
            "precision mediump float;\n" +
                    "uniform sampler2D sampler_y;\n" +
                    "uniform sampler2D sampler_u;\n" +
                    "uniform sampler2D sampler_v;\n" +
                    "varying vec2 vCoord;\n" +
                    "void main() {\n" +
                    "    float y, u, v;\n" +
                    "    y = texture2D(sampler_y, vCoord).r;\n" +
                    "    u = texture2D(sampler_u, vCoord).r - 0.5;\n" +
                    "    v = texture2D(sampler_v, vCoord).r - 0.5;\n" +
                    "    vec3 rgb;\n" +
                    "    rgb.r = y + 1.402 * v;\n" +
                    "    rgb.g = y - 0.344 * u - 0.714 * v;\n" +
                    "    rgb.b = y + 1.772 * u;\n" +
                    "    gl_FragColor = vec4(rgb, 1.0);\n" +
                    "}";

    // 部分范围
    private static final String FRAGMENT_SHADER_LIMITED_RANGE =
            "precision mediump float;\n" +
                    "uniform sampler2D sampler_y;\n" +
                    "uniform sampler2D sampler_u;\n" +
                    "uniform sampler2D sampler_v;\n" +
                    "varying vec2 vCoord;\n" +
                    "void main() {\n" +
                    "    vec4 c = vec4((texture2D(sampler_y, vCoord).r - 16. / 255.) * 1.164);\n" +
                    "    vec4 U = vec4(texture2D(sampler_u, vCoord).r - 128. / 255.);\n" +
                    "    vec4 V = vec4(texture2D(sampler_v, vCoord).r - 128. / 255.);\n" +
                    "    c += V * vec4(1.596, -0.813, 0, 0);\n" +
                    "    c += U * vec4(0, -0.392, 2.017, 0);\n" +
                    "    c.a = 1.0;\n" +
                    "    gl_FragColor = c;\n" +
                    "}";

    /**
     * The vertices run bottom-left, bottom-right, top-left, top-right, which is strip order, so
     * the four points form two triangles covering clip space from -1 to 1.
     */
    private static final float[] VERTEX_COORDS = new float[]{
            -1.0f, -1.0f,  // 0 xy
            1.0f, -1.0f,  // 1 xy
            -1.0f, 1.0f,  // 2 xy
            1.0f, 1.0f   // 3 xy
    };

    /**
     * Each pair belongs to the vertex at the same index. That puts t=0, where the first row of
     * each uploaded plane is sampled, at the bottom of the viewport, and rotate(180) turns the
     * picture upright.
     */
    private static final float[] TEXTURE_COORDS = new float[]{  // 纹理坐标
            0.0f, 0,  // 0
            1.0f, 0,  // 1
            0, 1.0f,  // 2
            1.0f, 1.0f   // 3
    };

    public static final float[] IDENTITY_MATRIX = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * A copy is used because rotateM writes into this array, and writing must never reach the
     * shared public IDENTITY_MATRIX.
     */
    private float[] mvpMatrix = Arrays.copyOf(IDENTITY_MATRIX, 16);

    private int[] textures;
    /**
     * Draw uploads exactly width x height luma bytes and (width/2) x (height/2) bytes per chroma
     * plane, so the decoder's buffers must hold at least that many.
     */
    private int width;
    private int height;

    public YuvRenderer(int w, int h) {
        width = w;
        height = h;

        // 顶点坐标
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(VERTEX_COORDS)).position(0);

        // 纹理坐标
        textureBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) textureBuffer.put(TEXTURE_COORDS)).position(0);

        // The limited-range shader subtracts 16/255 from luma and scales it by 1.164, so a Y byte
        // of 16 gives 0 and a Y byte of 235 gives (219/255)*1.164 ≈ 1.0. Chroma bytes of 128
        // become 0 and add no color.
        program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_LIMITED_RANGE);

        // 顶点shader -- aPosition
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        // 纹理坐标 -- aCoord
        texCoordLocation = GLES20.glGetAttribLocation(program, "aCoord");

        mvpLocation = GLES20.glGetUniformLocation(program, "aMVPMatrix");
        yLocation = GLES20.glGetUniformLocation(program, "sampler_y");
        uLocation = GLES20.glGetUniformLocation(program, "sampler_u");
        vLocation = GLES20.glGetUniformLocation(program, "sampler_v");
        // The program is made current only here, and draw never calls glUseProgram, so any code
        // that switches programs between draws must switch back.
        GLES20.glUseProgram(program);

        // A stride of 2 * 4 bytes means two floats per vertex. The FloatBuffer is passed directly,
        // so the vertex data stays client-side in this field.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        textures = createTextures(width, height);
    }

    public void resetMatrix() {
        // Dropping every accumulated rotation by taking a fresh copy keeps the shared constant
        // untouched.
        mvpMatrix = Arrays.copyOf(IDENTITY_MATRIX, 16);
    }

    /**
     * Rotates the MVP matrix around the X axis.
     *
     * @param degrees rotation angle in degrees
     */
    public void rotate(float degrees) {
        // rotateM multiplies in place, so successive calls add up until resetMatrix runs:
        // rotate(90) twice equals rotate(180).
        Matrix.rotateM(mvpMatrix, 0, degrees, 1.0f, 0.0f, 0.0f);
    }

    private int[] createTextures(int videoWidth, int videoHeight) {
        // The order is luma, then the two chroma planes, matching units 0 to 2 in draw. Chroma is
        // halved with integer division, so 1920x1080 gives 960x540 and a width of 1281 gives 640.
        int[] textures = new int[3];
        // y
        textures[0] = ShaderUtils.createTexture(videoWidth, videoHeight);
        // u
        textures[1] = ShaderUtils.createTexture(videoWidth / 2, videoHeight / 2);
        // v
        textures[2] = ShaderUtils.createTexture(videoWidth / 2, videoHeight / 2);

        return textures;
    }

    public void draw(FrameDecoder frameDecoder) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // The matrix is sent on every frame, so rotations or resets made between draws show on the
        // next draw.
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);

        // y
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        ((Buffer) frameDecoder.getYBuffer()).position(0);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, frameDecoder.getYBuffer());
        // Sampler uniforms take texture unit indices, not texture names, so 0, 1 and 2 match
        // GL_TEXTURE0 to GL_TEXTURE2 chosen above.
        GLES20.glUniform1i(yLocation, 0);

        // u
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        ((Buffer) frameDecoder.getUBuffer()).position(0);
        // Chroma is uploaded at half width and half height, the same sizes given to
        // createTextures.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width / 2, height / 2,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, frameDecoder.getUBuffer());
        GLES20.glUniform1i(uLocation, 1);

        // v
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
        ((Buffer) frameDecoder.getVBuffer()).position(0);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width / 2, height / 2,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, frameDecoder.getVBuffer());
        GLES20.glUniform1i(vLocation, 2);

        // VERTEX_COORDS holds 8 floats at two per vertex, so 4 vertices are drawn.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTEX_COORDS.length / 2);
        // glFinish blocks until every queued GL command has completed, so draw returns only after
        // the frame is rendered.
        GLES20.glFinish();
        // This unbinds only the active unit, which is unit 2 at this point; units 0 and 1 keep
        // their textures.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Textures become null and program becomes -1, so a second call skips both deletes; drawing is
     * not possible afterwards.
     */
    public void release() {
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);

        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }

        if (program >= 0) {
            GLES20.glDeleteProgram(program);
            program = -1;
        }
    }

}
