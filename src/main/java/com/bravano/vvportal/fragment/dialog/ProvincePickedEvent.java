/*
 * Immutable message from ProvincePickerDialog; it holds the province name itself, not the 1-based
 * index that UserInfo.province keeps.
 */
package com.bravano.vvportal.fragment.dialog;

public class ProvincePickedEvent {

    /** Which screen opened the picker. */
    public final int from;
    /** The picked name from R.array.province */
    public final String province;

    public ProvincePickedEvent(int from, String province) {
        this.from = from;
        this.province = province;
    }
}
