// Stand-in for the XUpdate library: only what GameHub calls.
package com.xuexiang.xupdate.entity;

public class UpdateError {
    private final int code;

    public UpdateError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
