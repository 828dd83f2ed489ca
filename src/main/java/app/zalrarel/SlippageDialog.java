/*
 * Bottom popup for choosing swap slippage as a fraction, either from four presets or as a custom
 * percentage. The layout is inflated once in the constructor and wired to three listeners. The
 * radio and text listeners share a flag and both write this dialog's slippage field, and the
 * confirm listener reads it. The radio group, input and PopupWindow are resolved lazily from that
 * one view, so show() creates the window on first use.
 */
package app.zalrarel;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;



import java.math.BigDecimal;

import org.meltanor.wallet.R;


public final class SlippageDialog {
    /**
     * The public type is narrowed to Function1<BigDecimal, Unit> by the unchecked cast in the
     * constructor.
     */
    public final Function1<BigDecimal, Unit> onSlippageSelected;
    public final Function0<Unit> onDismiss;
    public final View slippageSetupView;

    /**
     * Typed as a raw Lazy, so every use casts the value to PopupWindow.
     */
    public final Lazy popupWindow;
    public final Lazy radioGroup;
    public final Lazy slippageInput;

    // Default
    public BigDecimal slippage = new BigDecimal(String.valueOf(0.005));

    public final RadioGroup getRadioGroup() {
        return (RadioGroup) radioGroup.getValue();
    }

    /**
     * Stores the incoming slippage, shows the window, then syncs the controls to it.
     */
    public final void show(View rootView, BigDecimal slippage) {
        this.slippage = slippage;
        ((PopupWindow) this.popupWindow.getValue()).showAtLocation(rootView, 80, 0, 0);
        // compareTo ignores scale, so 0.0050 still selects the 0.005 preset.
        if (slippage.compareTo(new BigDecimal(String.valueOf(0.001))) == 0) {
            this.getRadioGroup().check(R.id.rb_1);
            return;
        }
        if (slippage.compareTo(new BigDecimal(String.valueOf(0.005))) == 0) {
            this.getRadioGroup().check(R.id.rb_2);
            return;
        }
        if (slippage.compareTo(new BigDecimal(String.valueOf(0.01))) == 0) {
            this.getRadioGroup().check(R.id.rb_3);
            return;
        }
        if (slippage.compareTo(new BigDecimal(String.valueOf(0.05))) == 0) {
            this.getRadioGroup().check(R.id.rb_4);
            return;
        }

        // For a non-preset value the radios are cleared and the field shows it as a percentage.
        // For example, 0.02 times 100 gives "2.00", and the text watcher turns that back into
        // 0.02.
        this.getRadioGroup().check(View.NO_ID);
        ((EditText) this.slippageInput.getValue()).setText(slippage.multiply(BigDecimal.valueOf((long) 100)).toPlainString());
    }

    @SuppressWarnings("unchecked")
    public SlippageDialog(FragmentActivity activity, Function1<? super BigDecimal, Unit> onSlippage, Function0<Unit> onDismiss) {
        this.onSlippageSelected = (Function1<BigDecimal, Unit>) onSlippage;
        this.onDismiss = onDismiss;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_setup_exchange_float, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ((PopupWindow) SlippageDialog.this.popupWindow.getValue()).dismiss();
            }
        });

        RadioGroup rg_float = view.findViewById(R.id.rg_float);
        EditText et_float = view.findViewById(R.id.et_float);
        // Shared between the radio listener and the text watcher: true after the user types a
        // value, which makes the radio listener ignore preset checks; a -1 check resets it to
        // false.
        Ref.BooleanRef changedFlag = new Ref.BooleanRef();
        changedFlag.element = (boolean) false;
        rg_float.setOnCheckedChangeListener(new SlippageRadioListener(changedFlag, et_float, this, activity));
        et_float.addTextChangedListener(new SlippageTextWatcher(changedFlag, rg_float, et_float, this, activity));
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new SlippageConfirmListener(et_float, this, activity));
        // The lazy loaders below read this field, so it must be assigned before any of them is
        // first evaluated.
        this.slippageSetupView = view;

        final class RadioGroupLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Returns the same RadioGroup the local rg_float refers to, since both come from
                // the single inflated view.
                View found = SlippageDialog.this.slippageSetupView.findViewById(R.id.rg_float);
                return (RadioGroup) found;
            }

            RadioGroupLoader() {
                super(0);
            }
        }
        this.radioGroup = LazyKt.lazy(new RadioGroupLoader());

        final class SlippageInputLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                View found = SlippageDialog.this.slippageSetupView.findViewById(R.id.et_float);
                return (EditText) found;
            }

            SlippageInputLoader() {
                super(0);
            }
        }
        this.slippageInput = LazyKt.lazy(new SlippageInputLoader());
        // The window is built on first getValue(), by show() or by a close or confirm click.
        this.popupWindow = LazyKt.lazy(new PopupWindowFactory(this));
    }

    // Builds the bottom popup lazily; its dismiss listener needs access to the owning dialog
    public static final class PopupWindowFactory extends Lambda implements Function0 {
        public final SlippageDialog dialog;

        @Override
        public Object invoke() {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the last argument
            // makes the window focusable.
            PopupWindow popupWindow = new PopupWindow(dialog.slippageSetupView, -1, -2, true);
            popupWindow.setFocusable(true);
            // A transparent ColorDrawable gives the window a background, which outside-touch
            // dismissal relies on.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
            // Every dismissal path, including outside touches, the close icon and confirm, ends in
            // the dialog's onDismiss callback.
            popupWindow.setOnDismissListener(new SlippagePopupDismissListener(this));
            return popupWindow;
        }

        public PopupWindowFactory(SlippageDialog dialog) {
            super(0);
            this.dialog = dialog;
        }
    }
}
