/* Stand-in for okhttp3.Response, not served here, in the shape this app uses: the HTTP status,
 * the request it answers, and the body as text in the public field bodyString (the OkGo
 * stand-in fills it for every reply it received, error replies included; the app's converters
 * set it again through setBodyString). */
package okhttp3;

public class Response {

    /**
     * Unlike okhttp3, which gives the body only through body() as a ResponseBody, this stub keeps
     * it as text in a public field that setBodyString can overwrite.
     */
    public String bodyString;
    private final Request request;
    private final int code;

    public Response(Request request, int code, String bodyString) {
        this.request = request;
        this.code = code;
        this.bodyString = bodyString;
    }

    public int code() {
        return code;
    }

    public Request request() {
        return request;
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }
}
