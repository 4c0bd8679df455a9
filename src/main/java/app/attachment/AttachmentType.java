/*
 * A fixed set of attachment sources, each pairing a numeric value with a drawable and a string
 * resource used to draw its row.
 */
package app.attachment;

import com.jalvelix.mobile.R;

public enum AttachmentType {
    GALLERY(1, R.drawable.ic_gallery, R.string.gallery),
    CAMERA(2, R.drawable.ic_camera, R.string.camera),
    FILE(3, R.drawable.ic_file, R.string.file);
    
    private final int iconRes;
    private final int labelRes;
    private final int value;

    AttachmentType(int value, int iconRes, int labelRes) {
        this.value = value;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    /**
     * AttachmentTypeItem returns this as its stable row id, so every constant needs a distinct
     * value; they are 1, 2 and 3 here.
     */
    public final int getValue() {
        return this.value;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
