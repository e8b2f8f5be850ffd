// Stands for the maker's library Result: the backend's envelope {resultCode (1 = ok), resultMsg, resultBody}.
package com.sw.basiclib.http;

public class Result<T> {
    private int resultCode;
    private String resultMsg;
    private T resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultBody() {
        return resultBody;
    }
}
