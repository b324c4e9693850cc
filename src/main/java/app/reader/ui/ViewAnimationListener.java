/*
 * Callback pair that receives the animated view when its animation starts and when it ends.
 */
package app.reader.ui;

import android.view.View;

public interface ViewAnimationListener {

    void onAnimationStart(View view);

    void onAnimationEnd(View view);
}
