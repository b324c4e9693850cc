/*
 * Shows a selectable list of papers and books, with a header row, inside a panel that slides up
 * over a background that fades to half transparent. Every item starts selected. Click listeners
 * change the adapter's selection map and pass it back through the static helpers to
 * updateSelection. updateSelection cancels any price request still pending, updates the select-all
 * box and the confirm button, and posts the selection as an id_type_code string for a new price,
 * which SelectListPriceListener receives. Back press and close both run the reverse slide and
 * fade.
 */
package com.example.stk;

import app.listener.HideAnimationListener;
import app.listener.PaperSelectClickListener;
import app.listener.SelectAllClickListener;
import app.listener.SelectItemClickListener;
import app.listener.SelectListAnimationListener;
import app.listener.SelectListClickListener;
import app.listener.SelectListNoOpClickListener;
import app.listener.SelectListPriceListener;
import app.listener.SelectListSubmitClickListener;
import app.net.FormStringRequest;
import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;
import app.reader.ui.LoadingDialog;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.shengcai.kqyx.R;
import com.tools.bean.PaperPrintBean;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelectListActivity extends BasePermissionActivity {
	public PaperPrintAdapter adapter;
	public RecyclerView recyclerView;
	/**
	 * Kept so the listener classes can reach a Context through getActivity.
	 */
	public Activity activity = this;
	public CheckBox selectAllBox;
	public TextView priceText, sureButton;
	public String ebookId;
	public ArrayList<PaperPrintBean> papers, books;
	public LoadingDialog dialog;
	public RelativeLayout rootView, parentView;
	public TranslateAnimation translateAnimationClose, translateAnimationShow;
	/**
	 * animationClose does nothing while this is true; nothing in this class sets it.
	 */
	public boolean isAnimRun = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new LoadingDialog(activity);
		setContentView(R.layout.activity_select_list_buy);
		// The lists may be absent from the intent; the adapter skips null lists, so the screen
		// then holds only the header.
		books = (ArrayList<PaperPrintBean>) getIntent().getSerializableExtra("books");
		papers = (ArrayList<PaperPrintBean>) getIntent().getSerializableExtra("papers");
		ebookId = getIntent().getStringExtra("ebookId");
		View topView = findViewById(R.id.top_view);
		((TextView) topView.findViewById(R.id.top_title)).setText("");
		final TextView topBtn = (TextView) findViewById(R.id.tv_top_right);
		topBtn.setVisibility(View.VISIBLE);
		topBtn.setText("");
		topBtn.setOnClickListener(new SelectListClickListener(this));
		topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);

		findViewById(R.id.ll_bottom).setOnClickListener(new SelectListNoOpClickListener(this));

		priceText = (TextView) findViewById(R.id.tv_price_list);
		selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
		// This is only a starting state: updateSelection below unchecks the box when the selection
		// is empty.
		selectAllBox.setChecked(true);
		selectAllBox.setOnClickListener(new SelectAllClickListener(this));
		sureButton = (TextView) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(new SelectListSubmitClickListener(this));

		recyclerView = (RecyclerView) findViewById(R.id.rv_print_list);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new PaperPrintAdapter(papers, books);
		recyclerView.setAdapter(adapter);
		// Must run after the adapter and all bottom-bar views are assigned, because
		// updateSelection reads all of them. It gets the adapter's own map, so the first price
		// request covers every item.
		updateSelection(adapter.selectedItems);

		rootView = (RelativeLayout) findViewById(R.id.root_View);
		parentView = (RelativeLayout) findViewById(R.id.parent_View);
		parentView.setOnClickListener(new SelectListNoOpClickListener(this));
		//关闭动画
		translateAnimationClose = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		translateAnimationClose.setAnimationListener(new HideAnimationListener(this));
		translateAnimationClose.setDuration(350);
		// Fill-after keeps the panel off screen when the slide ends instead of snapping back while
		// HideAnimationListener runs.
		translateAnimationClose.setFillAfter(true);
		//显示动画
		translateAnimationShow = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0);
		translateAnimationShow.setAnimationListener(new SelectListAnimationListener(this));
		translateAnimationShow.setDuration(350);
		parentView.startAnimation(translateAnimationShow);
		// ofInt sets the background color through setBackgroundColor. The ArgbEvaluator blends
		// each color channel on its own, since plain int steps between packed colors would flash
		// unrelated colors.
		ValueAnimator alphaValue = ObjectAnimator.ofInt(rootView, "backgroundColor", getResources().getColor(R.color.transparent),
				getResources().getColor(R.color.half_transparent));
		alphaValue.setDuration(350);
		alphaValue.setEvaluator(new ArgbEvaluator());
		alphaValue.start();
	}

	/**
	 * super is not called, so Back runs the closing animation instead of finishing the activity at
	 * once.
	 */
	@Override
	public void onBackPressed() {
		animationClose();
	}

	/**
	 * These static forwarders give the listener classes access to the fields and methods of an
	 * activity instance.
	 */
	public static Activity getActivity(com.example.stk.SelectListActivity selectListActivity) {
		return selectListActivity.activity;
	}

	public static PaperPrintAdapter getAdapter(com.example.stk.SelectListActivity selectListActivity) {
		return selectListActivity.adapter;
	}

	public static LoadingDialog getDialog(com.example.stk.SelectListActivity selectListActivity) {
		return selectListActivity.dialog;
	}

	public static void setDialog(com.example.stk.SelectListActivity selectListActivity, LoadingDialog value) {
		selectListActivity.dialog = value;
	}

	public static String getEbookId(com.example.stk.SelectListActivity selectListActivity) {
		return selectListActivity.ebookId;
	}

	public static TextView getPriceText(com.example.stk.SelectListActivity selectListActivity) {
		return selectListActivity.priceText;
	}

	public static RelativeLayout getRootView(com.example.stk.SelectListActivity selectListActivity) {
		return selectListActivity.rootView;
	}

	public static void close(com.example.stk.SelectListActivity selectListActivity) {
		selectListActivity.animationClose();
	}

	public static void refresh(com.example.stk.SelectListActivity selectListActivity, Map<Integer, PaperPrintBean> value) {
		selectListActivity.updateSelection(value);
	}

	public static String getSelectedKeys(com.example.stk.SelectListActivity selectListActivity, Map<Integer, PaperPrintBean> value) {
		return selectListActivity.buildSelectedKeys(value);
	}

	public static String buildChooseBooks(com.example.stk.SelectListActivity selectListActivity, Map<Integer, PaperPrintBean> value) {
		return selectListActivity.buildChooseBooks(value);
	}

	/**
	 * Works from the map's size only. Any exception is printed and dropped, which can leave the
	 * bar half updated.
	 */
	public final void updateSelection(Map<Integer, PaperPrintBean> map) {
		try {
			// Requests are tagged with recyclerView, so this cancels the price request for the
			// previous selection before a new one is sent. A late reply therefore cannot overwrite
			// the newer price.
			SCApplication.requestQueue.cancelAll(recyclerView);
			if (map.size() == 0) {
				priceText.setText(Html.fromHtml("<font color=\"#F02929\">"+"请至少选1种"+"</font>"));
				sureButton.setBackgroundResource(R.drawable.bg_corner_999999);
				selectAllBox.setChecked(false);
				sureButton.setText("");
			} else {
				sureButton.setBackgroundResource(R.drawable.bg_corner_f98079);
				sureButton.setText("" + map.size() + ")");
				// Subtracts one for the header at position 0. With 3 papers and 2 books,
				// getItemCount is 6, so selecting all 5 items checks the box.
				if (map.size() == adapter.getItemCount() - 1) {
					//选中数量与条目数（不含头部）一致则选中全选按钮
					selectAllBox.setChecked(true);
				} else {
					selectAllBox.setChecked(false);
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("ebookId", ebookId);
				params.put("chooseBooks", buildChooseBooks(map));
				Request<String> stringRequest = new FormStringRequest(params, Request.Method.POST, ApiConstants.choosePriceUrl,
						new SelectListPriceListener(this), null);
				stringRequest.setTag(recyclerView);
				SCApplication.requestQueue.add(stringRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将选中项按 id_type_code 拼接
	 */
	public final String buildChooseBooks(Map<Integer, PaperPrintBean> map) {
		String chooseBooks = "";
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			PaperPrintBean value = (PaperPrintBean) entry.getValue();
			// Each pass copies the string so far into a new builder and appends one id_type_code
			// entry plus a comma.
			StringBuilder builder = new StringBuilder(chooseBooks);
			builder.append(value.id);
			builder.append("_");
			builder.append(value.type);
			builder.append("_");
			chooseBooks = builder.append(value.code).append(",").toString();
		}
		// Removes the one trailing comma. An empty map adds no entries, so there is nothing to
		// trim.
		if (chooseBooks.endsWith(",")) {
			chooseBooks = chooseBooks.substring(0, chooseBooks.length() - 1);
		}
		return chooseBooks;
	}

	/**
	 * 将选中项拼接，类型为-1或-3时额外拼接标题
	 */
	public final String buildSelectedKeys(Map<Integer, PaperPrintBean> map) {
		String interCodes = "";
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			PaperPrintBean value = (PaperPrintBean) entry.getValue();
			if ("-1".equals(value.type) || "-3".equals(value.type)) {
				interCodes = new StringBuilder(interCodes)
						.append(value.id).append("_")
						.append(value.type).append("_")
						.append(value.code).append("_")
						.append(value.title).append(",").toString();
			} else {
				interCodes = new StringBuilder(interCodes)
						.append(value.id).append("_")
						.append(value.type).append("_")
						.append(value.code).append(",").toString();
			}
		}
		if (interCodes.endsWith(",")) {
			interCodes = interCodes.substring(0, interCodes.length() - 1);
		}
		return interCodes;
	}

	/**
	 * Positions in items and keys in selectedItems are the same numbers. Both rely on the list
	 * order fixed in the constructor.
	 */
	public class PaperPrintAdapter extends RecyclerView.Adapter {
		public final SelectListActivity outer = SelectListActivity.this;
		public ArrayList<PaperPrintBean> items;
		public Map<Integer, PaperPrintBean> selectedItems;

		public PaperPrintAdapter(ArrayList<PaperPrintBean> papers, ArrayList<PaperPrintBean> books) {
			items = new ArrayList<>();
			//加入头
			items.add(0, null);
			if (papers != null) {
				items.addAll(papers);
			}
			if (books != null) {
				items.addAll(books);
			}
			// Starts with every real item selected, keyed by its index in items. The header is
			// never a key.
			selectedItems = new HashMap<>();
			for (int i = 0; i < items.size(); i++) {
				PaperPrintBean p = items.get(i);
				if (p != null) {
					selectedItems.put(i, p);
				}
			}
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position) == null ? -1 : 0;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;
			view = LayoutInflater.from(activity).inflate(R.layout.item_paper_print_info, parent, false);
			// Only the header view type gets the header layout; every other type uses the item row
			// layout.
			if (viewType == -1) {
				view = LayoutInflater.from(activity).inflate(R.layout.head_paper_print_info, parent, false);
			}
			return new PaperPrintViewHolder(view, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			try {
				PaperPrintViewHolder h = (PaperPrintViewHolder) holder;
				final PaperPrintBean bean = items.get(position);
				if (getItemViewType(position) == 0) {
					if (bean != null) {
						// The row is shown as checked only when its position is a key in
						// selectedItems.
						if (selectedItems.get(position) == null) {
							h.selectBox.setChecked(false);
						} else {
							h.selectBox.setChecked(true);
						}
						// When there is no intro, type "2" gets one red label and every other type
						// gets a different one.
						if (TextUtils.isEmpty(bean.intro)) {
							if ("2".equals(bean.type)) {
								h.infoText.setText("");
								h.titleText.setText(Html.fromHtml("<font color=\"#F02929\">"+"[教材图书]"+"</font>"+ToolsUtil.toHalfWidth(bean.title)));
							} else {
								h.infoText.setText("");
								h.titleText.setText(Html.fromHtml("<font color=\"#F02929\">"+"[教辅图书]"+"</font>"+ToolsUtil.toHalfWidth(bean.title)));
							}
						} else {
							// 类型为-1或-3时界面上不展示说明
							if ("-1".equals(bean.type) || "-3".equals(bean.type)) {
								// A max height of 1 pixel collapses the info view for types -1 and
								// -3 while it stays in the layout.
								h.infoText.setMaxHeight(1);
								h.infoText.setText("");
							} else {
								h.infoText.setText("" + bean.intro + "");
								// Other types show the intro, capped at 50dp.
								h.infoText.setMaxHeight(DisplayUtil.dpToPx(activity, 50.0F));
							}
							h.titleText.setText(Html.fromHtml("<font color=\"#F02929\">"+"[纸质书]"+"</font>"+ToolsUtil.toHalfWidth(bean.title)));
						}
					}

					h.selectBox.setOnClickListener(new SelectItemClickListener(this, h));

					h.rowView.setOnClickListener(new PaperSelectClickListener(this, position, bean));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public class PaperPrintViewHolder extends RecyclerView.ViewHolder {
			public View rowView;
			public CheckBox selectBox;
			public TextView titleText;
			public TextView infoText;

			public PaperPrintViewHolder(View itemView, int viewType) {
				super(itemView);
				// Only item rows look up child views. In a header holder these fields stay null,
				// which is why binding touches them only for view type 0.
				if (viewType == 0) {
					rowView = itemView.findViewById(R.id.rl_item);
					selectBox = (CheckBox) itemView.findViewById(R.id.cb_select_item);
					titleText = (TextView) itemView.findViewById(R.id.item_title);
					infoText = (TextView) itemView.findViewById(R.id.item_info);
				}
			}
		}

	}

	/**
	 * Runs the opening animations in reverse: the background fades back to transparent and the
	 * panel slides down out of view.
	 */
	public final void animationClose() {
		if (!isAnimRun) {
			ValueAnimator alphaValue = ObjectAnimator.ofInt(rootView, "backgroundColor", getResources().getColor(R.color.half_transparent),
					getResources().getColor(R.color.transparent));
			alphaValue.setDuration(350);
			alphaValue.setEvaluator(new ArgbEvaluator());
			alphaValue.start();
			parentView.startAnimation(translateAnimationClose);
		}
	}

}
