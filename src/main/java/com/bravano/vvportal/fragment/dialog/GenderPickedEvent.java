/*
 * Immutable message from GenderPickerDialog, with the gender already turned from a list position
 * into 1 or 2.
 */
package com.bravano.vvportal.fragment.dialog;

public class GenderPickedEvent {

    /** Which screen opened the picker. */
    public final int from;
    /** 1 or 2 */
    public final int gender;

    public GenderPickedEvent(int from, int gender) {
        this.from = from;
        this.gender = gender;
    }
}
