/*
 * Gets one page of the download ranking. buildTopParams builds the parameters, and the varargs
 * getTopDownloads returns a stored TopicList for the getdowntop URL when storage holds one.
 * Otherwise requestTopDownloads fetches it with GET, parses it with TopDownloadHandler and saves
 * it. The lookup and the save both take the URL, the ab value and the parameters.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/* 获取TOP软件下载排行的请求类
 */
public class TopDownloadRequest extends BaseObjectStore {
    /* 设置请求参数
    @params pageIndex 页码
    @params tp 排行类型
    @return 请求结果
     */
    private TopicList buildTopParams(int pageIndex, int tp) {
        RequestParam pageIndexP = new RequestParam("pageindex", pageIndex);
        RequestParam pageSizeP = new RequestParam("pagesize", 30);
        RequestParam osnameP = new RequestParam("osname", "android");
        RequestParam osvserionP = new RequestParam("osversion", SystemUtils.getSdkVersion());
        RequestParam typeP = new RequestParam("tt", tp);
        TopicList result = null;

        // Model and brand parameters are sent, placed first, only when the configured model id is
        // positive; otherwise only paging, type and OS parameters go.
        if (RunningConfig.getInstance().getModelId() > 0) {
            RequestParam modIdP = new RequestParam("modelid", RunningConfig.getInstance().getModelId());
            RequestParam modName = new RequestParam("mname", RunningConfig.getInstance().getModelName());
            RequestParam braIdP = new RequestParam("brandid", RunningConfig.getInstance().getBrandId());
            RequestParam braName = new RequestParam("brname", RunningConfig.getInstance().getBrandName());
            result = getTopDownloads(modIdP, modName, braIdP, braName, pageIndexP, pageSizeP, typeP, osnameP, osvserionP);
        } else {
            result = getTopDownloads(pageIndexP, pageSizeP, typeP, osnameP, osvserionP);
        }

        return result;
    }


    /* 发送TOP软件下载请求
    @params pageIndex 页码
    @return 请求结果
     */
    public TopicList getTopDownloads(int pageIndex) {
        // The public entry point always asks for rank type 1.
        return buildTopParams(pageIndex, 1);
    }


    /* 检测缓存中有没有记录，有则直接读取，
    无则发送http请求
    @params params 请求参数
    @return topicList 排行列表
     */
    protected TopicList getTopDownloads(RequestParam... params) {
        TopicList topicList = null;
        String url = new StringBuilder(String.valueOf(RequestPathPrefs.getApp())).append("/getdowntop.jsp").toString();
        InputStream stream = storage.load(url, RunningConfig.getInstance().getAb(), params);

        if (stream != null) {
            // A null from readObject2 counts as a miss and falls through to the network request.
            topicList = (TopicList) readObject2(stream);
        }

        if (topicList == null) {
            topicList = requestTopDownloads(url, params);
        }

        return topicList;
    }

    /* http请求获取TOP排行并缓存
    @params params 请求参数
    @return topicList 获取的排行列表
     */
    protected TopicList requestTopDownloads(String url, RequestParam... params) {
        InputStream stream = null;
        TopicList topicList = new TopicList();

        try {
            stream = fetch(url, HttpMethod.GET, params);
            TopDownloadHandler handler = new TopDownloadHandler(this, topicList);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
            // Saved only after a parse that did not throw; after a failed parse the list is
            // returned as far as it was filled, without being saved.
            saveObject(topicList, url, RunningConfig.getInstance().getAb(), params);
        } catch (Exception error) {
            log.error(error);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception closeError) {
                    log.error(closeError);
                }
            }
        }

        // This method never returns null, so the varargs getTopDownloads returns a TopicList
        // whenever storage has no copy.
        return topicList;
    }


}
