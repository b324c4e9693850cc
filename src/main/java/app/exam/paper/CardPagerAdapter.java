/*
 * Pager adapter over a prebuilt list of CardView pages. instantiateItem adds the stored card to
 * the container and returns it as the page key. destroyItem tears the card and its WebView down
 * and leaves a null in that card's slot.
 */
package app.exam.paper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.shengcai.kqyx.R;
import com.tk.util.CardView;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter
{
	public List<CardView> pages;

	public CardPagerAdapter(List<CardView> pages)
	{
		this.pages = pages;

	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	// 判断当前view是不是由PagerAdapter创建
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Pages are keyed by the view itself, so a view matches only the object instantiateItem
		// returned for it.
		return view == object;
	}

	// 初始化一个position
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		try
		{
			// 向ViewPager容器中添加View
			container.addView(pages.get(position));
			return pages.get(position);
		} catch (Exception e)
		{
			return null;
		}

	}

	// 销毁一个position,是从ViewPager中移除一个View
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		try
		{
			if (pages == null || pages.size() <= 0)
			{
				return;
			}
			container.removeView(pages.get(position));

			CardView cv = pages.get(position);
			if (cv != null)
			{
				WebView wv = (WebView) cv.findViewById(R.id.wv_question);
				wv.removeAllViews();
				wv.destroy();
				cv.removeAllViews();
				// Replacing the entry rather than removing it keeps the list size, so getCount and
				// every other position's index stay the same after a page is destroyed.
				pages.remove(position);
				pages.add(position, null);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
