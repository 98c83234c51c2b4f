/*
 * Uploads a file as a POST built by buildUploadRequest to the analytics URL, with a product header
 * and 10-second connect and socket timeouts. It returns the HTTP status code as text in the token
 * of a TokenHolder. upload stores the file in a field that send reads, so send depends on upload
 * having set it first.
 */
package unnamed;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadRequest extends BaseObjectStore {

    private File file;

    public UploadRequest() {
    }

    public TokenHolder upload(File file) {
        this.file = file;
        return send();
    }

    protected TokenHolder send(RequestParam... params) {
        TokenHolder value = new TokenHolder();

        String url = ApiUrls.analyticsUrl;
        
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost post = buildUploadRequest(url, this.file);
            post.setHeader("product", "003");
            // HttpClient takes these timeouts in milliseconds, so 10000 means 10 seconds.
            httpclient.getParams().setParameter("http.connection.timeout", 10000);
            httpclient.getParams().setParameter("http.socket.timeout", 10000);
            HttpResponse response = httpclient.execute(post);
            // For example, status 200 becomes the token "200"; if execute throws, the token stays
            // unset.
            value.setToken(new StringBuilder(String.valueOf(response.getStatusLine().getStatusCode())).toString());
            System.out.println("----------" + value.getToken());
            
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Each send uses a new client, so shutting down its connection manager here releases
            // that client's connections on every path.
            httpclient.getConnectionManager().shutdown();
        }
        return value;
    }
}
