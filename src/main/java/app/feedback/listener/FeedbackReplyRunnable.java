package app.feedback.listener;

import android.text.TextUtils;

import com.example.stk.ProblemFeedBackActivity;

/**
 * Opens the reply panel for a thread (topic is its talk id) or for a reply (topic is the reply
 * id, name the person answered); the submit sends to that target.
 */
public class FeedbackReplyRunnable implements Runnable {
    public final ProblemFeedBackActivity activity;
    public final String topic;
    public final String name;

    public FeedbackReplyRunnable(ProblemFeedBackActivity activity, String topic, String name) {
        this.activity = activity;
        this.topic = topic;
        this.name = name;
    }

    @Override
    public void run() {
        activity.replyTarget = topic;
        ProblemFeedBackActivity.getContentEdit(activity).setHint(TextUtils.isEmpty(name) ? "回复：" : "回复" + name + "：");
        activity.scrollToBottom();
    }
}
