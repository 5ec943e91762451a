/*
 * Holds one intro page's image resource id, title text and optional subtitle as data read by the
 * pager adapter.
 */
package me.ixnobex.ui.activities.intro.adapter.fragments;

public class IntroPage {

    private int imageResId;
    private String text;
    private String subtitle;

    /**
     * Leaves subtitle null, so getSubtitle returns null for pages built here.
     */
    public IntroPage(int imageResId, String text) {
        this.text = text;
        this.imageResId = imageResId;
    }

    public IntroPage(int imageResId, String text, String subtitle) {
        this.text = text;
        this.imageResId = imageResId;
        this.subtitle = subtitle;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return text;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
