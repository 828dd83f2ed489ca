/*
 * Activity result contract that launches CaptureActivity from the owner fragment's activity and
 * turns the scanned text into a 0x-prefixed string with spaces and tabs removed. createIntent
 * ignores the context it is given. parseResult reads the SCAN_RESULT extra, and the matching of 0x
 * is case-sensitive, so 0X is not recognised.
 */
package app.transaction.transfer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.king.zxing.CaptureActivity;

import kotlin.text.StringsKt;

import app.text.TextHelpers;

public final class ScanQrContract extends ActivityResultContract<Void, String> {
    public final TransferL1Content owner;

    public ScanQrContract(TransferL1Content owner) {
        this.owner = owner;
    }

    public ScanQrContract(BaseTransferFragment fragment) {
        this(new TransferL1Content(fragment));
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(owner.fragment.requireActivity(), CaptureActivity.class);
    }

    /**
     * Removes blanks from the scanned text and makes it start with "0x".
     */
    @Override
    public String parseResult(int i, Intent intent) {
        // A null intent or a missing extra makes the result the empty string.
        String stringExtra = intent != null ? intent.getStringExtra("SCAN_RESULT") : null;
        String str = "";
        if (stringExtra != null) {
            String address = StringsKt.replace(StringsKt.replace(stringExtra, " ", "", false), "\t", "", false);
            // Example: "ab 0x12" becomes "ab0x12", which contains 0x but does not start with it,
            // so it is cut to "0x12"; "12" becomes "0x12"; "0x12" is kept as is.
            if (StringsKt.startsWith(address, "0x", false)) {
                str = address;
            } else if (StringsKt.contains(address, "0x", false)) {
                str = address.substring(StringsKt.indexOf(address, "0x", 0, false));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "(this as java.lang.String).substring(startIndex)");
            } else {
                str = TextHelpers.concatTwoStrings("0x", address);
            }
        }
        return str;
    }
}
