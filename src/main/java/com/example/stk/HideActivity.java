/*
 * Shows the current user's bought e-books and question banks that are marked hidden, as rows whose
 * delete button can be scrolled into view. onCreate reads both kinds from local stores. It keeps
 * items whose hide-map value is 1 and that are bought, wraps each in a MyProductBean (type 1 for
 * books, 3 for banks) and collects them in the products list. That list is shared by
 * ProductAdapter, which sits behind a DismissAnimationAdapter, and DismissListener removes
 * dismissed rows from it. The static accessors return the activity, the index list and the dismiss
 * adapter of a given instance.
 */
package com.example.stk;

import app.exam.model.OffLineTikuBean;
import app.reader.anim.TextUtils2;
import app.speak.adapter.DismissAnimationAdapter;
import app.speak.adapter.Marker;
import app.common.DisplayUtil;
import app.store.DownloadDao;
import app.store.DownloadDbHelper;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.ui.listener.HideBackClickListener;
import app.listener.HideDownloadClickListener;
import app.listener.HideItemClickListener;
import app.listener.HideItemClickListener2;
import app.listener.HideLongClickListener;
import app.listener.HideLongClickListener2;
import app.listener.TabTouchListener;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.MyProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HideActivity extends BasePermissionActivity  {
	public TextView titleView;
	public TextView topRightView;
	public Activity activity;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public ListView listView;
	public ProductAdapter adapter;


	/**
	 * The three option sets differ only in their placeholder drawable: loadingOptions is used for
	 * question-bank covers, videoOptions for package types 2 and 3 drawn into the video icon, and
	 * bookOptions for package types 0 and 1.
	 */
	public DisplayImageOptions loadingOptions;
	public DisplayImageOptions videoOptions;
	public DisplayImageOptions bookOptions;

	public ImageView topLeftView;

	public DisplayMetrics displayMetrics;

	public DismissAnimationAdapter<String> dismissAdapter;

	/**
	 * Built in onCreate and passed by reference to ProductAdapter, so DismissListener's removals
	 * from this list change what the adapter shows.
	 */
	public ArrayList<MyProductBean> products;

	public DownloadDbHelper tikuManager;

	public List<Integer> indexList = new ArrayList<>();

	public static Activity getActivity(com.example.stk.HideActivity hideActivity) {
		return hideActivity.activity;
	}

	/**
	 * Returns the live list held by the instance, so changes a caller makes are seen here too.
	 */
	public static List<Integer> getPositions(com.example.stk.HideActivity hideActivity) {
		return hideActivity.indexList;
	}

	public static DismissAnimationAdapter<String> getDismissAdapter(com.example.stk.HideActivity hideActivity) {
		return hideActivity.dismissAdapter;
	}

	public HideActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shark_list);
		// 获得当前窗体
		activity = HideActivity.this;
		displayMetrics = this.getResources().getDisplayMetrics();

		loadingOptions = TextUtils2.buildImageOptions(
				TextUtils2.applyImageOptions(new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.loading_img_befault)
								.showImageForEmptyUri(R.drawable.loading_img_befault)
								.showImageOnFail(R.drawable.loading_img_befault)
								.cacheInMemory(false),
						ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true));

		videoOptions = TextUtils2.buildImageOptions(
				TextUtils2.applyImageOptions(new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.examplepackage)
								.showImageForEmptyUri(R.drawable.examplepackage)
								.showImageOnFail(R.drawable.examplepackage)
								.cacheInMemory(false),
						ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true));

		bookOptions = TextUtils2.buildImageOptions(
				TextUtils2.applyImageOptions(new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.book_default)
								.showImageForEmptyUri(R.drawable.book_default)
								.showImageOnFail(R.drawable.book_default)
								.cacheInMemory(false),
						ImageScaleType.IN_SAMPLE_POWER_OF_2, true, true));

		View myListTitle = findViewById(R.id.top_view);
		titleView = (TextView) myListTitle.findViewById(R.id.top_title);
		titleView.setText("隐藏产品");

		topLeftView = (ImageView) myListTitle.findViewById(R.id.iv_top_left);
		topLeftView.setVisibility(View.VISIBLE);
		topLeftView.setOnClickListener(new HideBackClickListener(this));
		myListTitle.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);


		topRightView = (TextView) myListTitle.findViewById(R.id.tv_top_right);
		topRightView.setText("全部显示");
		topRightView.setTextSize(17F);
		topRightView.setVisibility(View.VISIBLE);
		topRightView.setOnClickListener(new HideDownloadClickListener(this));


		listView = (ListView) findViewById(R.id.shakelist_view);

		// Used below to query the locally stored question banks for the id from
		// PrefsStore.getTkUserId.
		tikuManager = DownloadDbHelper.getInstance(activity);
		products=new ArrayList<MyProductBean>();



		//添加数据源
		final DownloadDao dlDao = DownloadDao.getInstance(activity);

		//获取电子书数据源

		List<BookBean> bigCategoriesFacad = dlDao.listBooksWithDefault(PrefsStore
				.getUserKeyFlag(activity));

		Map<String,Integer> localCollectStatus = new HashMap();

		// The HashMap created above is replaced by this result; category argument 3 selects the
		// book map, while the bank map below uses 1.
		localCollectStatus = PrefsStore.getProductHide(activity,PrefsStore.getFriendId(activity),3);

		List<BookBean> disCollectBooks =new ArrayList<>();
		for (BookBean cat : bigCategoriesFacad) {
			int collect = 0;
			// A missing key gives a null Integer, and unboxing it throws NullPointerException (a
			// null map does the same), so the catch treats both cases as not hidden.
			try{
				collect= localCollectStatus.get(cat.getId());
			}catch(Exception e){
				collect = 0;
			}
			// A book is listed only if it is both marked hidden (value 1) and bought; every other
			// value, including 0, skips it.
			if(collect==1 && cat.isBuy()){
				disCollectBooks.add(cat);
			}
		}
		for(BookBean book:disCollectBooks){
			MyProductBean bean=new MyProductBean();
			// Type 1 is what getView checks to choose the book layout.
			bean.setType(1);
			bean.setEbookbean(book);
			products.add(bean);
		}



//----------操作本地题库

		ArrayList<OffLineTikuBean> tbOffLineTiku2=tikuManager.queryList(PrefsStore.getTkUserId(activity));		//获取本地题库列表资源

		Map<String,Integer> localCollectStatusTiku = new HashMap();

		localCollectStatusTiku = PrefsStore.getProductHide(activity,PrefsStore.getFriendId(activity),1);

		ArrayList<OffLineTikuBean> disCollecttiku =new ArrayList<>();
		for (OffLineTikuBean cat : tbOffLineTiku2) {
			int collect = 0;
			try{
				collect= localCollectStatusTiku.get(cat.questionID);
			}catch(Exception e){
				collect = 0;
			}
			// For question banks the bought flag is the string "1", not a boolean.
			if(collect==1 && cat.isBuy.equals("1")){
				disCollecttiku.add(cat);
			}
		}
		for(OffLineTikuBean bean:disCollecttiku){
			MyProductBean bookbean=new MyProductBean();
			// getView treats any type other than 1 as a question bank, so this 3 is not compared
			// anywhere in this class.
			bookbean.setType(3);
			bookbean.setTikubean(bean);
			products.add(bookbean);
		}


		// With nothing to show, only a message appears and no adapter is set, so adapter and
		// dismissAdapter stay null.
		if(products.size()==0){
			DialogHelper.showMessage(activity,"暂无隐藏的电子书、题库");
		}else{
			adapter=new ProductAdapter(activity, products);
			// The dismiss adapter wraps ProductAdapter and reports removed positions to
			// DismissListener; animateDismiss gets the list view before it is set as the list's
			// adapter.
			dismissAdapter = new DismissAnimationAdapter<String>(adapter,new DismissListener());
			dismissAdapter.animateDismiss(listView);
			listView.setAdapter(dismissAdapter);
		}




	}






	/**
	 * Binds MyProductBean rows, reusing recycled views through ViewHolder and choosing book or
	 * question-bank content per row.
	 */
	public class ProductAdapter extends BaseAdapter {
		/**
		 * Shadows the outer activity field but points to the same HideActivity; it is passed to
		 * DisplayUtil and PrefsStore as the context.
		 */
		public final HideActivity activity = HideActivity.this;

		public LayoutInflater inflater;
		public ArrayList<MyProductBean> products;

		public int screenWidth;

		public ProductAdapter(Activity context,ArrayList<MyProductBean> products) {
			// 获得布局文件（容器）
			inflater = (LayoutInflater) context.getSystemService("layout_inflater");
			this.products=products;
			// Read once at construction, so later rotation does not change the title width
			// computed in getView.
			this.screenWidth = displayMetrics.widthPixels;

		}

		@Override
		public int getCount() {
			return products == null ? 0 : products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}




		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Sizes and layout params are set only when a row is first inflated; recycled rows
			// keep them and only have their content rebound.
			if (convertView == null) {
				holder = new ViewHolder();
				// 将我们自定义的xml文件转化为view对象
				convertView = inflater.inflate(R.layout.hideproduct_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.hideproduct_item_title);
				ViewGroup.LayoutParams titleLayoutParams = holder.titleView.getLayoutParams();
				// Leaves room for items on both sides of the title; if dipToPx(activity, 128)
				// gives 384 on a 1080-pixel screen, the title is 696 pixels wide.
				titleLayoutParams.width = screenWidth - DisplayUtil.dipToPx(activity, 64*2);
				holder.titleView.setLayoutParams(titleLayoutParams);
				holder.titleView.setMaxWidth(titleLayoutParams.width);

				holder.coverView = (ImageView) convertView.findViewById(R.id.download_item_iv_book_face);
				holder.printIcon=(ImageView) convertView.findViewById(R.id.iv_print);
				holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_bookpic_vedio);

				// 打包图片
				float videoWidth = DisplayUtil.dipToPx(activity, 88F) * 0.8F;
				// The video icon is 0.8 of the 88 dip width at a 16:9 ratio; if dipToPx gives 264,
				// the width is 211.2 and the height 118.8, cast to 211 by 118.
				LinearLayout.LayoutParams videoLayoutParams = new LinearLayout.LayoutParams((int) videoWidth, (int) (9F * videoWidth / 16F));
				holder.videoIcon.setLayoutParams(videoLayoutParams);

				holder.videoContainer = (LinearLayout) convertView.findViewById(R.id.v_bookpic_vedio);
				RelativeLayout.LayoutParams videoContainerLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				videoContainerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
				// Pushes the video container down 0.27 of the 124 dip height; if dipToPx gives
				// 372, the top margin is 100 pixels.
				videoContainerLayoutParams.setMargins(0, (int) (0.27F * DisplayUtil.dipToPx(activity, 124F)), 0, 0);
				holder.videoContainer.setLayoutParams(videoContainerLayoutParams);

				holder.deleteButton = (TextView) convertView.findViewById(R.id.iv_book_delete);

				holder.mainInfo = (RelativeLayout) convertView.findViewById(R.id.rl_main_info);
				// The root of hideproduct_item must be a HorizontalScrollView for this cast;
				// scrolling it is how the delete button is shown.
				holder.scrollView = (HorizontalScrollView) convertView;
				// 设置标签
				convertView.setTag(holder);
			} else {
				// 从容器中直接取出布局文件
				holder = (ViewHolder) convertView.getTag();
			}
			// 获得对象



			final MyProductBean productBean = products.get(position);
			if(productBean != null){
				if(productBean.getType()==1){
					final BookBean product = productBean.getEbookbean();
					// Clears any icon left from a recycled row.
					holder.printIcon.setImageResource(0);
					holder.titleView.setText(BookHelper.buildBadgeText(product.getName(), product.sortOrder, product.getPackageType()));

					// Types 0 and 1 draw the cover into coverView and hide the video container;
					// types 2 and 3 set a background drawable on coverView and load the cover into
					// the smaller video icon.
					if(product.getPackageType() == 0){
						holder.videoContainer.setVisibility(View.GONE);
						// A non-empty stored cover for this id wins over the book's own picture
						// URL.
						String cover=	PrefsStore.getBlankPref(activity, product.getId());
						imageLoader.displayImage(TextUtils.isEmpty(cover)? product.getPic() : cover, holder.coverView, bookOptions);
					}else if(product.getPackageType() == 2){
						holder.videoContainer.setVisibility(View.VISIBLE);
						holder.coverView.setVisibility(View.VISIBLE);
						holder.coverView.setImageResource(R.drawable.pic_vedio_bg);
						String cover=	PrefsStore.getBlankPref(activity, product.getId());
						imageLoader.displayImage(TextUtils.isEmpty(cover)? product.getPic() : cover, holder.videoIcon, videoOptions);
					}else if(product.getPackageType() == 3){
						holder.videoContainer.setVisibility(View.VISIBLE);
						holder.coverView.setImageResource(R.drawable.pic_dalibao_bg);
						String cover=	PrefsStore.getBlankPref(activity, product.getId());
						imageLoader.displayImage(TextUtils.isEmpty(cover)? product.getPic() : cover, holder.videoIcon, videoOptions);
					}else if (product.getPackageType() == 1) {
						holder.videoContainer.setVisibility(View.GONE);
						String cover=	PrefsStore.getBlankPref(activity, product.getId());
						imageLoader.displayImage(TextUtils.isEmpty(cover)? product.getPic() : cover, holder.coverView, bookOptions);
					}

					// Listeners are set again on every bind because a recycled row may now hold a
					// different bean and position.
					holder.mainInfo.setOnLongClickListener(new HideLongClickListener(this, holder));
					holder.deleteButton.setOnClickListener(new HideItemClickListener(this, holder, productBean, product, position));



				}else{

					// Question banks get fixed badge arguments 0 and 9 instead of a sort order and
					// package type.
					final  OffLineTikuBean product = productBean.getTikubean();
					holder.printIcon.setImageResource(0);
					holder.titleView.setText(BookHelper.buildBadgeText(product.questionName, 0, 9));

					holder.videoContainer.setVisibility(View.GONE);
					holder.coverView.setVisibility(View.VISIBLE);
					imageLoader.displayImage(product.questionImage, holder.coverView, loadingOptions);

					holder.mainInfo.setOnLongClickListener(new HideLongClickListener2(this, holder));
					holder.deleteButton.setOnClickListener(new HideItemClickListener2(this, holder, productBean, product, position));

				}

				// 根据状态决定是否滑出删除按钮

				if (productBean.isDeleteshow()) {
					// Scrolling by the button's width slides the row left so the delete button
					// shows; otherwise the row is reset to the start, which also undoes the scroll
					// of a recycled row.
					int width = holder.deleteButton.getWidth();
					holder.scrollView.scrollTo(width, 0);
				} else {
					holder.scrollView.scrollTo(0, 0);
				}

				// Each bind gets a new touch listener tied to this row's bean, so the shown state
				// is tracked per item.
				holder.scrollView.setOnTouchListener(new TabTouchListener(this, holder, productBean));

			}






			return convertView;
		}






	}

	/**
	 * Holds a row's child views, found once at inflation and stored as the row's tag.
	 */
	public class ViewHolder {
		public TextView deleteButton;
		public TextView titleView;

		public ImageView coverView;
		public ImageView printIcon;
		public RelativeLayout mainInfo;
		public HorizontalScrollView scrollView;
		public ImageView videoIcon;
		public LinearLayout videoContainer;

	}







	/**
	 * Removes dismissed rows from the shared products list and redraws the list.
	 */
	public class DismissListener implements Marker {

		@Override
		public void onDismiss(AbsListView listView, int[] indexessss) {

			for (int i : indexessss) {

				// Since i is an int, the index overload of remove is used. Each removal shifts
				// later items down one place, so later indices apply to the list as it stands
				// after earlier removals.
				products.remove(i);
				// The adapter was built with this same list, so this assignment keeps both fields
				// pointing at one list before the redraw.
				adapter.products=products;
				adapter.notifyDataSetChanged();

			}

		}

	}

}
