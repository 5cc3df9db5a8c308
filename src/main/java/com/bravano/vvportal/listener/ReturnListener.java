/*
 * One-method callback for a back action, fired by PopupFragmentTitle's return view.
 */
package com.bravano.vvportal.listener;

public interface ReturnListener {

    void onReturn();
}
