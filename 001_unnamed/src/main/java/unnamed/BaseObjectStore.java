/*
 * Base for stores that keep Java-serialized objects in the data cache. Each subclass gets a logger
 * tagged with its own class name and a FileCache of type DATA. It reads objects back from streams
 * and writes them out through that cache.
 */
package unnamed;

import java.io.InputStream;
import java.io.ObjectInputStream;

// 对象存储基类，用以序列化缓存数据到文件或从文件中反序列化数据
public abstract class BaseObjectStore extends HttpHelper {

    /**
     * getClass() gives the runtime subclass, so log lines carry the concrete store's simple name.
     */
    protected Logger2 log = new Logger2(this.getClass().getSimpleName());        // 内部日志记录器
    protected FileCache storage; // 存储管理器

    public BaseObjectStore() {
        super();
        // 初始化缓存
        this.storage = new FileCache(CacheType.DATA);
    }

    // 从流中进行反序列化对象
    protected Object readObject2(InputStream inputStream) {
        Object ObjReader;
        try {
            // Any failure, such as a bad stream or an unknown class, is logged and turned into
            // null. Callers therefore can't tell a failure from a stored null. The stream is not
            // closed here.
            ObjReader = new ObjectInputStream(inputStream).readObject();
        } catch(Exception e) {
            this.log.logException(e);
            ObjReader = null;
        }

        return ObjReader;
    }

    // 序列化对象到文件
    // obj 待序列化的对象
    // saveFileName 文件名
    // cacheName 缓存名
    // param 参数
    protected void saveObject(Object obj, String saveFileName, String cacheName, RequestParam... param) {
        // The file layout and the use of the request parameters are left entirely to
        // FileCache.write.
        this.storage.write(obj, saveFileName, cacheName, param);
    }
}
