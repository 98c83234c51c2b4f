package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps byte arrays for reuse, up to sizeLimit bytes in total. buffers is in insertion order and
 * sortedBuffers is in ascending length. Both lists must hold the same arrays, and currentSize must
 * equal the sum of their lengths.
 */
public class ByteArrayPool
{
    /**
     * the less comparator.
     */
    protected static final Comparator sizeComparator = new ByteArrayLengthComparator();

    /**
     * 缓存队列: 以时间为基准组织的队列.
     */
    private List buffers = new LinkedList();

    /**
     * 缓存队列：以大小为基准组织的队列.
     */
    private List sortedBuffers = new ArrayList(64);

    /**
     * 所有缓存区间大小总和.
     */
    private int currentSize = 0;

    /**
     * 缓存上限.
     */
    private final int sizeLimit;

    /**
     * constructor.
     * @param sizeLimit the size limit
     */
    public ByteArrayPool(int sizeLimit)
    {
        this.sizeLimit = sizeLimit;
    }

    /**
     * Prunes the cache to fit the amount of bytes specified.
     * 
     */
    private synchronized void trimToSize()
    {
        // Evicts the oldest arrays first until the total fits. For example, with limit 100, total
        // 130 and an oldest array of 40, one removal leaves 90.
        while (currentSize > sizeLimit)
        {
            // remove the oldest item one by one
            byte[] buffer = (byte[]) buffers.remove(0);
            // Arrays compare by identity, so this removes the exact instance even when another
            // array has the same length.
            sortedBuffers.remove(buffer);

            currentSize -= buffer.length;
        }
    }

    /**
     * 向字节缓存中添加新的缓存字节数组.
     * @param buffer the given buffer
     */
    public synchronized void putBuffer(byte[] buffer)
    {
        // An array longer than the limit could never fit, so it is dropped without being added.
        if (buffer == null || buffer.length > sizeLimit)
        {
            return;
        }

        // Add the buffer to the tail.
        buffers.add(buffer);

        // Insert the buffer to sorted list.
        int pos = Collections.binarySearch(sortedBuffers, buffer, sizeComparator);

        // Find the insert index.
        if (pos < 0)
        {
            // A miss returns -(insertion point) - 1, so -3 becomes index 2. On an equal length,
            // the array is inserted at the matched index.
            pos = -pos - 1;
        }

        // Insert at that position.
        sortedBuffers.add(pos, buffer);

        currentSize += buffer.length;

        // fix the capacity
        trimToSize();
    }

    /**
     * Returns a byte[] from the buffers with atleast the given size. If there are no free buffers
     * available, it allocates a new buffer and returns it.
     * 
     * @param len Minimum byte[] size required
     * @return A byte[] from the buffers if free buffers are available or a new byte[]
     */
    public synchronized byte[] getBuffer(int len)
    {
        // Loop over all the buffers in the free list
        for (int i = 0; i < sortedBuffers.size(); i++)
        {
            byte[] buffer = (byte[]) sortedBuffers.get(i);

            // If the free buffer is larger or equal to the requested one.
            if (buffer.length >= len)
            {
                // The list is ascending, so this is the shortest array of at least len, and it may
                // be longer. It is removed from both lists to keep them in step.
                currentSize -= buffer.length;
                sortedBuffers.remove(i);
                buffers.remove(buffer);
                return buffer;
            }
        }

        // Create a new byte[] if none exists in the pool already.
        return new byte[len];
    }
}
