/*
 * Mutable settings read by DialogHelper.showSpeechBubbleWithListener to build a speech bubble
 * dialog: its text, its placement, its resources, whether it has yes/no buttons and whether an
 * outside touch cancels it.
 */
package me.ixnobex.ui.dialogs;

public class SpeechBubbleConfig
{
    private String title;
    /**
     * DialogHelper uses yOffset only when showButtons is false; color holds a resource id applied
     * as a background, not a color value.
     */
    private int yOffset, iconResource, color, backgroundResource;
    /**
     * In DialogHelper, cancelable sets only cancel-on-outside-touch.
     */
    private boolean showButtons, cancelable;

    /**
     * Argument order differs from field order: backgroundResource comes before iconResource and
     * color, so swapped ints still compile.
     */
    public SpeechBubbleConfig(String title, int yOffset, int backgroundResource, int iconResource, int color, boolean showButtons, boolean cancelable)
    {
        setTitle(title);
        setYOffset(yOffset);
        setBackgroundResource(backgroundResource);
        setIconResource(iconResource);
        setColor(color);
        setShowButtons(showButtons);
        setCancelable(cancelable);
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getYOffset()
    {
        return yOffset;
    }

    public void setYOffset(int yOffset)
    {
        this.yOffset = yOffset;
    }

    public int getBackgroundResource()
    {
        return backgroundResource;
    }

    public void setBackgroundResource(int backgroundResource)
    {
        this.backgroundResource = backgroundResource;
    }

    public int getIconResource()
    {
        return iconResource;
    }

    public void setIconResource(int iconResource)
    {
        this.iconResource = iconResource;
    }

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public boolean isShowButtons()
    {
        return showButtons;
    }

    public void setShowButtons(boolean showButtons)
    {
        this.showButtons = showButtons;
    }

    public boolean isCancelable()
    {
        return cancelable;
    }

    public void setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
    }
}
