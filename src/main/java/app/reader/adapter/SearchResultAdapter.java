/*
 * Lists search hits in a book, showing each hit's keyword coloured within a short context of up to
 * 50 characters on each side. The constructor and setResults copy the given list into a new one
 * and store the keyword; getView builds an HTML snippet from each ChapterPosition's text and
 * offset. Colours switch between day and night sets in setNightMode and the constructor.
 */
package app.reader.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.ChapterPosition;
import app.reader.anim.TextUtils2;

import com.shengcai.kqyx.R;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    public ArrayList<ChapterPosition> results;
    public Activity activity;
    public int textColor = Color.parseColor("#595757");
    /**
     * A hex string rather than an int because it is written into an HTML font tag.
     */
    public String keywordColorHex = "#c30d23";
    public int backgroundColor = Color.parseColor("#ffffff");
    public String keyword;

    public SearchResultAdapter(Activity activity, ArrayList<ChapterPosition> results, boolean nightMode, String keyword){
        this.activity = activity;
        // Copies the caller's list, so later changes to it do not alter the rows; the
        // ChapterPosition objects are shared.
        this.results = new ArrayList<>();

        for(int i = 0; i < results.size(); i++) {
            this.results.add(results.get(i));
        }
        this.keyword = keyword;

        if(nightMode){
            textColor = Color.parseColor("#9ca1a6");
            keywordColorHex = "#3e6e9c";
            backgroundColor = Color.parseColor("#1d1d1f");
        }
    }

    /**
     * All three colours are replaced together, and notifying re-applies them to visible rows.
     */
    public void setNightMode(boolean nightMode)  {
        if(nightMode){
            textColor = Color.parseColor("#9ca1a6");
            keywordColorHex = "#3e6e9c";
            backgroundColor = Color.parseColor("#1d1d1f");
        } else {
            textColor = Color.parseColor("#595757");
            keywordColorHex = "#c30d23";
            backgroundColor = Color.parseColor("#ffffff");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Guards against a null list by reporting no rows.
        return (results != null) ? results.size(): 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class SearchResultViewHolder {
        public TextView textView = null;
    }


    @Override
    public Object getItem(int position) {
        // An empty list yields null rather than an index error.
        if(results != null && results.size() > 0){
            return results.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new SearchResultViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.epub_search_result_list_item, parent, false);

            viewHolder.textView = (TextView) convertView.findViewById(R.id.search_tv_key_word);
            convertView.setTag(viewHolder);

        }
        else
        {
            viewHolder = (SearchResultViewHolder) convertView.getTag();
        }
        // Colours are applied on every bind so recycled rows follow the current mode.
        viewHolder.textView.setTextColor(textColor);
        convertView.setBackgroundColor(backgroundColor);
        ChapterPosition position1 = results.get(position);
        if(position1 != null)
        {
            // Offset is where the keyword starts in the hit's text; the text before it is the
            // prefix.
            String prefix = position1.text.substring(0, position1.offset);
            // A prefix over 50 characters keeps only its last 50, with "..." in front.
            if(prefix.length() > 50) {
                prefix = TextUtils2.newBuilderFrom("...").append(prefix.substring(prefix.length() - 50)).toString();
            }
            // The suffix starts after the keyword's length, so offset and keyword must describe
            // the same match.
            String suffix = position1.text.substring(position1.offset + keyword.length());
            // Example: text of 200, offset 80, keyword of 2 gives a prefix of "..." plus chars 30
            // to 79 and a suffix of chars 82 to 131 plus "...".
            if(suffix.length() > 50){
                suffix = suffix.substring(0, 50) + "...";
            }
            // The keyword shown comes from the adapter, not from the text, wrapped in a font tag
            // in the current keyword colour.
            String text = TextUtils2.buildTwo(prefix,"<font color=").append(keywordColorHex).append(">").append(keyword).append("</font>").append(suffix).toString();
            // Html.fromHtml turns the font tag into a colour span for the TextView.
            Spanned spanned = Html.fromHtml(text);
            viewHolder.textView.setText(spanned);
        }

        return convertView;
    }

    public void setResults(String keyword, ArrayList<ChapterPosition> results){
        // Replaces the list with a copy and stores the new keyword before notifying, so every row
        // is rebuilt with both.
        this.results = new ArrayList<>();

        for(int i = 0; i < results.size(); i++) {
            this.results.add(results.get(i));
        }
        this.keyword = keyword;
        notifyDataSetChanged();

    }
}
