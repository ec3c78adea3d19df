/*
 * An empty type with no fields, passed to GameCheckWxAuthCallBack on success.
 */
package com.dorrivan.integrate.bean;

public class WxUserInfo {
}
