/*
 * Wraps a byte array as a Glide Resource. get returns the same array, getSize reports its length
 * in bytes, and recycle does nothing, so the array stays usable.
 */
package app.data.buffer;

import com.bumptech.glide.load.engine.Resource;

import app.ui.util.AppUtils;

public final class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        AppUtils.checkNotNull(bytes);
        this.bytes = bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
    }
}
