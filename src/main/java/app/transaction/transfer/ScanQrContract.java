package app.transaction.transfer;

import android.content.Context;
import android.content.Intent;

import com.king.zxing.CaptureActivity;

import app.text.TextHelpers;

public final class ScanQrContract extends d1.a.f.f.a {
    public final TransferL1Content owner;

    public ScanQrContract(TransferL1Content owner) {
        this.owner = owner;
    }

    @Override
    public Intent a(Context context, Object input) {
        r0.b0.c.l.e(context, "context");
        return new Intent(owner.fragment.o0(), CaptureActivity.class);
    }

    /**
     * Removes blanks from the scanned text and makes it start with "0x".
     */
    @Override
    public Object c(int i, Intent intent) {
        // A missing intent or missing result gives an empty string, never null.
        String stringExtra = intent != null ? intent.getStringExtra("SCAN_RESULT") : null;
        String str = "";
        if (stringExtra != null) {
            // Spaces and tabs anywhere in the text are removed, e.g. " 0xab cd" becomes "0xabcd".
            String address = r0.g0.g.y(r0.g0.g.y(stringExtra, " ", "", false, 4), "\t", "", false, 4);
            if (r0.g0.g.G(address, "0x", false, 2)) {
                str = address;
            } else if (r0.g0.g.d(address, "0x", false, 2)) {
                // When "0x" appears later in the text, everything before it is cut, e.g.
                // "pay:0xab" gives "0xab".
                str = address.substring(r0.g0.g.m(address, "0x", 0, false, 6));
                r0.b0.c.l.d(str, "(this as java.lang.String).substring(startIndex)");
            } else {
                // Otherwise the prefix is added, e.g. "ab12" becomes "0xab12".
                str = TextHelpers.concatTwoStrings("0x", address);
            }
        }
        return str;
    }
}
