// Stands for the maker's library Result2: the second envelope {code (1 = ok), msg, data}.
package com.sw.basiclib.http;

public class Result2<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
