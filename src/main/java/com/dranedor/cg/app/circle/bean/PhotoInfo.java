/*
 * Holds a url string and two int fields, w and h, with no behaviour of its own.
 */
package com.dranedor.cg.app.circle.bean;

public class PhotoInfo {
    public String url;
    public int w;
    public int h;
}
