package com.pelterio.owner.http;

/**
 * The answer to one request, on the main thread: start(), then success(data) or error(msg) or one
 * of the status hooks, then end(). The reply's data is parsed into T (a String is handed as is).
 * The status hooks answer the server's status codes; unless overridden they report error(msg).
 */
public abstract class HttpCallBack<T> {
    static final int OK = 200, NOT_CAR = 601, NOT_DRIVER = 602, CAR_TIMED = 603, DRIVER_TIMED = 604,
            CAR_DISABLE = 605, DRIVER_DISABLE = 606, CAR_REPEAT = 607;
    String msg = "";

    public void start() {
    }

    public void end() {
    }

    public abstract void success(T t);

    public abstract void error(String err);

    public void notCar() {
        error(msg);
    }

    public void notDriver() {
        error(msg);
    }

    public void carTimed() {
        error(msg);
    }

    public void driverTimed() {
        error(msg);
    }

    public void carDisable() {
        error(msg);
    }

    public void driverDisable() {
        error(msg);
    }

    public void carRepeat() {
        error(msg);
    }
}
