/*
 * Feeds square image cells. Each entry of urls is a comma-separated string whose second part is
 * loaded into an ImageView with Universal Image Loader, which shows empty_photo while loading, on
 * failure and for an empty entry. Cell views are recycled through a PhotoHolder kept as the view
 * tag.
 */
package app.speak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;

import app.reader.anim.TextUtils2;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public ArrayList<String> urls;
	public int width;
	public int height;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public final DisplayImageOptions displayOptions;
	
	public PhotoAdapter(Context pContext, ArrayList<String> pList,int pWidth) {
		inflater = (LayoutInflater)pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		urls = pList;
		width = pWidth;
		// Cells are square: height copies the width given by the caller, in pixels as LayoutParams
		// takes them.
		height = width;
		
		// Images are not cached in memory and are down-sampled by powers of two; the two boolean
		// flags are passed to TextUtils2.applyImageOptions as given.
		displayOptions = TextUtils2.buildImageOptions(TextUtils2.applyImageOptions(new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
		.cacheInMemory(false), ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true));
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still read urls directly.
		return (urls == null) ? 0 :urls.size();
	}
	
	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder photoHolder;
		if (convertView == null) {
			photoHolder = new PhotoHolder();
				convertView = inflater.inflate(R.layout.pic_info, null);
				photoHolder.photo = (ImageView) convertView.findViewById(R.id.iv_photo_view);
				// The size is set only when a cell is inflated; recycled cells keep it, so a later
				// change to width does not resize them.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
				photoHolder.photo.setLayoutParams(params);
			convertView.setTag(photoHolder);
		}else{
			photoHolder = (PhotoHolder) convertView.getTag();
		}
		
		String temp = urls.get(position);
		
		// entries are comma separated, the image url is the second part
		if(temp != null && !temp.equals("")){
			// An entry without a comma has no index 1 and throws; null or empty entries pass a
			// null URI, which shows the empty_photo image.
			String[] array = temp.split(",");
			imageLoader.displayImage(array[1], photoHolder.photo,displayOptions);
		}else{
			imageLoader.displayImage(null, photoHolder.photo,displayOptions);
		}
		
		return convertView;
	}
	
	public class PhotoHolder{
		public ImageView photo;
	}

}
