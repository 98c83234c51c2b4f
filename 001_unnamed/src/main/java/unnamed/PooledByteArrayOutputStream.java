/*
 * ByteArrayOutputStream whose backing arrays are taken from a ByteArrayPool and returned to it.
 * Each write first grows the buffer through the pool if needed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {

    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // At least 256 bytes are requested, e.g. a size of 10 asks the pool for 256.
        this.buf = pool.getBuffer(Math.max(size, 256));
    }

    private void ensureCapacity(int bytesToAdd) {
        if (this.count + bytesToAdd <= this.buf.length) {
            return;
        }

        // Grows to twice the needed size, e.g. count 250 plus 10 bytes asks for 520. The old
        // contents are copied over and the old array goes back to the pool.
        byte[] newbuf = pool.getBuffer((this.count + bytesToAdd) * 2);
        System.arraycopy(this.buf, 0, newbuf, 0, this.count);
        pool.putBuffer(this.buf);
        this.buf = newbuf;
    }

    @Override
    public void close() throws IOException {
        pool.putBuffer(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.putBuffer(this.buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

}
