package cn.selvovel.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of placeholder items.
 */
public class ArraysUtils {

    /**
     * A list of count new instances of cls, each made with its public no-argument constructor.
     */
    public static <T> List<T> getList(int count, Class<T> cls) {
        // A negative count throws IllegalArgumentException here, from the ArrayList capacity.
        List<T> list = new ArrayList<>(count);
        try {
            for (int i = 0; i < count; i++) {
                list.add(cls.newInstance());
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // Fails on the first item, so no partial list is ever returned.
            throw new IllegalArgumentException(cls.getName() + " needs a public no-argument constructor", e);
        }
        return list;
    }
}
