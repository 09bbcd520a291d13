/*
 * Holds a reply's code and msg with no payload, and is Serializable so it can go in an Intent or
 * Bundle. The fields are package-private.
 */
package cn.selvovel.common.keep.http.bean;

import java.io.Serializable;

/**
 * Reply envelope without data: code and msg.
 */
public class BaseBean implements Serializable {

    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseBean{code=" + code + ", msg='" + msg + "'}";
    }
}
