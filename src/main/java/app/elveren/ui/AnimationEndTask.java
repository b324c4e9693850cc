/*
 * Runnable that, when run, passes the rabbit view to its callback's onAnimationEnd; if the rabbit
 * has no callback set, it does nothing.
 */
package app.elveren.ui;

import com.tools.custom_view.AnimationAutumnRabbit;

public class AnimationEndTask implements Runnable{

    public final RabbitAnimationListener listener;

    public AnimationEndTask(RabbitAnimationListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.rabbit.getCallback() != null)
            listener.rabbit.getCallback().onAnimationEnd(listener.rabbit);
    }

}
