package cn.lanvator.client.http;

import cn.selvovel.common.keep.http.bean.BaseListData;

import java.util.List;

/**
 * Paged list payload of the app API. The server sends the rows under "list" or "rows"; both land in
 * the one list that getList() and getRows() return, so HttpListCallBack reads it as a BaseListData.
 */
public class BaseListData2<T> extends BaseListData<T> {

    /**
     * list and rows both replace the same items, so whichever the server sends last wins.
     */
    public void setList(List<T> list) {
        setItems(list);
    }

    public void setRows(List<T> rows) {
        setItems(rows);
    }

    public List<T> getRows() {
        return getList();
    }
}
