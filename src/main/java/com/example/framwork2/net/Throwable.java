package com.example.framwork2.net;

/**
 * A failed request as the network layer reports it: a code (the HTTP status, the server's
 * envelope code, or a negative code for transport and parse errors) and a message.
 */
public class Throwable extends Exception {
    private final int code;

    public Throwable(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
