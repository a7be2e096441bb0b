/*
 * Generic response envelope holding a numeric code, a message, a payload of type T and a total;
 * every setter returns this, so a response can be built in one chained expression.
 */
package com.zentarel.it.wespocket.net.rsp;

import java.io.Serializable;

public class BaseRsp<T> implements Serializable {

    private Integer code;
    private String msg;
    private T data;
    private Long total;

    public BaseRsp<T> setCode(Integer code) {
        this.code = code;
        return this;
    }

    public BaseRsp<T> setData(T data) {
        this.data = data;
        return this;
    }

    public BaseRsp<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public BaseRsp<T> setTotal(Long total) {
        this.total = total;
        return this;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Long getTotal() {
        return total;
    }

    /**
     * Success means exactly code 0: a code of 0 gives true, 1 or -1 gives false, and a null code
     * gives false instead of throwing.
     */
    public Boolean isSuccess() {
        return code != null && code.equals(0);
    }
}
