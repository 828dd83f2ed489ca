/*
 * Adapts a list of TestItem to an Android list view. Each row shows the item's description as a
 * centred 24sp TextView, white on blue.
 */
package app.debug.wallet;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.meltanor.wallet.R;

public final class TestItemAdapter extends BaseAdapter {
    public final List<TestItem> testItems;

    public TestItemAdapter(List<TestItem> testItems) {
        super();
        this.testItems = testItems;
    }

    @Override
    public int getCount() {
        return testItems.size();
    }

    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new TextView is built on every call, so rows are never
        // recycled.
        TextView textView = new TextView(parent.getContext());
        textView.setText(testItems.get(position).description);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
        // Padding is in raw pixels, unlike the text size, which is given in sp.
        textView.setPadding(20, 20, 20, 20);
        textView.setTextColor(parent.getContext().getResources().getColor(R.color.white));
        textView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.text_blue));
        return textView;
    }
}
