/* Stand-in for okhttp3.Call, not served here: the OkGo stand-in does its HTTP with
 * HttpURLConnection and hands one of these to the callbacks for each request; the app calls
 * none of its members. */
package okhttp3;

/**
 * Unlike okhttp3.Call, an interface with request(), execute(), enqueue() and cancel(), this stub
 * is an empty class.
 */
public class Call {
}
