/*
 * Serializable, so it can be carried in a Bundle or Intent extra.
 */
package com.bravano.vvportal.net;

import java.io.Serializable;

/**
 * The server's answer to an edit: code 1 means it accepted the change.
 */
public class EditInfoResult implements Serializable {

    public int code;

    public EditInfoResult(int code) {
        this.code = code;
    }
}
