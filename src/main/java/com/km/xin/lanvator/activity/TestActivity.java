/*
 * Activity built on BaseActivity; its onCreate only calls the base class and adds no layout or
 * behavior.
 */
package com.km.xin.lanvator.activity;

import android.os.Bundle;

import cn.selvovel.common.keep.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
