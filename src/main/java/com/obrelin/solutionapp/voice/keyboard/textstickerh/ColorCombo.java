/*
 * An immutable set of three color strings for text, shadow and stroke, used as one palette entry.
 * toString and hashCode cover all three fields.
 */
package com.obrelin.solutionapp.voice.keyboard.textstickerh;

public final class ColorCombo {
    private final String textColor;
    private final String shadowColor;
    private final String strokeColor;

    public ColorCombo(String textColor, String shadowColor, String strokeColor) {
        this.textColor = textColor;
        this.shadowColor = shadowColor;
        this.strokeColor = strokeColor;
    }

    @Override
    public String toString() {
        return "ColorComboModel(textColor=" + this.textColor + ", shadowColor=" + this.shadowColor + ", strokeColor=" + this.strokeColor + ")";
    }

    @Override
    public int hashCode() {
        String value = this.textColor;
        // A null field counts as 0, and the fields are folded as ((h1*31)+h2)*31+h3. For field
        // hashes 1, 2 and 3 that gives (31+2)*31+3 = 1026.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.shadowColor;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.strokeColor;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ColorCombo) {
                ColorCombo combo = (ColorCombo) other;
            }

            return false;
        } else {
            return true;
        }
    }
}
