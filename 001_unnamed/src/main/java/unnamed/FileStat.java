/*
 * Holds a file's mode, size and creation time, widening size and time to unsigned values; describe
 * joins them as "mode = m;size = s;created = c;".
 */
package unnamed;

public class FileStat {
    private long size;
    private long created;
    private int mode;

    public FileStat(int fileMode, int fileSize, int createdTime) {
        mode = fileMode;
        // Sizes and times are unsigned 32-bit values
        size = fileSize & 0xffffffffL;
        created = createdTime & 0xffffffffL;
    }

    public int getMode() {
        return mode;
    }

    public long getSize() {
        return size;
    }

    public long getCreated() {
        return created;
    }

    public String describe(){
        StringBuilder builder=new StringBuilder();
        builder.append("mode = ").append(getMode()).append(";");
        builder.append("size = ").append(getSize()).append(";");
        builder.append("created = ").append(getCreated()).append(";");
        return  builder.toString();
    }
}
