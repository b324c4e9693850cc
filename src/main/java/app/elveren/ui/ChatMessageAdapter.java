package app.elveren.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.bean.FriendSpeakBean;
import com.tools.bean.ReplyBean;
import com.tools.custom_view.ElveRenParentView;

/**
 * The gift view's chat: one row per message of ElveRenParentView's chat messages, newest first,
 * with its replies under it. A row carries its index as its tag; tapping it sends the typed text
 * as a reply to that message (the view's replyClickListener).
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ElveRenParentView chatView;

    public ChatMessageAdapter(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public int getItemCount() {
        return ElveRenParentView.getChatMessages(chatView).size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setTextColor(0xFF333333);
        row.setPadding(24, 12, 24, 12);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendSpeakBean message = ElveRenParentView.getChatMessages(chatView).get(position);
        StringBuilder text = new StringBuilder(message.getNickName() + "：" + message.getContent());
        for (ReplyBean reply : message.getReplies()) {
            text.append("\n    ").append(reply.getNickName()).append("回复").append(reply.getToNickName())
                    .append("：").append(reply.getReplyContent());
        }
        ((TextView) holder.itemView).setText(text);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(chatView.replyClickListener);
    }
}
