/*
 * Stand-in for the Umeng social SDK's service kind, which is not rebuilt here.
 */
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
