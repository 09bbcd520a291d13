/*
 * Holds one page of list data plus a few summary fields, with several setters writing the same
 * field so differently named JSON keys map onto it. name is set by setName, setMonth,
 * setOrderAveragePrice and setBrand_name; title is set by setTitle and setOrderNum. realfeeTotal
 * is set by setRealfeeTotal and setTotalElements, and items by six list setters. When more than
 * one aliased key is present, whichever setter runs last wins. getContent and getList both return
 * items, and HttpListCallBack reads getList.
 */
package cn.selvovel.common.keep.http.bean;

import java.util.List;

public class BaseListData<T> {
    private float count;
    private float realfeeTotal;
    private String name;
    private String title;
    private List<T> items;




    public void setMonth(String month) {
        this.name = month;
    }

    public void setOrderNum(String orderNum) {
        this.title = orderNum;
    }

    public void setOrderAveragePrice(String orderAveragePrice) {
        // Writes name, the same field setMonth and setBrand_name use.
        this.name = orderAveragePrice;
    }

    public void setBrand_name(String brand_name){
        this.name=brand_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public float getRealfeeTotal() {
        return realfeeTotal;
    }

    public void setRealfeeTotal(float realfeeTotal) {
        this.realfeeTotal = realfeeTotal;
    }

    /**
     * Writes realfeeTotal, so getRealfeeTotal returns this value when the server sends
     * totalElements.
     */
    public void setTotalElements(float totalElements) {
        this.realfeeTotal = totalElements;
    }

    public List<T> getContent() {
        return items;
    }

    public void setContent(List<T> items) {
        this.items = items;
    }
    public void setItems(List<T> items) {
        this.items = items;
    }
    public void setData(List<T> items) {
        this.items = items;
    }

    public void setDatas(List<T> items) {
        this.items = items;
    }

    public void setCustomerList(List<T> items) {
        this.items = items;
    }

    public void setCountOrderPojoList(List<T> countOrderPojoList) {
        this.items = countOrderPojoList;
    }

    public List<T> getList() {
        return items;
    }

}
