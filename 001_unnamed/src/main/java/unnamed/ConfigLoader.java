/*
 * Returns a SessionHolder for the operate-log URL, reading a stored copy first. Only when none is
 * stored, or reading it yields null, does it upload the file and parse the server's resultcode
 * with ConfigHandler. A freshly parsed result is saved back to storage. The file field is shared
 * state: loadConfig(File) must set it before fetchConfig runs.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 结果加载类
优先读取缓存的结果，没有缓存时携带文件请求服务器
 */
public class ConfigLoader extends BaseObjectStore {
    /**
     * Set by loadConfig(File) and read by fetchConfig as the upload body.
     */
    private File file;

    public SessionHolder loadConfig(File file) {
        this.file = file;
        return loadConfig();
    }

    protected SessionHolder loadConfig(RequestParam... params) {
        SessionHolder result = null;
        String url = ApiUrls.operateLogUrl;
        InputStream stream = storage.load(url, RunningConfig.getInstance().getAb(), params);
        if (stream != null) {
            result = (SessionHolder) readObject2(stream);
        }

        if (result == null) {
            result = fetchConfig(url, params);
        }

        return result;
    }

    /**
     * 携带文件请求服务器，解析返回的结果码并缓存结果
     *
     * @return 解析结果，无法打开请求流时返回null
     */
    protected SessionHolder fetchConfig(String url, RequestParam... params) {
        InputStream stream = null;
        SessionHolder result = new SessionHolder();

        try {
            stream = upload(url, file);

            if (stream == null) {
                // Without a stream there is no reply to parse, so null is returned and nothing is
                // saved.
                result = null;
            } else {
                ConfigHandler handler = new ConfigHandler(this, result);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.newSAXParser().parse(stream, handler);
                stream.close();
                saveObject(result, url, RunningConfig.getInstance().getAb(), params);
            }

        } catch (Exception error) {
            // After a failure the SessionHolder is still returned, possibly without a session, and
            // it is not saved.
            log.error(error);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }

        return result;
    }
}
