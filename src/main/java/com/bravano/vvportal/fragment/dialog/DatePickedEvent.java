/*
 * Immutable message from BirthdayPickerDialog; date is local midnight of the picked day.
 */
package com.bravano.vvportal.fragment.dialog;

public class DatePickedEvent {

    /** Which screen opened the picker. */
    public final int from;
    /** The picked day, ms */
    public final long date;

    public DatePickedEvent(int from, long date) {
        this.from = from;
        this.date = date;
    }
}
