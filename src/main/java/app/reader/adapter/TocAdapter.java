/*
 * Shows a book's table of contents, indenting each entry by its level and greying entries beyond
 * the free count with a fee icon. freeCount comes from updateFreeCount or setChapters: in VIP mode
 * it is the chapter count, otherwise one past the first chapter that is not local. getView colours
 * each row from that count, then highlights the current chapter.
 */
package app.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.model.BookInfo;
import app.reader.ui.ResultCodes;

import com.shengcai.kqyx.R;

import java.util.ArrayList;

public class TocAdapter extends BaseAdapter {
    public ArrayList<BookInfo> chapters = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Row index to highlight; set only through setChapters.
     */
    public int currentIndex;
    public int highlightColor;
    public int textColor = Color.parseColor("#333333");
    public int secondaryTextColor = Color.parseColor("#9b9b9b");
    public int backgroundColor = Color.parseColor("#eeeeee");
    public boolean nightMode;
    public int levelDrawable = R.drawable.toc_level;
    /**
     * Background for rows of level 2 and deeper; level 0 and 1 rows use levelDrawable.
     */
    public int backgroundDrawable = R.drawable.toc_bg;
    /**
     * Rows whose index is below this are drawn as available; it stays 0 until computed.
     */
    public int freeCount;
    public Typeface typeface;

    public void updateFreeCount(boolean vipMode) {
        // Example: isLocal true, true, false gives 3, so rows 0 to 2 show normally. If every
        // chapter is local the loop sets nothing and the old count stays.
        if (!vipMode) {
            for (int i = 0; i < chapters.size(); i++) {
                if (!chapters.get(i).isLocal) {
                    freeCount = i + 1;
                    break;
                }
            }
        } else {
            freeCount = chapters.size();
        }
        notifyDataSetChanged();
    }

    public TocAdapter(Context context, ArrayList<BookInfo> chapters, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
        this.chapters = chapters;

        // In day mode only the highlight is set here, since the other field initialisers already
        // hold day values.
        if (nightMode) {
            highlightColor = Color.parseColor("#3e6e9c");
            textColor = Color.parseColor("#9b9b9b");
            secondaryTextColor = Color.parseColor("#646464");
            backgroundColor = Color.parseColor("#343434");
            levelDrawable = R.drawable.toc_level_night;
            backgroundDrawable = R.drawable.toc_bg_night;
        } else {
            highlightColor = Color.parseColor("#ff3e3e");
        }
        inflater = LayoutInflater.from(context);
        // The asset font is loaded once here and applied to every title in getView.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/granthali.ttf");
    }

    /**
     * Every colour and drawable is replaced, then rows are rebound to pick them up.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;

        if (nightMode) {
            highlightColor = Color.parseColor("#3e6e9c");
            textColor = Color.parseColor("#9b9b9b");
            secondaryTextColor = Color.parseColor("#646464");
            backgroundColor = Color.parseColor("#343434");
            levelDrawable = R.drawable.toc_level_night;
            backgroundDrawable = R.drawable.toc_bg_night;
        } else {
            highlightColor = Color.parseColor("#ff3e3e");
            textColor = Color.parseColor("#333333");
            secondaryTextColor = Color.parseColor("#9b9b9b");
            backgroundColor = Color.parseColor("#eeeeee");
            levelDrawable = R.drawable.toc_level;
            backgroundDrawable = R.drawable.toc_bg;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class TocViewHolder {
        public View rootView;
        public TextView titleView = null;
        public ImageView feeIcon = null;
        public View dividerLine;

        public TocViewHolder(View convertView) {
            rootView = convertView;
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final BookInfo info = chapters.get(position);
        if (convertView == null) {
            // Inflated without a parent; the holder goes into the tag so the row can be reused.
            convertView = inflater.inflate(R.layout.toc_list, null);
            convertView.setTag(new TocViewHolder(convertView));
        }
        TocViewHolder holder = (TocViewHolder) convertView.getTag();

        // Each view is looked up once, on first bind, and cached in the holder for later binds.
        if (holder.titleView == null) {
            holder.titleView = (TextView) holder.rootView.findViewById(R.id.title);
        }
        final TextView textView = holder.titleView;

        if (holder.feeIcon == null) {
            holder.feeIcon = (ImageView) holder.rootView.findViewById(R.id.iv_catalog_fee);
        }
        final ImageView imageView = holder.feeIcon;

        if (holder.dividerLine == null) {
            holder.dividerLine = holder.rootView.findViewById(R.id.v_divider_line);
        }
        holder.dividerLine.setBackgroundColor(backgroundColor);

        // The fee icon image follows the mode on every bind; its visibility is set below.
        if (nightMode) {
            imageView.setImageResource(R.drawable.iv_catalog_fee_night);
        } else {
            imageView.setImageResource(R.drawable.iv_catalog_fee);
        }
        // Indents by 16 dp per level: chapterIndex 2 gives 32 dp.
        convertView.setPadding(DisplayUtil.dpToPx(context, 16 * info.chapterIndex), 0, 0, 0);

        if (info.chapterIndex < 2) {
            convertView.setBackgroundResource(levelDrawable);
        } else {
            convertView.setBackgroundResource(backgroundDrawable);
        }
        textView.setText(info.bookName);

        if (typeface != null) {
            textView.setTypeface(typeface);
        } else {
            try {
                int success = ResultCodes.SUCCESS;
                int failure = ResultCodes.FAILURE;
            } catch (Exception ex) {
            }
        }

        // Position decides free or paid styling: below freeCount the title uses the normal colour
        // and the icon is hidden.
        if (position < freeCount) {
            textView.setTextColor(textColor);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            textView.setTextColor(secondaryTextColor);
            imageView.setVisibility(View.VISIBLE);
        }
        try {
            // Checked after the free or paid colour so the current chapter's highlight wins.
            if (currentIndex == position) {
                textView.setTextColor(highlightColor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    public void setChapters(ArrayList<BookInfo> chapters, int currentIndex, boolean vipMode) {
        // freeCount is worked out from the new list before it replaces the old one.
        if (!vipMode) {
            for (int i = 0; i < chapters.size(); i++) {
                if (!chapters.get(i).isLocal) {
                    freeCount = i + 1;
                    break;
                }
            }
        } else {
            freeCount = chapters.size();
        }

        this.chapters = chapters;
        this.currentIndex = currentIndex;
        // All three values are in place before the single notify, so the rows bind with a
        // consistent state.
        notifyDataSetChanged();
    }
}
