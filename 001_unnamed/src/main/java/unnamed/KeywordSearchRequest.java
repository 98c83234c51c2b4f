/*
 * Posts a keyword to the keywords URL, asking for one page of ten results, and reads the whole
 * reply as UTF-8 JSON. When resultcode is "000000", it copies the data array of strings into a
 * SpreadResult2. For any other code, or any failure, the SpreadResult2 is returned without its
 * code or data being set.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/* 云端关键词请求类
获取关键词
 */
public class KeywordSearchRequest extends HttpHelper {

    /* 处理 json关键词请求结果
    @params keyword 要请求的关键词
    @return result 结果关键词封装
    */
    public SpreadResult2 searchKeyword(String keyword) {
        InputStream stream = null;
        SpreadResult2 result = new SpreadResult2();

        try {

            RequestParam keywordParam = new RequestParam("keyword", keyword);
            RequestParam pageSize = new RequestParam("pagesize", "10");
            // The page index is sent as an empty string.
            RequestParam pageIndex = new RequestParam("pageindex", "");

            stream = fetch(ApiUrls.keywordsUrl, HttpMethod.POST, keywordParam, pageIndex, pageSize);

            // The body is buffered in full, 1024 bytes per read, before decoding, so a multi-byte
            // UTF-8 character split across two reads still decodes intact.
            ByteArrayOutputStream byteout = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = stream.read(buffer)) != -1) {
                byteout.write(buffer, 0, len);
            }
            String str = new String(byteout.toByteArray(), "UTF-8");
            JSONObject json = new JSONObject(str);
            String resultCode = json.getString("resultcode");

            // Any other code leaves the result untouched, including its result code.
            if ("000000".equals(resultCode)) {
                result.setResultCode(resultCode);
                List<String> data = new ArrayList<String>();
                JSONArray dataArray = json.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    data.add(dataArray.getString(i));
                }
                result.setData(data);
            }

        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }

        return result;
    }
}
