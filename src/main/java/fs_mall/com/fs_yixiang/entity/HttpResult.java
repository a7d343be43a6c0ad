/*
 * Wraps a response payload of type T with a numeric status and a message; isSuccess compares the
 * status with CODE_SUCCESS.
 */
package fs_mall.com.fs_yixiang.entity;

/**
 * The server's envelope: {"code":0,"msg":"…","data":…}; code 0 is success.
 */
public class HttpResult<T> {

    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Any nonzero code, negative ones included, counts as failure.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
