/*
 * Immutable message from ModifyInfoDialog to its EventBus subscribers, carrying the field type,
 * the matching edit type and the text as typed.
 */
package com.bravano.vvportal.fragment;

/**
 * A value typed into ModifyInfoDialog: type is the dialog's field (1 nickname, 3 student number,
 * 4 student name), propType the matching EditInfoWorker type (3, 5, 6).
 */
public class ModifyInfoEvent {

    public final int type;
    public final int propType;
    public final String value;

    public ModifyInfoEvent(int type, int propType, String value) {
        this.type = type;
        this.propType = propType;
        this.value = value;
    }
}
