/*
 * Generic response envelope that adds a payload to BaseBean's code and msg; setValue, setContent
 * and setData all write the same field, so the payload lands in value whichever of those keys the
 * server uses.
 */
package cn.selvovel.common.keep.http.bean;

import java.io.Serializable;

public class BaseBeanT<T> extends BaseBean implements Serializable {

    private T value;

    @Override
    public String toString() {
        return "BaseBeanT{" +
                "value=" + value +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * 为了适应各个数据封装方式
     */
    public void setContent(T value) {
        this.value = value;
    }

    public void setData(T value) {
        setValue(value);
    }

    public T getData(){
        return value;
    }
}
