/*
 * Holds permission name strings as constants in a nested permission class, so code can refer to
 * them by field name. The values use two prefixes, com.km.xin.lanvator and cn.lanvator.client.
 */
package com.km.xin.lanvator;

public final class Manifest {
  public static final class permission {
    /**
     * Uses a push.permission path, unlike the other constants here.
     */
    public static final String MESSAGE = "com.km.xin.lanvator.push.permission.MESSAGE";

    /**
     * 接收小米推送
     */
    public static final String MIPUSH_RECEIVE = "com.km.xin.lanvator.permission.MIPUSH_RECEIVE";


    /**
     * These names use the cn.lanvator.client prefix, not the com.km.xin.lanvator package of
     * MESSAGE and MIPUSH_RECEIVE.
     */
    public static final String PROCESS_PUSH_MSG = "cn.lanvator.client.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "cn.lanvator.client.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER =
            "cn.lanvator.client.permission.PUSH_WRITE_PROVIDER";

    /**
     * 融云推送监听消息权限
     */
    public static final String RONG_ACCESS_RECEIVER = "cn.lanvator.client.permission.RONG_ACCESS_RECEIVER";
    
    /**
     * Uses an andpermission path instead of permission, unlike the other constants in this class.
     */
    public static final String bridge = "cn.lanvator.client.andpermission.bridge";
  }
}
