/*
 * Date picker that opens at a stored birthday and posts the chosen day, tagged with the caller's
 * from value, over the default EventBus.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * Picks a day, starting at birthday (today when 0), and posts a DatePickedEvent.
 */
public class BirthdayPickerDialog extends DialogFragment {

    public static BirthdayPickerDialog newInstance(long birthday, int from) {
        Bundle args = new Bundle();
        args.putLong("birthday", birthday);
        args.putInt("from", from);
        BirthdayPickerDialog dialog = new BirthdayPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        long birthday = getArguments().getLong("birthday");
        if (birthday != 0L) calendar.setTimeInMillis(birthday);
        return new DatePickerDialog(getActivity(), (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() zeroes the time fields, so the result is local midnight of the picked day
            // rather than that day at the current time.
            picked.clear();
            // The picker's month is 0-based like Calendar's, so it passes through unchanged:
            // picking March gives month 2.
            picked.set(year, month, day);
            EventBus.getDefault().post(new DatePickedEvent(getArguments().getInt("from"), picked.getTimeInMillis()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
