/*
 * Empty public class with no fields or methods.
 */
package com.km.xin.lanvator;

public class DataBindingInfo{
}
