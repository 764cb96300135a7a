// Stand-in for the app's API server: a failed call, answered as {code, msg, data: null}.
package standin;

public class Reply extends RuntimeException {
    public final int code;

    private Reply(int code, String msg) {
        super(msg, null, false, false);
        this.code = code;
    }

    /** For example throw Reply.fail(500, "…"), or 601..607 for the app's status hooks. */
    public static Reply fail(int code, String msg) { return new Reply(code, msg); }
}
