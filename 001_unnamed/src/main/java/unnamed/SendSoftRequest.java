/*
 * Sends a selection of apps to the server. sendSoft(List) turns a list of CountedItem entries into
 * request parameters, and the varargs overload posts them to the sendSoft page under the send path
 * prefix. There requestSendSoft parses the reply with SendSoftHandler into a TextHolder2. An empty
 * list sends nothing and yields null.
 */
package unnamed;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/* 发送软件请求
选择某个软件并发送
 */
public class SendSoftRequest extends BaseObjectStore {
    public TextHolder2 sendSoft(List list) {
        TextHolder2 result = null;

        // The list must not be null; an empty list returns null without making a request.
        if (list.size() > 0) {
            // Becomes true when any item has a count of 1, which sends r as 1; otherwise r is 0.
            boolean check = false;

            for (Iterator i = list.iterator(); i.hasNext(); ) {
                CountedItem item = (CountedItem) i.next();
                if (item.getCount() == 1) {
                    check = true;
                    break;
                }
            }

            RequestParam rP = check ? new RequestParam("r", 1) : new RequestParam("r", 0);
            RequestParam osname = new RequestParam("osname", "android");
            RequestParam osvserion = new RequestParam("osversion", SystemUtils.getSdkVersion());
            String appvids = "";
            String rsrcs = "";

            // Builds two $-separated lists in item order, one of app version ids and one of rsrc
            // values, writing a null or empty rsrc as 0; for example, items (11, "a") and (12,
            // null) give appvids "11$12" and rsrcs "a$0".
            for (int index = 0; index < list.size(); index++) {
                AppListItem listItem = ((CountedItem) list.get(index)).getItem();
                appvids = new StringBuilder(String.valueOf(appvids)).append(listItem.getAppVersionId()).toString();

                if (listItem.getRsrc() == null || "".equals(listItem.getRsrc())) {
                    rsrcs = new StringBuilder(String.valueOf(rsrcs)).append("0").toString();
                } else {
                    rsrcs = new StringBuilder(String.valueOf(rsrcs)).append(listItem.getRsrc()).toString();
                }

                // The separator is added after every item except the last, so neither string ends
                // with $.
                if (index != list.size() - 1) {
                    appvids = new StringBuilder(String.valueOf(appvids)).append("$").toString();
                    rsrcs = new StringBuilder(String.valueOf(rsrcs)).append("$").toString();
                }
            }

            RequestParam appVidsP = new RequestParam("appvids", appvids);
            RequestParam rsrcsP = new RequestParam("rsrcs", rsrcs);
            // Category id and name are taken from the first item only.
            RequestParam cid = new RequestParam("cid", ((CountedItem) list.get(0)).getItem().getCategoryId());
            RequestParam cname = new RequestParam("cname", ((CountedItem) list.get(0)).getItem().getCategoryName());
            // Model and brand details come from the shared RunningConfig instance.
            RequestParam modIdP = new RequestParam("modelid", RunningConfig.getInstance().getModelId());
            RequestParam modNameP = new RequestParam("mname", RunningConfig.getInstance().getModelName());
            RequestParam bra = new RequestParam("brandid", RunningConfig.getInstance().getBrandId());
            RequestParam braName = new RequestParam("brname", RunningConfig.getInstance().getBrandName());
            result = sendSoft(rP, osname, osvserion, appVidsP, rsrcsP, cid, cname, modIdP, modNameP, bra, braName);
        }

        return result;
    }

    protected TextHolder2 sendSoft(RequestParam... params) {
        return requestSendSoft(new StringBuilder(String.valueOf(RequestPathPrefs.getSend())).append("/sendSoft.jsp").toString(), params);
    }

    protected TextHolder2 requestSendSoft(String url, RequestParam... params) {
        InputStream stream = null;
        // Returned even on failure, with its text left as it was when parsing stopped.
        TextHolder2 result = new TextHolder2();

        try {
            stream = fetch(url, HttpMethod.POST, params);
            SendSoftHandler handler = new SendSoftHandler(this, result);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(stream, handler);
            stream.close();
        } catch (Exception error) {
            // Errors are only logged; the caller still receives the TextHolder2.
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
