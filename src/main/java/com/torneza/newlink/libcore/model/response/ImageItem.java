/*
 * Carries one preview image URL with a picked flag; it is plain data with accessors and no checks,
 * so a null URL is kept as given.
 */
package com.torneza.newlink.libcore.model.response;

import java.io.Serializable;

/**
 * One image of a gallery preview: its URL and whether it is the one shown first / picked.
 * Serializable so a list of them travels in an Intent to the preview screen.
 */
public class ImageItem implements Serializable {

    private String imageUrl;

    /**
     * false until setSelected is called, also after the URL-only constructor.
     */
    private boolean selected;

    public ImageItem() {
    }

    public ImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
