/*
 * Puts an in-app keyboard, a SafeKeyboardView added to the given container, in place of the system
 * keyboard for registered EditTexts. The constructor builds letter, shifted, caps, symbol and
 * number keyboards, the view, the slide animations and a global focus watch on the anchor's view
 * tree. addEditor then hooks each editor's click, focus and touch, so the system keyboard is
 * hidden and a slide-in is posted. Key events reach keyboardActionListener, which edits the target
 * editor's text directly and drives the shift and symbol states through applyStates and
 * pickKeyboard. Show and hide run as Runnables on a main-looper Handler; release() detaches the
 * focus watch.
 */
package cn.galtatix.lib_open.ui.widgets.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.galtatix.lib_open.R;

import java.util.HashMap;

/**
 * 安全键盘辅助类
 */
public class SafeKeyboardHelper {

    /**
     * Static, so shared by every helper. It is true after a slide-in ends and false after a
     * slide-out ends or hideNow(); AnchorTouch hides the keyboard only while it is true.
     */
    private static boolean globalFlag;

    // ==================== 动画 ====================
    private TranslateAnimation showAnimation;           // 显示动画
    private TranslateAnimation hideAnimation;           // 隐藏动画
    private long lastActionTime;
    // ==================== 焦点与编辑器管理 ====================
    private EditText targetEditor;                       // 当前编辑框
    /**
     * Filled by mapLetterKeys: letter key code to its Key on the letter keyboard.
     */
    private SparseArray<Keyboard.Key> normalKeys;
    /**
     * Upper-case code to the matching Key on the caps keyboard.
     */
    private SparseArray<Keyboard.Key> shiftedKeys;
    /**
     * Letter code to upper-case code, for example 97 ('a') to 65 ('A'), applied in onKey while
     * shift or caps lock is on.
     */
    private SparseIntArray keyCodes;
    /**
     * FocusWatch switches only to editors found among this map's values.
     */
    private HashMap<Integer, EditText> editorsById;      // EditId -> EditText 映射
    /**
     * Editors whose input variation is a password, keyed by view id.
     */
    private HashMap<Integer, EditText> passwordEditors;
    private View.OnTouchListener touchListener;          // 触摸事件监听器
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;  // 全局焦点监听器
    private ViewTreeObserver treeObserver;            // 视图树观察者
    // ==================== 状态管理 ====================
    private KeyboardState shiftState;
    private KeyboardState symbolState;
    private int currentRow;
    private int currentColumn;
    // ==================== 辅助工具 ====================
    private float density;
    private int[] locationOnScreen;                      // 屏幕位置缓存
    private int[] windowLocation;                        // 窗口位置缓存
    private Vibrator vibrator;
    // ==================== UI 相关 ====================
    private View decorView;
    private SafeKeyboardView keyboardView;
    // ==================== 键盘类型与布局 ====================
    private Keyboard capsKeyboard;       // 大写键盘
    private Keyboard letterKeyboard;
    private Keyboard currentKeyboard;    // 当前键盘
    private Keyboard shiftedKeyboard;    // Shift键盘
    private Keyboard pinyinKeyboard;
    private Keyboard symbolKeyboard;     // 符号键盘
    private Keyboard numericKeyboard;    // 数字键盘
    private int keyIndex;
    private Drawable keyPressedBackground;
    private Drawable keyDownBackground;
    private Drawable keyMaskBackground;
    private Drawable keyBackground;
    /**
     * Both flags are derived from shiftState in applyStates: state 1 sets isShifted and state 2
     * sets isCapsLocked.
     */
    private boolean isShifted = false;                   // Shift按下标志
    private boolean isCapsLocked = false;                // CapsLock锁定标志
    /**
     * True from the start to the end of either slide animation.
     */
    private boolean isAnimating = false;
    /**
     * Becomes true only when the slide-in finishes, so a keyboard still sliding in counts as not
     * shown.
     */
    private boolean isVisible = false;
    /**
     * Deletes made during the current hold of the delete key; onPress resets it to 1.
     */
    private int keyRepeat = 1;
    /**
     * All show, hide, reset and repeat steps are posted here, so any of them can be cancelled with
     * removeCallbacks before it runs.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // ==================== 键盘按键处理 ====================
    private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] codes) {
            // Keys typed while no editor is targeted are dropped.
            if (targetEditor == null) {
                return;
            }
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    deleteBack();
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    toggleShift();
                    break;
                case Keyboard.KEYCODE_MODE_CHANGE:
                    toggleSymbols();
                    break;
                case Keyboard.KEYCODE_DONE:
                case Keyboard.KEYCODE_CANCEL:
                    // Done and Cancel both post a slide-out, as swipeDown does.
                    mainHandler.post(hideRunnable);
                    break;
                default:
                    // With shift or caps on, a mapped letter is swapped for its upper case: 97
                    // becomes 65 ('A'). Digits, symbols and any code not in keyCodes pass
                    // unchanged. The char cast makes each key one UTF-16 unit.
                    int code = (isShifted || isCapsLocked) && keyCodes.indexOfKey(primaryCode) >= 0
                            ? keyCodes.get(primaryCode) : primaryCode;
                    String text = String.valueOf((char) code);
                    onText(text);
                    // a single shift lasts for one letter
                    if (isShifted && !isCapsLocked && isLetter(text)) {
                        // Posted, so the reset runs after this key. resetStates clears both states
                        // and switches back to the plain letter keyboard. Caps lock is excluded by
                        // the check above, so it stays on.
                        mainHandler.post(resetRunnable);
                    }
                    break;
            }
        }

        @Override
        public void onPress(int primaryCode) {
            vibrate();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // A fresh hold starts at count 1. If the key is still down after 500 ms,
                // clearRunnable begins repeating, while onKey handles the single delete.
                keyRepeat = 1;
                mainHandler.postDelayed(clearRunnable, 500);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removing clearRunnable stops both the first pending repeat and a running chain,
                // because the runnable re-posts itself.
                mainHandler.removeCallbacks(clearRunnable);
            }
        }

        @Override
        public void onText(CharSequence text) {
            // For a number editor, "a" is rejected and "X" is accepted; see isAllowed.
            if (targetEditor == null || !isAllowed(text.toString())) {
                return;
            }
            Editable editable = targetEditor.getText();
            // Selection ends may come in either order and may be -1. min and max order them and
            // max(0, ...) clamps them, so a selection from 5 to 2 replaces 2..5, and text with no
            // cursor goes in at the start.
            int start = Math.max(0, Math.min(targetEditor.getSelectionStart(), targetEditor.getSelectionEnd()));
            int end = Math.max(0, Math.max(targetEditor.getSelectionStart(), targetEditor.getSelectionEnd()));
            editable.replace(start, end, text);
        }

        @Override
        public void swipeDown() {
            mainHandler.post(hideRunnable);
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };
    /**
     * The Runnables are fields so that the very same instance can later be removed from
     * mainHandler.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            slideIn();
        }
    };
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            slideOut();
        }
    };
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            resetStates();
        }
    };
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            // delete held down: one character at a time, faster after a few
                deleteBack();
                // After a 500 ms hold, deletes fall at 500, 600, 700, 800 and 900 ms. Once
                // keyRepeat passes 5 the gap shrinks to 50 ms.
                keyRepeat++;
                mainHandler.postDelayed(this, keyRepeat > 5 ? 50 : 100);
        }
    };
    // ==================== 配置参数 ====================
    private Context context;
    private LinearLayout container;
    private int offsetX;
    private int offsetY;
    /**
     * Its view tree carries the focus watch, a touch on it hides the keyboard, it is scrolled to
     * keep the editor visible, and its root view becomes decorView.
     */
    private View anchorView;                        // 根视图
    private View focusView;
    /**
     * Set only through the package-level constructor. When true, the keyboard top is computed from
     * the decor height instead of the view's window position.
     */
    private boolean fullScreen;

    // ==================== 构造函数 ====================
    public SafeKeyboardHelper(Context context, LinearLayout container, int offsetX, int offsetY, @NonNull View anchorView, @NonNull View focusView) {
        // The public form always passes fullScreen as false.
        this(context, container, offsetX, offsetY, anchorView, focusView, false, false);
    }

    SafeKeyboardHelper(Context context, LinearLayout container, int offsetX, int offsetY, @NonNull View anchorView, @NonNull View focusView, boolean fullScreen, boolean ignored) {
        // All configuration is assigned before initKeyboards(), initKeyboardView() and
        // initAnimations() run, because those instance methods can read these fields. Keep the
        // assignments first and keep that call order.
        this.context = context;
        this.container = container;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.anchorView = anchorView;
        this.focusView = focusView;
        this.fullScreen = fullScreen;
        // initKeyboardView calls useKeyboard(letterKeyboard), so the keyboards must exist first.
        // initAnimations registers the focus watch last, once the view is in place.
        initKeyboards();
        initKeyboardView();
        initAnimations();
    }

    /** Puts this keyboard on the view, with its shift shown. */
    private void useKeyboard(Keyboard keyboard) {
        currentKeyboard = keyboard;
        // The shift flag is set before setKeyboard, so the view draws the keyboard already in the
        // right case.
        showShift(keyboard);
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * The keyboard that the shift state (first) and the symbol state (second) give for this
     * editor goes on the view; true when it changed.
     */
    private boolean applyStates(KeyboardState first, KeyboardState second, EditText editText) {
        // The editor is set first, because pickKeyboard reads its input type through
        // isNumberInput.
        targetEditor = editText;
        isShifted = first.getState() == 1;
        isCapsLocked = first.getState() == 2;
        Keyboard next = pickKeyboard();
        // Same keyboard, for example pressing shift on a number editor, which stays numeric: only
        // the shift flag is refreshed and the keys redrawn, and the method returns false.
        if (next == currentKeyboard) {
            showShift(next);
            keyboardView.invalidateAllKeys();
            return false;
        }
        useKeyboard(next);
        return true;
    }

    /** A letter, which a single shift makes upper case. */
    private boolean isLetter(String tag) {
        // Character.isLetter also accepts non-Latin letters; labels longer than one character
        // never count.
        return tag.length() == 1 && Character.isLetter(tag.charAt(0));
    }

    /** Shows (true) or hides the keyboard for this editor; true when that is a change. */
    private boolean setShown(boolean value, EditText editText) {
        // Nothing to do when already in the requested state with no animation running. During an
        // animation the request passes, so a hide can take over a slide-in that is under way.
        if (value == isVisible && !isAnimating) {
            return false;
        }
        // The opposite pending request is dropped, so the latest call wins.
        mainHandler.removeCallbacks(value ? hideRunnable : showRunnable);
        if (value) {
            hideSystemKeyboard(editText);
        }
        mainHandler.post(value ? showRunnable : hideRunnable);
        return true;
    }

    private void showShift(Keyboard keyboard) {
        keyboard.setShifted(isShifted || isCapsLocked);
    }

    /** The keyboard for this editor, shown. */
    private void showFor(EditText editText) {
        // Switching editors resets shift and symbols, while refocusing the same editor keeps them.
        if (editText != targetEditor) {
            switchEditor(editText);
        }
        setShown(true, editText);
    }

    /** What the keyboard types may go into the editor: an ID number takes digits and X only. */
    private boolean isAllowed(final String tag) {
        if (!isNumberInput()) {
            return true;
        }
        // Every character must pass: "12X" is accepted and "1-2" is rejected. Editors without a
        // number or phone class accept anything.
        for (int i = 0; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (!Character.isDigit(c) && c != 'X' && c != 'x') {
                return false;
            }
        }
        return true;
    }

    /** The system keyboard stays away. */
    private void hideSystemKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the editor's window token, so this works once the editor is attached to a
            // window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** A new editor: plain states and its keyboard. */
    private void switchEditor(EditText editText) {
        shiftState.reset();
        symbolState.reset();
        // With both states plain, applyStates picks by input type alone: the number keyboard for
        // number or phone editors, otherwise the letter keyboard.
        applyStates(shiftState, symbolState, editText);
    }

    /** The keyboards, the states and the tools. */
    private void initKeyboards() {
        // Used to turn the 8-unit margin in scrollEditorIntoView into pixels.
        density = context.getResources().getDisplayMetrics().density;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        locationOnScreen = new int[2];
        windowLocation = new int[2];
        shiftState = new KeyboardState();
        symbolState = new KeyboardState();
        editorsById = new HashMap<>();
        passwordEditors = new HashMap<>();
        normalKeys = new SparseArray<>();
        shiftedKeys = new SparseArray<>();
        keyCodes = new SparseIntArray();
        // Three separate objects from one layout. Each keeps its own shift flag, and pickKeyboard
        // tells them apart by identity.
        letterKeyboard = new Keyboard(context, R.xml.ctid_keyboard_letter);
        shiftedKeyboard = new Keyboard(context, R.xml.ctid_keyboard_letter);
        capsKeyboard = new Keyboard(context, R.xml.ctid_keyboard_letter);
        symbolKeyboard = new Keyboard(context, R.xml.ctid_keyboard_symbol);
        numericKeyboard = new Keyboard(context, R.xml.ctid_keyboard_number);
        // Must run after the letter and caps keyboards are built.
        mapLetterKeys();
    }

    /** The editor takes this keyboard only. */
    private void takeOver(EditText editText) {
        // Stops the platform keyboard from opening on focus; click and focus go to this helper
        // instead.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(new EditorClick(this));
        editText.setOnFocusChangeListener(new EditorFocus(this));
        // Only the variation bits are compared, so TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        // is recorded.
        int variation = editText.getInputType() & InputType.TYPE_MASK_VARIATION;
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
            passwordEditors.put(editText.getId(), editText);
        }
    }

    /** The show and hide animations, and the focus watch over the screen. */
    private void initAnimations() {
        // Slides up from one full own height below to its place in 200 ms; the hide animation runs
        // the reverse.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(200);
        showAnimation.setAnimationListener(new SlideInListener(this));
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(new SlideOutListener(this));
        focusChangeListener = new FocusWatch(this);
        // Kept, so release() can remove the listener from the same observer it was added to.
        treeObserver = anchorView.getViewTreeObserver();
        treeObserver.addOnGlobalFocusChangeListener(focusChangeListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initKeyboardView() {
        keyboardView = new SafeKeyboardView(context);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyboardActionListener);
        // Starts hidden with the letter keyboard; slideIn makes it visible.
        keyboardView.setVisibility(View.GONE);
        useKeyboard(letterKeyboard);
        container.addView(keyboardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // One listener shared by every editor passed to attachTouch.
        touchListener = new EditorTouch(this);
        // setOnTouchListener replaces any listener the anchor already had.
        anchorView.setOnTouchListener(new AnchorTouch(this));
        decorView = anchorView.getRootView();
    }

    /** The letter keys, and the upper-case code of each. */
    private void mapLetterKeys() {
        for (Keyboard.Key key : letterKeyboard.getKeys()) {
            if (key.label != null && isLetter(key.label.toString())) {
                // For example, label "a" with code 97 puts key 97 and maps 97 to 65. Keys with no
                // label or a longer label, such as a space key, are skipped, and only codes[0] is
                // used.
                normalKeys.put(key.codes[0], key);
                keyCodes.put(key.codes[0], Character.toUpperCase(key.codes[0]));
            }
        }
        for (Keyboard.Key key : capsKeyboard.getKeys()) {
            if (key.label != null && isLetter(key.label.toString())) {
                // Caps keys are stored under the upper case of their first code, for example 65
                // for code 97.
                shiftedKeys.put(Character.toUpperCase(key.codes[0]), key);
            }
        }
    }

    /** Slides the keyboard in. */
    private void slideIn() {
        // Needs a target editor. Visibility is set before the animation starts so the slide can be
        // seen.
        if (isVisible || targetEditor == null) {
            return;
        }
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.startAnimation(showAnimation);
    }

    /** Slides the keyboard out. */
    private void slideOut() {
        if (keyboardView.getVisibility() != View.VISIBLE) {
            return;
        }
        // A held delete stops repeating once the keyboard starts to leave.
        mainHandler.removeCallbacks(clearRunnable);
        keyboardView.startAnimation(hideAnimation);
    }

    /** Shift and symbols off. */
    private void resetStates() {
        shiftState.reset();
        symbolState.reset();
        // Keeps the current editor, which may be null.
        applyStates(shiftState, symbolState, targetEditor);
    }

    /** Deletes the selection, or the character before the cursor. */
    private void deleteBack() {
        if (targetEditor == null) {
            return;
        }
        Editable editable = targetEditor.getText();
        int start = Math.min(targetEditor.getSelectionStart(), targetEditor.getSelectionEnd());
        int end = Math.max(targetEditor.getSelectionStart(), targetEditor.getSelectionEnd());
        // A negative selection is treated as a cursor at the end of the text.
        if (start < 0) {
            start = end = editable.length();
        }
        // With text "abc": cursor at 3 deletes "c", selection 1..3 deletes "bc", and cursor at 0
        // deletes nothing.
        if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    /** Where the anchor and the keyboard are on the screen. */
    private void measureLocations() {
        anchorView.getLocationOnScreen(locationOnScreen);
        // The keyboard's position within the window is the one scrollEditorIntoView reads.
        keyboardView.getLocationInWindow(windowLocation);
    }

    /** A short buzz for a key. */
    private void vibrate() {
        if (vibrator != null && vibrator.hasVibrator()) {
            // A 20 ms buzz, only on devices that report a vibrator.
            vibrator.vibrate(20);
        }
    }

    /** Scrolls the anchor so that the editor stays above the keyboard. */
    private void scrollEditorIntoView() {
        if (targetEditor == null) {
            return;
        }
        measureLocations();
        int[] editorLocation = new int[2];
        targetEditor.getLocationInWindow(editorLocation);
        // Example: editor top 900, height 100, offsetY 20 and keyboard top 950 give covered = 70.
        // At density 2 the anchor then scrolls by 70 + 16 = 86 px. keyboardTop > 0 skips a
        // keyboard not yet placed.
        int keyboardTop = fullScreen ? decorView.getHeight() - keyboardView.getHeight() : windowLocation[1];
        int covered = editorLocation[1] + targetEditor.getHeight() + offsetY - keyboardTop;
        if (covered > 0 && keyboardTop > 0) {
            anchorView.scrollBy(0, covered + (int) (8 * density));
        }
    }

    /** Drops what is still queued. */
    private void dropPending() {
        // hideRunnable is left alone, so the slide-out end that calls this cannot cancel a hide
        // that is queued. hideNow removes it separately.
        mainHandler.removeCallbacks(showRunnable);
        mainHandler.removeCallbacks(resetRunnable);
        mainHandler.removeCallbacks(clearRunnable);
    }

    /** Shift: once, then locked, then off. */
    private void toggleShift() {
        // Cycles 0, 1, 2, 0: one letter in upper case, then caps lock, then off.
        shiftState.setState((shiftState.getState() + 1) % 3);
        shiftState.setCode(Keyboard.KEYCODE_SHIFT);
        applyStates(shiftState, symbolState, targetEditor);
    }

    /** Letters and symbols in turn. */
    private void toggleSymbols() {
        // Toggles between 0 and 1; the number keyboard still wins for number editors.
        symbolState.setState(symbolState.getState() == 0 ? 1 : 0);
        symbolState.setCode(Keyboard.KEYCODE_MODE_CHANGE);
        applyStates(shiftState, symbolState, targetEditor);
    }

    /** The keyboard for the editor and the states. */
    private Keyboard pickKeyboard() {
        // Order of choice: number keyboard, then symbols, then caps, then shifted, then letters.
        if (isNumberInput()) {
            return numericKeyboard;
        }
        if (symbolState.getState() != 0) {
            return symbolKeyboard;
        }
        if (isCapsLocked) {
            return capsKeyboard;
        }
        return isShifted ? shiftedKeyboard : letterKeyboard;
    }

    /** The editor takes numbers (an ID number, a phone). */
    private boolean isNumberInput() {
        if (targetEditor == null) {
            return false;
        }
        // Only the class bits count, so a number password editor still gets the number keyboard.
        int inputClass = targetEditor.getInputType() & InputType.TYPE_MASK_CLASS;
        return inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE;
    }

    /** Hides the keyboard at once. */
    public void hideNow() {
        // Unlike hide(true) there is no animation: pending steps are dropped and the view is gone
        // at once. This also clears the static flag for every instance.
        dropPending();
        mainHandler.removeCallbacks(hideRunnable);
        keyboardView.clearAnimation();
        keyboardView.setVisibility(View.GONE);
        isAnimating = false;
        isVisible = false;
        globalFlag = false;
    }

    /** Puts an editor under this keyboard. */
    public void addEditor(final int editorId, EditText editText) {
        // Keyed by the caller's id, not the view id. The editor's click, focus and touch listeners
        // are replaced.
        editorsById.put(editorId, editText);
        takeOver(editText);
        attachTouch(editText);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attachTouch(EditText editor) {
        // Returns false, so the editor still handles its own touches, such as placing the cursor.
        editor.setOnTouchListener(touchListener);
    }

    /** Hides the keyboard (sliding out when value); true when it was showing, e.g. for Back. */
    public boolean hide(boolean value) {
        // Returns false when nothing is on screen, so a caller such as a Back handler can go on
        // with its own handling.
        if (!isVisible && keyboardView.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (value) {
            // The editor argument matters only for showing, so a null target is harmless here.
            setShown(false, targetEditor);
        } else {
            hideNow();
        }
        return true;
    }

    /** The keyboard is showing. */
    public boolean isShowing() {
        return isVisible;
    }

    /** Lets go of the screen: the focus watch and anything queued. */
    public void release() {
        hideNow();
        // A dead observer cannot take the removal, so the anchor's current observer is used
        // instead.
        if (treeObserver != null && treeObserver.isAlive()) {
            treeObserver.removeOnGlobalFocusChangeListener(focusChangeListener);
        } else {
            anchorView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        }
        editorsById.clear();
        passwordEditors.clear();
    }

    private static class SlideInListener implements Animation.AnimationListener {
        final SafeKeyboardHelper helper;

        SlideInListener(SafeKeyboardHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            helper.isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            helper.isAnimating = false;
            // The keyboard counts as visible only now that it has arrived.
            helper.isVisible = true;
            globalFlag = true;
            // Scrolling happens after the keyboard is in its final place, where its position can
            // be measured.
            helper.scrollEditorIntoView();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private static class SlideOutListener implements Animation.AnimationListener {
        final SafeKeyboardHelper helper;

        SlideOutListener(SafeKeyboardHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            helper.isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            helper.isAnimating = false;
            // GONE is set only after the slide finishes, so the slide-out can be seen.
            helper.keyboardView.setVisibility(View.GONE);
            helper.isVisible = false;
            globalFlag = false;
            helper.dropPending();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private static class EditorClick implements View.OnClickListener {
        final SafeKeyboardHelper helper;

        EditorClick(SafeKeyboardHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onClick(View v) {
            // The cast holds because this listener is only set on EditTexts by takeOver.
            helper.showFor((EditText) v);
        }
    }

    private static class EditorTouch implements View.OnTouchListener {
        final SafeKeyboardHelper helper;

        EditorTouch(SafeKeyboardHelper helper) {
            this.helper = helper;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a down event hides the system keyboard; returning false keeps normal editor
                // handling.
                helper.hideSystemKeyboard((EditText) v);
            }
            return false;
        }
    }

    private static class FocusWatch implements ViewTreeObserver.OnGlobalFocusChangeListener {
        final SafeKeyboardHelper helper;

        FocusWatch(SafeKeyboardHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // Focus moving between registered editors switches the target without showing
            // anything; a focus change to any other view hides a visible keyboard.
            if (newFocus instanceof EditText && helper.editorsById.containsValue(newFocus)) {
                if (newFocus != helper.targetEditor) {
                    helper.switchEditor((EditText) newFocus);
                }
            } else if (helper.isVisible) {
                helper.mainHandler.post(helper.hideRunnable);
            }
        }
    }

    private static class AnchorTouch implements View.OnTouchListener {
        final SafeKeyboardHelper helper;

        AnchorTouch(SafeKeyboardHelper helper) {
            this.helper = helper;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Hides on a press on the anchor only when the keyboard is fully shown and not moving.
            if (event.getAction() == MotionEvent.ACTION_DOWN && globalFlag
                    && helper.isVisible && !helper.isAnimating) {
                helper.mainHandler.post(helper.hideRunnable);
            }
            return false;
        }
    }

    private static class ShowIfFocused implements Runnable {
        final SafeKeyboardHelper helper;
        final EditText editText;

        ShowIfFocused(SafeKeyboardHelper helper, EditText editText) {
            this.helper = helper;
            this.editText = editText;
        }

        @Override
        public void run() {
            // Focus can move away within the 100 ms delay; in that case nothing is shown.
            if (editText.hasFocus()) {
                helper.showFor(editText);
            }
        }
    }

    private static class EditorFocus implements View.OnFocusChangeListener {
        final SafeKeyboardHelper helper;

        EditorFocus(SafeKeyboardHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                helper.hideSystemKeyboard((EditText) v);
                // The system keyboard is hidden at once; the in-app keyboard follows 100 ms later,
                // if the editor still has focus then.
                helper.mainHandler.postDelayed(new ShowIfFocused(helper, (EditText) v), 100);
            }
        }
    }
}
