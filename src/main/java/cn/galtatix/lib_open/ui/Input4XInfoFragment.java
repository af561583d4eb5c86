/*
 * Collects name, ID number and the ID card's start and end dates, then hands them to the flow's
 * open data builder and opens the phone page. The static accessors let the package-level listeners
 * read and set the fragment's views, pickers and long-term boxes. Each text change posts
 * pendingTask through delayHandler, which enables submit only with all four fields non-empty;
 * submit then re-checks each InputItem and both dates. Each tap on a date row builds a fresh
 * picker whose layout listener replaces the matching long-term box and whose select listener
 * writes the row and calls applyLongTerm.
 */
package cn.galtatix.lib_open.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtatix.lib_open.R;
import cn.galtatix.lib_open.ui.base.BaseFragment;
import cn.galtatix.lib_open.ui.contract.MessageSink;
import cn.galtatix.lib_open.ui.flow.OpenFlowManager;
import cn.galtatix.lib_open.ui.widgets.keyboard.SafeKeyboardHelper;
import cn.anxin.openctid_lib.beans.OpenData2;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The four-element form: name, ID number (on the secure keyboard) and the ID card's validity,
 * start and end, from date pickers; the end may be "长期".
 */
public class Input4XInfoFragment extends BaseFragment {
    /**
     * Written into the end date row by applyLongTerm; being non-empty, it counts as a filled end
     * date for pendingTask and submit.
     */
    private final String longTermText = "长期";
    /**
     * The form has no address or phone field (the phone has its own page): those two stay null.
     */
    private EditText addressEdit;
    private EditText nameEdit;
    private EditText idNumberEdit;
    private EditText phoneEdit;
    /**
     * longTermBox belongs to the end picker and noEndDateBox to the start picker; each is replaced
     * by the box of the newest picker layout and set to null by clearForm.
     */
    private AppCompatCheckBox longTermBox;
    private AppCompatCheckBox noEndDateBox;
    /**
     * The date rows are TextViews holding an eight-digit date or the long-term text; they are cast
     * to TextView wherever they are read or written.
     */
    private View startDateRow;
    private View endDateRow;
    /**
     * Each picker is rebuilt on every tap of its row, so these hold the latest one; they stay null
     * until their row is first tapped.
     */
    private TimePickerView startPicker;
    private TimePickerView endPicker;
    /**
     * Created without a Looper argument, so it delivers on the thread that ran onViewCreated.
     */
    private FragmentHandler uiHandler;
    /**
     * Secure keyboard helper bound to the ID number field; onDestroyView releases it.
     */
    private SafeKeyboardHelper currentInput;
    /**
     * Checked in order by submit; index 0 is the name and index 1 the ID number, and submit reads
     * their texts by these positions.
     */
    private List<InputItem> inputItems;

    /**
     * Called by EndPickerLayoutListener for each new end picker layout; returns the box it stored.
     */
    static AppCompatCheckBox setLongTermBox(Input4XInfoFragment fragment, AppCompatCheckBox checkBox) {
        return fragment.longTermBox = checkBox;
    }

    /**
     * Used by both time select listeners to turn the picked date into row text.
     */
    static String dateText(Date date) {
        return formatDate(date);
    }

    /**
     * Lets CheckedInputItem post its message through this fragment's handler.
     */
    static void showMessage(Input4XInfoFragment fragment, String message) {
        fragment.showMessage(message);
    }

    static AppCompatCheckBox setNoEndDateBox(Input4XInfoFragment fragment, AppCompatCheckBox checkBox) {
        return fragment.noEndDateBox = checkBox;
    }

    static void submit(Input4XInfoFragment fragment) {
        fragment.submit();
    }

    static AppCompatCheckBox longTermBox(Input4XInfoFragment fragment) {
        return fragment.longTermBox;
    }

    static TimePickerView startPicker(Input4XInfoFragment fragment) {
        return fragment.startPicker;
    }

    static AppCompatCheckBox noEndDateBox(Input4XInfoFragment fragment) {
        return fragment.noEndDateBox;
    }

    static TimePickerView endPicker(Input4XInfoFragment fragment) {
        return fragment.endPicker;
    }

    static View startDateRow(Input4XInfoFragment fragment) {
        return fragment.startDateRow;
    }

    /**
     * Called by both time select listeners after they write a date.
     */
    static void applyLongTerm(Input4XInfoFragment fragment) {
        fragment.applyLongTerm();
    }

    static View endDateRow(Input4XInfoFragment fragment) {
        return fragment.endDateRow;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ctid_open_fragment_input_4x, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        nameEdit = (EditText) view.findViewById(R.id.ctid_open_name);
        idNumberEdit = (EditText) view.findViewById(R.id.ctid_open_id_number);
        startDateRow = view.findViewById(R.id.ctid_open_start_date);
        endDateRow = view.findViewById(R.id.ctid_open_end_date);
        // onDestroyView uses both handlers and currentInput, so it relies on this method having
        // run.
        uiHandler = new FragmentHandler(this);
        delayHandler = new Handler(Looper.getMainLooper());
        inputItems = new ArrayList<>();
        // Limits apply to the trimmed text: 30 characters for the name, 18 for the ID number; the
        // add order must match submit's indexes.
        inputItems.add(new InputItem(nameEdit, 30));
        inputItems.add(new CheckedInputItem(this, idNumberEdit, 18));
        // The ID number is typed on the secure keyboard placed in ctid_open_keyboard rather than
        // the system one.
        currentInput = new SafeKeyboardHelper(getActivity(), (LinearLayout) view.findViewById(R.id.ctid_open_keyboard),
                0, 0, view, idNumberEdit);
        currentInput.addEditor(idNumberEdit.getId(), idNumberEdit);
        // One listener serves both rows and tells them apart by comparing the tapped view with
        // startDateRow.
        DateClickListener dateClick = new DateClickListener();
        startDateRow.setOnClickListener(dateClick);
        endDateRow.setOnClickListener(dateClick);
        // Each field gets its own watcher, since each watcher keeps its own last text.
        nameEdit.addTextChangedListener(new DateTextWatcher());
        idNumberEdit.addTextChangedListener(new DateTextWatcher());
        ((TextView) startDateRow).addTextChangedListener(new DateTextWatcher());
        ((TextView) endDateRow).addTextChangedListener(new DateTextWatcher());
        view.findViewById(R.id.ctid_open_submit).setOnClickListener(new FragmentClickListener(this));
        view.findViewById(R.id.ctid_open_reset).setOnClickListener(new ResetClickListener());
        // The base class's own setup runs only after every field and listener here is in place.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the submit button whenever the page comes back to the front.
        pendingTask.run();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending re-check and any queued message so neither runs after the view is gone;
        // open pickers are closed and the keyboard helper is released.
        delayHandler.removeCallbacks(pendingTask);
        uiHandler.removeCallbacksAndMessages(null);
        if (startPicker != null) {
            startPicker.dismiss();
        }
        if (endPicker != null) {
            endPicker.dismiss();
        }
        currentInput.release();
        super.onDestroyView();
    }

    /** Once the view is there: the submit button follows what is filled. */
    @Override
    public void onViewReady() {
        pendingTask.run();
    }

    /** A date picker (year, month, day) with the form's own buttons, opening on today. */
    private TimePickerView datePicker(OnTimeSelectListener listener, CustomListener customListener) {
        // Months are zero-based in Calendar, so month 0 is January and 11 is December.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1901, 0, 1);
        endDate.set(2100, 11, 31);
        return new TimePickerBuilder(getActivity(), listener)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLayoutRes(R.layout.ctid_open_picker_date, customListener)
                .setDate(Calendar.getInstance())
                .setOutSideCancelable(true)
                .isCyclic(true)
                .build();
    }

    /** Shows a message on the main thread, through the host page. */
    private void showMessage(String message) {
        // FragmentHandler treats every what the same; the text travels in obj.
        uiHandler.obtainMessage(0, message).sendToTarget();
    }
    private static class FragmentHandler extends Handler {
        /**
         * A WeakReference, so queued messages do not keep the fragment alive.
         */
        private WeakReference<Input4XInfoFragment> fragmentRef;

        FragmentHandler(Input4XInfoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            Input4XInfoFragment fragment = fragmentRef.get();
            // The message is dropped when the fragment is gone or its activity is null or not a
            // MessageSink.
            if (fragment != null && fragment.getActivity() instanceof MessageSink) {
                ((MessageSink) fragment.getActivity()).showMessage((String) message.obj);
            }
        }
    }

    /**
     * Inner (non-static) class, so each instance holds its enclosing fragment. lastText starts
     * null and editing starts false. On a change of its field it has the form re-checked.
     */
    private class DateTextWatcher implements TextWatcher {
           CharSequence lastText;
           boolean editing;

           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
           }

           @Override
           public void afterTextChanged(Editable editable) {
               // Skips changes made while this watcher is handling one, and changes that leave the
               // text equal to the last one seen.
               if (editing || editable.toString().equals(String.valueOf(lastText))) {
                   return;
               }
               editing = true;
               lastText = editable.toString();
               // Removing before posting keeps at most one re-check queued, run after the current
               // change has finished.
               delayHandler.removeCallbacks(pendingTask);
               delayHandler.post(pendingTask);
               editing = false;
           }
    }
    private class DateClickListener implements View.OnClickListener {
        /** Opens the start or the end date's picker. */
        @Override
        public void onClick(View view) {
            // Hides the secure keyboard so it does not stay up behind the picker.
            currentInput.hideNow();
            if (view == startDateRow) {
                // A new picker per tap; its layout listener swaps in a new long-term box that
                // copies the old box's tick.
                startPicker = datePicker(new StartTimeSelectListener(Input4XInfoFragment.this),
                        new StartPickerLayoutListener(Input4XInfoFragment.this));
                startPicker.show();
            } else {
                endPicker = datePicker(new EndTimeSelectListener(Input4XInfoFragment.this),
                        new EndPickerLayoutListener(Input4XInfoFragment.this));
                endPicker.show();
            }
        }
    }

    /**
     * Submits the form: each input passes its check and both dates are chosen, else nothing goes
     * on; the four elements go to the flow's open request and the phone page follows.
     */
    private void submit() {
        // Stops at the first invalid item; a failing CheckedInputItem shows its message, a failing
        // plain item shows nothing.
        for (InputItem item : inputItems) {
            if (!item.isValid()) {
                return;
            }
        }
        String start = ((TextView) startDateRow).getText().toString();
        String end = ((TextView) endDateRow).getText().toString();
        // The end row holds a date or the long-term text, both non-empty, so only a date never
        // chosen stops here.
        if (start.isEmpty() || end.isEmpty()) {
            return;
        }
        OpenFlowManager manager = OpenFlowManager.getInstance();
        // Created on first use and kept on the flow manager, so later pages add to the same
        // builder.
        if (manager.openDataBuilder == null) {
            manager.openDataBuilder = new OpenData2.Builder();
        }
        // Name and ID number are trimmed by getText; the dates go as the rows show them, eight
        // digits or the long-term text for the end.
        manager.openDataBuilder.name(inputItems.get(0).getText()).idNum(inputItems.get(1).getText()).startDate(start).endDate(end);
        // Opens the phone page in a new ShowActivity; this page stays below it.
        ShowActivity.show(getActivity(), InputPhoneFragment.class);
    }

    /** With "长期" ticked in either picker, the end date is "长期". */
    private void applyLongTerm() {
        // Only the select listeners call this, so ticking a box changes the end row only once a
        // date is returned; with both boxes unticked the row keeps what was just written.
        if ((noEndDateBox != null && noEndDateBox.isChecked()) || (longTermBox != null && longTermBox.isChecked())) {
            ((TextView) endDateRow).setText(longTermText);
        }
    }

    private static String formatDate(Date date) {
        // Yields eight zero-padded digits, year then month then day.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }

    /**
     * Returns the helper made in onViewCreated, or null before that.
     */
    public SafeKeyboardHelper getKeyboardHelper() {
        return currentInput;
    }

    /** Clears the form. */
    private void clearForm() {
        // Each setText fires that field's watcher, so pendingTask disables submit again.
        nameEdit.setText("");
        idNumberEdit.setText("");
        ((TextView) startDateRow).setText("");
        ((TextView) endDateRow).setText("");
        // With both boxes dropped, the next picker layouts start unticked.
        noEndDateBox = null;
        longTermBox = null;
    }
    private class ResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearForm();
        }
    }
    /**
     * A text field and its maximum trimmed length, checked in order by submit.
     */
    static class InputItem {
        EditText editText;
        int maxLength;
        boolean changed;

        InputItem(EditText editText, int maxLength) {
            this.editText = editText;
            this.maxLength = maxLength;
        }

        /**
         * Filled and no longer than maxLength. CheckedInputItem adds its own check.
         */
        boolean isValid() {
            String text = getText();
            // Text of only spaces trims to empty and fails; a 31-character name fails against a
            // limit of 30.
            return !text.isEmpty() && text.length() <= maxLength;
        }

        String getText() {
            return editText.getText().toString().trim();
        }
    }
    /**
     * Set in onViewCreated: it runs pendingTask after a field changes.
     */
    private Handler delayHandler;
      /**
       * Run from onResume, onViewReady and after each field change; when getView is null, before
       * the view exists or after it is destroyed, the button is left alone.
       */
      private Runnable pendingTask = new Runnable() {
        /** The submit button is enabled once all four elements are filled. */
        @Override
        public void run() {
            View view = getView();
            if (view == null) {
                return;
            }
            // length() counts untrimmed characters, so a name of only spaces enables the button,
            // though submit then rejects it.
            view.findViewById(R.id.ctid_open_submit).setEnabled(nameEdit.length() > 0 && idNumberEdit.length() > 0
                    && ((TextView) startDateRow).length() > 0 && ((TextView) endDateRow).length() > 0);
        }
    };
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public Input4XInfoFragment() {
    }
}
