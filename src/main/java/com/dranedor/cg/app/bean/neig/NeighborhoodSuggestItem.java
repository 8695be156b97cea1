/*
 * Plain data holder that pairs an int image value with a title string. It can be built empty and
 * filled through the setters, or built with both values at once. toString prints both fields, with
 * the title in single quotes, for logging or debugging.
 */
package com.dranedor.cg.app.bean.neig;

public class NeighborhoodSuggestItem {

    private int imageDrawable;
    private String imageTitle;

    public NeighborhoodSuggestItem() {
    }

    public NeighborhoodSuggestItem(int imageDrawable, String imageTitle) {
        this.imageDrawable = imageDrawable;
        this.imageTitle = imageTitle;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    @Override
    public String toString() {
        return "NeighborhoodSuggestItem{" +
                "imageDrawable=" + imageDrawable +
                ", imageTitle='" + imageTitle + '\'' +
                '}';
    }
}
