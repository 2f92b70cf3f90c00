/*
 * Stand-in for the Umeng social SDK's share entity, which is not rebuilt here.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
