/*
 * Shows a hidden overlay with a pager of help pages. showPaperHelp() loads two pages and
 * showEpubHelp() loads one, and each first sets the preference key that finish() will write. Every
 * page's next button shares nextListener, which moves the pager forward a page, or calls finish()
 * once the last child is reached. finish() stores false under the current key and hides the
 * overlay.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.shengcai.kqyx.R;
import com.tools.custom_view.NavigateViewPager;

import app.speak.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class ReadHelpOverlay {
    public Activity activity;
    public LayoutInflater inflater;
    public View rootView;
    public NavigateViewPager pager;
    /**
     * This default is written only if finish() runs before either show method has replaced it.
     */
    public String prefKey = "isEpubFirstRead";

    public ArrayList<View> pages;

    /**
     * One shared listener instance serves the next button on every page.
     */
    public View.OnClickListener nextListener = new NextPageClickListener(this);

    public ReadHelpOverlay(Activity activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and kept GONE until one of the show methods makes it visible.
        this.rootView = this.inflater.inflate(R.layout.read_help_navigate, null);
        this.rootView.setVisibility(View.GONE);
        this.pager = (NavigateViewPager) this.rootView.findViewById(R.id.read_navigate);
        this.pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void finish() {
        // Stores false under whichever key the last show method set.
        PrefsStore.saveBooleanPref(this.activity, this.prefKey, false);
        this.rootView.setVisibility(View.GONE);
    }

    public void showPaperHelp() {
        this.prefKey = "isPaperFirstRead";
        // Each call builds a new page list and adapter, replacing whatever the pager showed
        // before.
        this.pages = new ArrayList<>();
        View view = inflater.inflate(R.layout.readhelp_page6, null);
        view.findViewById(R.id.tv_next_help).setOnClickListener(this.nextListener);
        this.pages.add(view);
        View view2 = inflater.inflate(R.layout.readhelp_page7, null);
        view2.findViewById(R.id.tv_next_help).setOnClickListener(this.nextListener);
        this.pages.add(view2);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this.pages, this.activity);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setCurrentItem(0);
        this.rootView.setVisibility(View.VISIBLE);
    }

    public void showEpubHelp() {
        this.prefKey = "isEpubFirstSet";
        this.pages = new ArrayList<>();
        View view = inflater.inflate(R.layout.readhelp_page4, null);
        view.findViewById(R.id.tv_next_help).setOnClickListener(this.nextListener);
        this.pages.add(view);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this.pages, this.activity);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setCurrentItem(0);
        this.rootView.setVisibility(View.VISIBLE);
    }
}
