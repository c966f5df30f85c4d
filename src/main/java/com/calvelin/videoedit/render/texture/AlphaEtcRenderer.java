/*
 * Plays an animation with transparency from a zip of ETC1 images, where each frame is a color
 * image followed by a mask image whose red channel becomes alpha. A PkmZipReader supplies the
 * images. Each draw pulls the next pair, uploads them to two textures, and the fragment shader
 * combines them on a full-viewport quad. setSize turns on source-alpha blending, so the result is
 * composited over the framebuffer's existing contents. On the GL thread the order is construction,
 * setSize, open with a zip path, repeated draw, then release.
 */
package com.calvelin.videoedit.render.texture;

import android.content.res.Resources;
import android.opengl.ETC1;
import android.opengl.ETC1Util;
import android.opengl.GLES20;

import com.calvelin.videoedit.render.ShaderUtils;
import com.calvelin.videoedit.render.TextureBinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class AlphaEtcRenderer {

	private static final String TAG = AlphaEtcRenderer.class.getSimpleName();

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private int positionLocation;
	private int texCoordLocation;
	private int mvpLocation;
	private int textureLocation;
	private int alphaLocation;
	private int program;

	private static final String VERTEX_SHADER =
			"attribute vec4 aPosition;\n" +
					"attribute vec2 aCoord;\n" +
					"varying vec2 vCoord;\n" +
					"uniform mat4 aMvpMatrix;\n" +
					"void main() {\n" +
					"    vCoord = aCoord;\n" +
					"    gl_Position = aMvpMatrix * aPosition;\n" +
					"}";

	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
					"varying vec2 vCoord;\n" +
					"uniform sampler2D vTexture;\n" +
					"uniform sampler2D vTextureAlpha;\n" +
					"void main() {\n" +
					"    vec4 color = texture2D(vTexture, vCoord);\n" +
					"    color.a = texture2D(vTextureAlpha, vCoord).r;\n" +
					"    gl_FragColor = color;\n" +
					"}";

	/**
	 * The strip runs top-left, bottom-left, top-right, bottom-right. With the texture coordinates
	 * below, the top-left vertex gets t=0, so the first row of each image shows at the top with no
	 * flip.
	 */
	private static final float[] VERTEX_COORDS = new float[] {
			-1.0f, 1.0f,  // 0 xy
			-1.0f, -1.0f,  // 1 xy
			1.0f, 1.0f,  // 2 xy
			1.0f, -1.0f,   // 3 xy
	};

	private static final float[] TEXTURE_COORDS = new float[] {  // 纹理坐标
			0.0f, 0,  // 0
			0.0f, 1.0f,  // 1
			1.0f, 0,  // 2
			1.0f, 1.0f,   // 3
	};

	public static final float[] IDENTITY_MATRIX = new float[] {
			1.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f
	};

	private float[] mvpMatrix = Arrays.copyOf(IDENTITY_MATRIX, 16);

	private PkmZipReader reader;
	private int[] textures;
	private TextureBinder binder;
	/**
	 * A value of -1 means nothing was set; any other value goes to the binder on every draw from
	 * then on.
	 */
	private int pendingTexture = -1;
	private ByteBuffer etcBuffer;
	private int width;
	private int height;

	public AlphaEtcRenderer(Resources res) {
		vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) vertexBuffer.put(VERTEX_COORDS)).position(0);

		textureBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) textureBuffer.put(TEXTURE_COORDS)).position(0);

		reader = new PkmZipReader(res.getAssets());

		program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);

		positionLocation = GLES20.glGetAttribLocation(program, "aPosition");

		texCoordLocation = GLES20.glGetAttribLocation(program, "aCoord");

		mvpLocation = GLES20.glGetUniformLocation(program, "aMvpMatrix");
		textureLocation = GLES20.glGetUniformLocation(program, "vTexture");
		alphaLocation = GLES20.glGetUniformLocation(program, "vTextureAlpha");

		textures = new int[2];
		initTextures(textures);

		binder = new TextureBinder();
	}

	public void setSize(int width, int height) {
		// ETC1 stores 4x4 pixel blocks of 8 bytes each, so 100x100 needs 25*25*8 = 5000 bytes.
		etcBuffer = ByteBuffer.allocateDirect(ETC1.getEncodedDataSize(width, height));
		this.width = width;
		this.height = height;

		GLES20.glEnable(GLES20.GL_BLEND);
		// With these factors a mask value of 0 leaves the destination pixel as it was, and a mask
		// value of 1 replaces it with the color image.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void open(String pkm) {
		reader.setPath(pkm);
		// If open fails, the reader has no stream and nextTexture returns null. Draw then keeps
		// showing whatever the textures already hold.
		reader.open();
	}

	public void close() {
		reader.close();
	}

	public void setTexture(int texture) {
		pendingTexture = texture;
	}

	public void draw() {
		if (pendingTexture != -1) {
			binder.bind(pendingTexture);
		}

		GLES20.glUseProgram(program);

		GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);

		// The upload runs before the draw call, so the quad samples the pair just read. Once the
		// archive is exhausted nothing is uploaded and the last frame is drawn again.
		uploadEtcTextures();

		GLES20.glEnableVertexAttribArray(positionLocation);
		GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

		GLES20.glEnableVertexAttribArray(texCoordLocation);
		GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTEX_COORDS.length / 2);
		// The attributes are disabled after drawing so that no enabled array is left pointing at
		// these client buffers when other code draws.
		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
	}

	// Each frame is a pair of ETC1 images: color first, then alpha.
	private void uploadEtcTextures() {
		if (textures == null) return;

		ETC1Util.ETC1Texture image1 = reader.nextTexture();
		// Two entries are consumed per call. If the count is odd, the last image is read and
		// dropped because its partner is null.
		ETC1Util.ETC1Texture image2 = reader.nextTexture();

		if (image1 == null || image2 == null) return;

		GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		// When the device lacks ETC1 support, loadTexture decodes to RGB 5-6-5 using the given
		// format and type, which leaves the mask's red channel with 5 bits.
		ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, image1);
		GLES20.glUniform1i(textureLocation, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);

		ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, image2);
		GLES20.glUniform1i(alphaLocation, 1);
	}

	private void initTextures(int[] ts) {
		GLES20.glGenTextures(ts.length, ts, 0);

		for (int i = 0; i < ts.length; i++) {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ts[i]);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			// A min filter without mipmaps is needed because only level 0 is loaded. The default
			// mipmapped filter would leave the textures incomplete.
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		}
	}

	public void release() {
		// Closing the reader first releases the zip stream before the GL objects are deleted.
		close();

		if (textures != null) {
			GLES20.glDeleteTextures(textures.length, textures, 0);
		}

		if (program >= 0) {
			GLES20.glDeleteProgram(program);
			program = -1;
		}

		if (binder != null) {
			binder.release();
			binder = null;
		}
	}

}
