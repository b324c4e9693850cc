/*
 * Inserts a bracketed expression tag into the activity's content field when a grid item is tapped,
 * or deletes backwards from the cursor for the delete entry. The insert path rebuilds the whole
 * text and then scans every pattern in FaceEmojiMap.faceMap to attach a DrawableSpan over each
 * match. The delete path removes a whole tag when the text just before the cursor is one
 * FaceEmojiMap recognises, and otherwise removes one character. Both paths read and write the
 * field through Speek_HelpActivity.getContentEdit and rely on its current selection.
 */
package app.listener;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import app.reader.ui.DrawableSpan;
import app.reader.ui.FaceEmojiMap;
import app.speak.adapter.ExpressionAdapter;

import com.example.stk.Speek_HelpActivity;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

    public final ExpressionAdapter adapter;
    public final Speek_HelpActivity activity;

    public ExpressionItemClickListener(Speek_HelpActivity speek_HelpActivity, ExpressionAdapter adapter) {
        this.activity = speek_HelpActivity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the expression name; the `!=` test against the "delete_expression" literal
        // picks between inserting and deleting.
        String filename = adapter.getItem(position);
        try {
            if (filename != "delete_expression") {

                // The tag goes in at the selection start only, so any selected text is kept rather
                // than replaced.
                int start = Speek_HelpActivity.getContentEdit(activity).getSelectionStart();
                String content = Speek_HelpActivity.getContentEdit(activity).getText().toString();
                String tmpStr = content.substring(0, start);
                String endStr = content.substring(start, content.length());
                // Example: content "ab", cursor 1, filename "x" gives "a[x]b".
                content = tmpStr + "[" + filename + "]" + endStr;
                // Rebuilt from plain text, so it starts with no spans and every image span is set
                // again for the whole content.
                SpannableString spannableString = new SpannableString(content);
                for (Map.Entry<Pattern, Integer> entry : FaceEmojiMap.faceMap.entrySet()) {
                    // Each face pattern is run over the full text, so tags inserted earlier get
                    // their images back too.
                    Matcher matcher = entry.getKey().matcher(spannableString);

                    while (matcher.find()) {
                        // Drop image spans inside the match; stop at the first one reaching outside it
                        boolean set = true;
                        // Any ImageSpan found here was set by an earlier match in this same loop,
                        // since the string started with none.
                        for (ImageSpan span : spannableString.getSpans(
                                matcher.start(), matcher.end(), ImageSpan.class)) {
                            if (spannableString.getSpanStart(span) >= matcher.start()
                                    && spannableString.getSpanEnd(span) <= matcher.end()) {
                                spannableString.removeSpan(span);
                            } else {
                                set = false;
                                break;
                            }
                        }
                        // A span that reaches past this match is left in place and this match gets
                        // no image, so overlapping matches never stack.
                        if (set) {
                            spannableString
                                    .setSpan(
                                            new DrawableSpan(Speek_HelpActivity.getActivity(activity), entry.getValue()),
                                            matcher.start(), matcher.end(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // 特殊文字处理,将表情等转换一下
                Speek_HelpActivity.getContentEdit(activity).setText(spannableString);
                // 将选择符号置后
                tmpStr += "[" + filename + "]";
                // The cursor goes just after the inserted tag; in the "a[x]b" example it lands at
                // 4.
                Speek_HelpActivity.getContentEdit(activity).setSelection(tmpStr.length());
            } else {
                // With an empty field there is nothing to delete and the tap does nothing.
                if(!TextUtils.isEmpty(Speek_HelpActivity.getContentEdit(activity).getText())){
                    int selection = Speek_HelpActivity.getContentEdit(activity).getSelectionStart();
                    // A cursor at 0 has no character before it, so nothing is deleted.
                    if (selection > 0) {
                        String text = Speek_HelpActivity.getContentEdit(activity).getText().toString().substring(0, selection);
                        if (text.endsWith("]")) {
                            // Searches back for the opening bracket of the tag that ends at the
                            // cursor.
                            int start = text.lastIndexOf("[");
                            if (start != -1) {
                                // The checked text includes both brackets; for "hi[smile]" with
                                // the cursor at 9, start is 2 and the check runs on "[smile]",
                                // which is deleted as a whole if recognised.
                                if (FaceEmojiMap.containsFace(text.substring(start, selection).toString())) {
                                    Speek_HelpActivity.getContentEdit(activity).getEditableText().delete(start, selection);
                                } else {
                                    // An unrecognised bracketed text loses only its closing
                                    // bracket.
                                    Speek_HelpActivity.getContentEdit(activity).getEditableText().delete(selection - 1, selection);
                                }
                            } else {
                                Speek_HelpActivity.getContentEdit(activity).getEditableText().delete(selection - 1, selection);
                            }
                        } else {
                            Speek_HelpActivity.getContentEdit(activity).getEditableText().delete(selection - 1, selection);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any failure, such as a selection outside the text, is only logged, so the tap then
            // changes nothing further.
            e.printStackTrace();
        }
    }
}
