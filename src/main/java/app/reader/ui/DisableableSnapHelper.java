/*
 * LinearSnapHelper whose snapping can be switched off with a public flag.
 */
package app.reader.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DisableableSnapHelper extends LinearSnapHelper {

    /**
     * While true, the snap distance is {0, 0}, so no snap scroll is applied; otherwise
     * LinearSnapHelper computes the distance.
     */
    public boolean snapDisabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView) {
        int[] out = new int[2];
        if (snapDisabled) {
            out[0] = 0;
            out[1] = 0;
            return out;
        }

        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
