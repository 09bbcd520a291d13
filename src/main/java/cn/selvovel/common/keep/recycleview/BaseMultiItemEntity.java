/*
 * Row for a multi-type list adapter: getItemType tells the adapter which layout to use, and object
 * carries the row's data of any type. Setters return this so a row can be built in one chained
 * expression.
 */
package cn.selvovel.common.keep.recycleview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public  class BaseMultiItemEntity implements MultiItemEntity {
    /**
     * Values returned by getItemType; the no-argument constructor picks ItemTypeItem1.
     */
    final public static int ItemTypeItem1 = 1;
    final public static int ItemTypeItem2 = 2;
    final public static int ItemTypeItem3 = 3;
    final public static int ItemTypeHeader = 4;
    final public static int ItemTypeItem4 = 5;

    private Object object;
    int itemType;

    public  BaseMultiItemEntity(int itemType){
        this.itemType = itemType;
    }

    public BaseMultiItemEntity(){
        itemType = ItemTypeItem1;
    }

    public Object getObject() {
        return object;
    }

    public BaseMultiItemEntity setObject(Object  object) {
        this.object = object;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public BaseMultiItemEntity setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }
}
