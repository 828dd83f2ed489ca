/*
 * Confirm button handler for the slippage popup. It refuses to close while nothing usable is
 * chosen. Otherwise it dismisses the popup and reports the dialog's current slippage through
 * onSlippageSelected.
 */
package app.zalrarel;

import androidx.fragment.app.FragmentActivity;

import kotlin.text.StringsKt;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;


import java.math.BigDecimal;

import org.meltanor.wallet.R;


public final class SlippageConfirmListener implements View.OnClickListener {
    public final EditText input;
    public final SlippageDialog dialog;
    public final FragmentActivity activity;

    @Override
    public final void onClick(View view) {
        // It blocks only when the custom field is blank and the stored slippage is exactly zero
        // (compareTo ignores scale). A blank field with a preset value already chosen passes.
        if (StringsKt.isBlank(this.input.getText().toString()) && this.dialog.slippage.compareTo(BigDecimal.ZERO) == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.hint_please_input_max_float), Toast.LENGTH_SHORT).show();
            return;
        }
        ((PopupWindow) this.dialog.popupWindow.getValue()).dismiss();
        this.dialog.onSlippageSelected.invoke(this.dialog.slippage);
    }

    public SlippageConfirmListener(EditText input, SlippageDialog dialog, FragmentActivity activity) {
        this.input = input;
        this.dialog = dialog;
        this.activity = activity;
    }
}
