/*
 * Wraps an input stream and keeps in bytesRead a running total of the bytes actually delivered to
 * callers by either read method.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

    class CountingInputStream extends FilterInputStream {
        int bytesRead = 0;

        CountingInputStream(InputStream is) {
            super(is);
        }

        public int read() throws IOException {
            int c = super.read();
            // End of stream (-1) is not counted.
            if (c != -1)
                bytesRead++;
            return c;
        }

        public int read(byte[] b, int off, int le) throws IOException {
            int c = super.read(b, off, le);
            // c is the number of bytes placed into b, which may be fewer than le; a read of zero
            // adds nothing.
            if (c != -1)
                bytesRead += c;
            return c;
        }

    }
