/*
 * Builds and runs HTTP GET, POST and upload requests with the Apache client, and returns the body
 * of a 200 response as a stream. The fetch methods use buildGet, which puts parameters in the
 * query string, or buildPost, which sends them as a UTF-8 form body. They then pass the request to
 * one of three executors that differ only in the headers they set: the signed common parameters, a
 * caller's map, or a list of RequestParam pairs. Each executor creates a new client with 10-second
 * connect and read timeouts. A non-200 status or any exception gives the caller null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public abstract class HttpHelper
{
    private final static BaseLogger  logger = new BaseLogger(HttpHelper.class.getSimpleName());

    /**
     * Joins the parameters onto the url as name=value pairs separated by &, using the strings
     * stored in each RequestParam as they are. For url a/b with x=1 and y=2 the result is
     * a/b?x=1&y=2. A null array returns url unchanged, an empty one adds only the question mark,
     * and the question mark is added only when url has none.
     */
    public static String appendParams(String url, RequestParam... params)
    {

        String result = url;
        if (params != null)
        {
            StringBuffer urlBuffer = new StringBuffer();
            if (url.indexOf("?") == -1)
            {
                urlBuffer.append(url).append("?");
            }
            else
            {
                urlBuffer.append(url);
            }

            for (int i = 0; i < params.length; i++)
            {

                urlBuffer.append(params[i].name).append('=').append(params[i].value);
                if (i != params.length - 1)
                {
                    urlBuffer.append('&');
                }
            }

            result = urlBuffer.toString();
        }
        return result;
    }

    /**
     * Sends paramList as query or form data and headList as request headers. Both lists must hold
     * RequestParam objects, because they are cast and copied into arrays. A null method returns
     * null.
     */
    public InputStream fetchWithHeaderLists(String url, HttpMethod method, List headList, List paramList)
    {
        InputStream in = null;
        try
        {
            if (method == HttpMethod.GET)
            {
                HttpGet get = buildGet(url, ((List<RequestParam>) paramList).toArray(new RequestParam[0]));
                in = execute(get, headList);
            }
            else if (method == HttpMethod.POST)
            {
                HttpPost post = buildPost(url, ((List<RequestParam>) paramList).toArray(new RequestParam[0]));
                in = execute(post, headList);
            }
        }
        catch (Exception e)
        {
            logger.printException(e);
        }

        return in;
    }

    /**
     * Sends the signed common parameters as headers, through executeWithDefaults.
     */
    public InputStream fetch(String url, HttpMethod method, RequestParam... params)
    {

        InputStream in = null;
        try
        {
            if (method == HttpMethod.GET)
            {
                HttpGet get = buildGet(url, params);

                in = executeWithDefaults(get);
            }
            else if (method == HttpMethod.POST)
            {
                HttpPost post = buildPost(url, params);

                in = executeWithDefaults(post);
            }
        }
        catch (Exception e)
        {
            logger.printException(e);
        }

        return in;
    }

    /**
     * Sets only the caller's headers; the common parameters are not added on this path.
     */
    public InputStream fetchWithHeaders(String url, Map headers, HttpMethod method, RequestParam... params)
    {

        InputStream in = null;
        try
        {
            if (method == HttpMethod.GET)
            {
                HttpGet get = buildGet(url, params);
                applyHeaders(get, headers);
                in = executeRequest(get);
            }
            else if (method == HttpMethod.POST)
            {
                HttpPost post = buildPost(url, params);
                applyHeaders(post, headers);
                in = executeRequest(post);
            }
        }
        catch (Exception e)
        {
            logger.printException(e);
        }

        return in;
    }

    /**
     * Each RequestParam in the list becomes a header with its stored name and value, which are
     * URL-encoded if the pair was built encoded.
     */
    protected InputStream execute(HttpUriRequest request, List headers) throws IOException
    {

        applyParams(request, ((List<RequestParam>) headers).toArray(new RequestParam[0]));
        HttpClient httpClient = new DefaultHttpClient();

        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

        HttpResponse httpResponse = httpClient.execute(request);

        // The stream returned below belongs to the live response, and the caller must read and
        // close it.
        if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
        {
            return null;
        }
        else
        {
            return httpResponse.getEntity().getContent();
        }
    }

    /**
     * Reads the whole file into memory through a 1000-byte buffer and sends it as the raw POST
     * body. A missing or empty file leaves the request with no body. A read error is rethrown
     * unchecked, and upload catches it and returns null.
     */
    protected HttpPost buildUploadRequest(String url, File file)
    {
        HttpPost post = new HttpPost(url);
        if (file != null && file.exists() && file.length() != 0)
        {
            try
            {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
                byte[] buffer = new byte[1000];
                int readCount = 0;
                try
                {
                    while ((readCount = fis.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, readCount);
                    }
                }
                finally
                {
                    // Closing in finally releases the file even when a read fails partway.
                    fis.close();
                }
                out.close();
                byte[] data = out.toByteArray();

                ByteArrayEntity bae = new ByteArrayEntity(data);
                post.setEntity(bae);
            }
            catch (Exception e)
            {
                logger.printException(e);
                throw new RuntimeException(e);
            }
        }
        return post;
    }

    /**
     * Builds the common parameter map anew for each request, so every call carries a new time and
     * code. Each value is cast to String before it is set as a header.
     */
    protected void applyDefaultHeaders(HttpUriRequest request)
    {
        Map commonParams = StorageHelper.getCommonParams();
        if (commonParams != null)
        {
            for (String key : (Set<String>) commonParams.keySet())
            {
                request.setHeader(key, (String) commonParams.get(key));
            }
        }
    }

    protected void applyHeaders(HttpUriRequest request, Map headers)
    {

        // A null map adds no headers.
        if (headers != null)
        {
            for (String key : (Set<String>) headers.keySet())
            {
                request.setHeader(key, (String) headers.get(key));
            }
        }
    }

    /**
     * Sets each parameter as a header, not as a query value.
     */
    protected void applyParams(HttpUriRequest request, RequestParam... params)
    {

        if (params != null)
        {
            for (RequestParam param : params)
            {
                request.setHeader(param.name, param.value);
            }
        }
    }

    public InputStream upload(String url, File file)
    {

        InputStream in = null;
        try
        {
            HttpPost upload = buildUploadRequest(url, file);
            in = executeWithDefaults(upload);
        }
        catch (Exception e)
        {
            logger.printException(e);
        }

        return in;
    }

    /**
     * Sets the common headers before execution. The request is not retried, and the client is not
     * reused between calls.
     */
    protected InputStream executeWithDefaults(HttpUriRequest request) throws IOException
    {

        applyDefaultHeaders(request);

        HttpClient httpClient = new DefaultHttpClient();

        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        HttpResponse httpResponse = httpClient.execute(request);

        if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
        {
            return null;
        }
        else
        {
            return httpResponse.getEntity().getContent();
        }
    }

    /**
     * If building the request from the url with parameters throws, the request is built from the
     * bare url and the parameters are dropped.
     */
    protected HttpGet buildGet(String url, RequestParam... params)
    {
        HttpGet get = null;
        try
        {
            get = new HttpGet(appendParams(url, params));
        }
        catch (Exception e)
        {
            logger.printException(e);
            get = new HttpGet(url);
        }
        return get;
    }

    protected InputStream executeRequest(HttpUriRequest request) throws IOException
    {

        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        HttpResponse httpResponse = httpClient.execute(request);

        if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
        {
            return null;
        }
        else
        {
            return httpResponse.getEntity().getContent();
        }
    }

    /**
     * The stored names and values are URL-decoded before they are added, because
     * UrlEncodedFormEntity encodes them again. Without this step a space stored as + would reach
     * the server as %2B. Null params give a POST with no body.
     */
    protected HttpPost buildPost(String url, RequestParam... params) throws UnsupportedEncodingException
    {

        HttpPost post = new HttpPost(url);

        if (params != null)
        {
            ArrayList<BasicNameValuePair> postParam = new ArrayList<BasicNameValuePair>();
            for (int i = 0; i < params.length; i++)
            {
                postParam.add(new BasicNameValuePair(URLDecoder.decode(params[i].name, "UTF-8"), URLDecoder.decode(
                        params[i].value, "UTF-8")));
            }
            // The body is sent as form-urlencoded data in UTF-8.
            post.setEntity(new UrlEncodedFormEntity(postParam, "UTF-8"));
        }
        return post;
    }

}
