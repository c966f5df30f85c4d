/*
 * Reads ETC1 textures one at a time from a zip archive in which each entry is a PKM file: a
 * fixed-size header holding the image size, followed by the compressed blocks. After setPath and
 * open, each nextTexture call advances the zip stream to the next entry and parses it. A null
 * result means the archive is exhausted, unopened or unreadable. A direct header buffer is
 * allocated on the first read and reused for each entry until close.
 */
package com.calvelin.videoedit.render.texture;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.ETC1;
import android.opengl.ETC1Util;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PkmZipReader {

    private static final String TAG = PkmZipReader.class.getSimpleName();

    private AssetManager assets;
    private String path;
    private ZipInputStream zipStream;
    private ZipEntry entry;
    private ByteBuffer headerBuffer;

    public PkmZipReader(Context context) {
        this(context.getAssets());
    }

    public PkmZipReader(AssetManager as) {
        assets = as;
    }

    public void setPath(String src) {
        path = src;
    }

    // Paths starting with "assets/" are read from the app's assets, others from the file system.
    public boolean open() {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            if (path.startsWith("assets/")) {
                // The prefix is stripped because asset paths are relative, so "assets/anim.zip"
                // opens "anim.zip".
                InputStream is = assets.open(path.substring("assets/".length()));
                zipStream = new ZipInputStream(is);
            } else {
                InputStream is = new FileInputStream(path);
                zipStream = new ZipInputStream(is);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void close() {
        if (zipStream != null) {
            try {
                zipStream.closeEntry();
                zipStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (headerBuffer != null) {
                ((Buffer) headerBuffer).clear();
                headerBuffer = null;
            }
        }
    }

    private boolean nextEntry() {
        try {
            if (zipStream == null) {
                return false;
            }

            // getNextEntry closes the previous entry, so reads in readPkm stay within the current
            // one.
            entry = zipStream.getNextEntry();
            if (entry != null) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public ETC1Util.ETC1Texture nextTexture() {
        if (nextEntry()) {
            try {
                return readPkm(zipStream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    private ETC1Util.ETC1Texture readPkm(InputStream pkm) throws IOException {
        int totalSize = 4096;
        // This array holds the header first and is then reused as a 4096-byte chunk buffer for the
        // data.
        byte[] headerData = new byte[totalSize];

        int size = ETC1.ETC_PKM_HEADER_SIZE;
        // A single short read counts as failure, so nextTexture returns null for that entry.
        if (pkm.read(headerData, 0, size) != size) {
            throw new IOException("Unable to read PKM file header.");
        }

        if (headerBuffer == null) {
            headerBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }
        ((Buffer) headerBuffer.put(headerData, 0, size)).position(0);

        // Put leaves the position at 0, so isValid and the size getters read the header from its
        // start.
        if (!ETC1.isValid(headerBuffer)) {
            throw new IOException("Not a PKM file.");
        }

        int width = ETC1.getWidth(headerBuffer);
        int height = ETC1.getHeight(headerBuffer);
        ByteBuffer data = ByteBuffer.allocateDirect(ETC1.getEncodedDataSize(width, height)).order(ByteOrder.nativeOrder());
        // ZipInputStream.read returns -1 at the end of the current entry, so the loop copies
        // exactly the rest of this entry. A 256x256 image has 64*64*8 = 32768 bytes, at least
        // eight 4096-byte reads. Bytes beyond the size given in the header make put throw
        // BufferOverflowException.
        for (int size2; (size2 = pkm.read(headerData)) != -1; ) {
            data.put(headerData, 0, size2);
        }

        ((Buffer) data).position(0);

        return new ETC1Util.ETC1Texture(width, height, data);
    }

}
