/*
 * Pages a ViewPager through a fixed list of prebuilt views, one page per list entry, using each
 * view as its own page key.
 */
package app.speak.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {  
	
    public List<View> views;  

    public ViewListPagerAdapter(List<View> views) {  
        this.views = views;  
    }  

    @Override
    public int getCount() {  
        return views.size();  
    }  
      
    @Override
    public boolean isViewFromObject(View view, Object object) {  
        return view == object;  
    }  

    /**
     * These View-typed overloads cast the container to ViewPager, so any other container type
     * throws ClassCastException.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {  
        ((ViewPager) container).removeView(views.get(position));  
    }  

    @Override
    public Object instantiateItem(View container, int position) {  
        ((ViewPager) container).addView(views.get(position));
        
        return views.get(position);  
    }  
}
