/*
 * Pages through a fixed list of prebuilt views: instantiateItem adds the view at a position to the
 * ViewPager and returns that view as its key, and destroyItem removes it again.
 */
package app.speak.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {  
	  
    public List<View> views;  
  
    public ViewPagerAdapter(List<View> views,Context context){  
        this.views = views;
    }  
  
    @Override  
    public void destroyItem(View container, int position, Object object) {    
        ((ViewPager) container).removeView(views.get(position));   
    }
  
    @Override  
    public int getCount() {    
        return views.size();  
    }
  
   
  
    @Override  
    public Object instantiateItem(View container, int position) {    
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }
  
  
    @Override  
    public boolean isViewFromObject(View view, Object object) {    
        // Because each page's key is the view itself, an identity comparison is enough.
        return view==object;  
    }
  
}
