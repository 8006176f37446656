/* Stand-in for okhttp3.Request, not served here: the app only reads the tag the request was
 * sent with (request().tag()) to tell its replies apart. */
package okhttp3;

public class Request {

    private final Object tag;

    /**
     * Unlike okhttp3, where a Request is built through Request.Builder and also holds the URL,
     * method, headers and body, this stub holds only the tag.
     */
    public Request(Object tag) {
        this.tag = tag;
    }

    public Object tag() {
        return tag;
    }
}
