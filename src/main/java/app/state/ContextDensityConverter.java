package app.state;

import android.content.Context;
import android.content.res.Resources;

public final class ContextDensityConverter implements DensityConverter {
    public final Context context;

    public ContextDensityConverter(Context context) {
        r0.b0.c.l.e(context, "context");
        this.context = context;
    }

    @Override
    public float dpToPx(float dp) {
        Resources resources = this.context.getResources();
        r0.b0.c.l.d(resources, "context.resources");
        // Scales by display density with no rounding, e.g. 10 dp at density 2.75 gives 27.5 px.
        return dp * resources.getDisplayMetrics().density;
    }
}
