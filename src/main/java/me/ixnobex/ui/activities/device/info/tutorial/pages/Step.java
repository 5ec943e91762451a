/*
 * Plain holder for one tutorial page: a main image resource id, a top image resource id, a title
 * and a subtitle. Image ids may be 0, as in the first and last steps StepSourceImpl builds.
 */
package me.ixnobex.ui.activities.device.info.tutorial.pages;

public class Step {

    private String title;
    private String subtitle;
    private int imageRes;
    private int imageTopRes;

    /**
     * Package-private, so steps are built inside this package, as StepSourceImpl does; every field
     * is assigned through its setter.
     */
    Step(int imageRes, int imageTopRes, String title, String subtitle) {
        this.setImageRes(imageRes);
        this.setImageTopRes(imageTopRes);

        this.setTitle(title);
        this.setSubtitle(subtitle);
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getImageTopRes() {
        return imageTopRes;
    }

    public void setImageTopRes(int imageTopRes) {
        this.imageTopRes = imageTopRes;
    }
}
