/*
 * Converts dp lengths to pixels using the display density of the held Context's resources.
 */
package app.state;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;

public final class ContextDensityConverter implements DensityConverter {
    public final Context context;

    public ContextDensityConverter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public float dpToPx(float dp) {
        // For density 2.0, 10 dp gives 20 px; for density 1.5, 10 dp gives 15 px.
        Resources resources = this.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        return dp * resources.getDisplayMetrics().density;
    }
}
