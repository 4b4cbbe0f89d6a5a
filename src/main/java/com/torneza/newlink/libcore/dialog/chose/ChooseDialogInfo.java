/*
 * Holds one option of a choose dialog with two selection flags. A tap flips only isHighlight
 * through toggle, confirming copies it into isSelect, and reopening copies isSelect back. For
 * example, an option confirmed true and tapped to false shows true again after
 * updateSelect(false).
 */
package com.torneza.newlink.libcore.dialog.chose;

import java.io.Serializable;

/**
 * One option of a ChooseDialog: its icon (may be null), whether it shows highlighted (chosen),
 * its text and the value it stands for (an id, an index...). isSelect is the confirmed choice,
 * isHighlight the one shown while a multi-select dialog is open; both start from the constructor's
 * flag.
 */
public class ChooseDialogInfo implements Serializable {

    public String icon;
    public boolean isHighlight;
    public boolean isSelect;
    public String text;
    public Object value;

    /**
     * Both flags start false here and the other fields stay null.
     */
    public ChooseDialogInfo() {
    }

    /**
     * One flag seeds both states, so a new option never starts with an unconfirmed change.
     */
    public ChooseDialogInfo(String icon, boolean isHighlight, String text, Object value) {
        this.icon = icon;
        this.isHighlight = isHighlight;
        this.isSelect = isHighlight;
        this.text = text;
        this.value = value;
    }

    /**
     * true: the shown choice becomes the confirmed one (confirm); false: the shown choice goes back
     * to the confirmed one (the dialog opens again, earlier unconfirmed taps dropped).
     */
    public void updateSelect(boolean isSelect) {
        if (isSelect) {
            this.isSelect = this.isHighlight;
        } else {
            this.isHighlight = this.isSelect;
        }
    }

    /**
     * Sets the option as chosen or not, both confirmed and shown (before the dialog opens).
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
        this.isHighlight = select;
    }

    /**
     * Flips the shown choice (a tap in a multi-select dialog).
     */
    public void toggle() {
        isHighlight = !isHighlight;
    }
}
