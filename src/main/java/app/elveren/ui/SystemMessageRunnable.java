/*
 * Adds a system message to the outer view's comment list, with a fixed label in commentContent and
 * the text in commentAuthor, matching ParseMessageRunnable. An exception is printed, and the item
 * is dropped.
 */
package app.elveren.ui;

import com.tools.custom_view.ElveRenParentView;

public class SystemMessageRunnable implements Runnable {
    public final ElveRenParentView.WebJsBridge receiver;
    public final String text;

    public SystemMessageRunnable(ElveRenParentView.WebJsBridge bridge, String text) {
        this.receiver = bridge;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            ElveRenParentView.CommentItem item = receiver.outer
                    .new CommentItem();
            item.commentContent = "系统消息";
            item.commentAuthor = text;
            ElveRenParentView.addCommentItem(receiver.outer, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
