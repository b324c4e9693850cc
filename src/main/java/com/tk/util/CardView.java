/*
 * Shows one exam question inside a WebView. setupView inflates the card layout, starts the loading
 * animation and reads the theme settings. bindQuestion then enables JavaScript with a bridge,
 * builds the page HTML from an asset template, loads it, and applies or requests answer
 * statistics. renderQuestion picks a template by question type and hands it to buildHtml, which
 * fills marker strings ending in !!!!!! with fragments made by the helper builders. Style values
 * set through applyStyle are only read when the next page is built.
 */
package com.tk.util;

import app.exam.model.PaperNode;
import app.exam.paper.CardStatsTask;
import app.exam.paper.PaperJsHost;
import app.exam.paper.PaperJsInterface;
import app.exam.paper.QuestionResponseListener;
import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.reader.ui.ApiConstants;
import app.reader.ui.AppConfig;
import app.reader.ui.Constants;
import app.reader.ui.PrefsStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 题卡视图
 * 
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "DefaultLocale" })
public class CardView extends RelativeLayout {
	public Context context;
	// Passed to the JavaScript bridge in setupWebView. The bridge receives the value held at that
	// call, so set it before bindQuestion.
	public PaperJsHost listener;
	public RelativeLayout questionLayout;
	public WebView webView;
	// Set in bindQuestion. buildHtml, getBlurPoster and buildKnowledgeList read this field rather
	// than their arguments, so it must be assigned before rendering.
	public PaperNode question;// 页面所需要实体类
	// Menu index from bindQuestion, handed to applyFontSizeToHtml when the page is built.
	public int position;
	// screenSize[0] is converted with px2dip and handed to applyFontSizeToHtml.
	public float[] screenSize;
	// Element 2 indexes backgroundColors. setupView rewrites 0 and 5 to 1 before using it.
	public int[] themeSettings;// 主题样式

	public CardView(Context context) {
		super(context);
		this.context = context;
		setupView(context);
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupView(context);
	}

	public CardView(Context context, PaperJsHost listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		setupView(context);
	}

	public final void setupView(Context context) {
		// Any exception skips the remaining steps and is only printed.
		try {
			screenSize = ToolsUtil.getScreenDensitySize(context);
			themeSettings = PrefsStore.getSetInfo(context);
			// The adjusted value is saved back at once, so a stored 5 is replaced by 1 and
			// backgroundColors[1] is used.
			if (themeSettings[2] == 5 || themeSettings[2] == 0) {
				themeSettings[2] = 1;
			}
			PrefsStore.saveSetInfo(context, themeSettings);
			// attachToRoot is true, so the layout's children become children of this view, and the
			// findViewById call on this view below can find the spinner.
			View view = LayoutInflater.from(context).inflate(R.layout.view_paper_item_card, this, true);
			questionLayout = (RelativeLayout) view.findViewById(R.id.question_main);

			AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.spinnerImageView)).getDrawable();
			animationDrawable.start();
			webView = (WebView) view.findViewById(R.id.wv_question);
			// Only picks the color for later pages, where buildHtml passes it into the template.
			backgroundColor = backgroundColors[themeSettings[2]];
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.scrollTo(0, 0);
			// setOverScrollMode exists only from API 9, hence the version check.
			if (Build.VERSION.SDK_INT >= 9) {
				webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static WebView getWebView(CardView cardViewTag) {
		return cardViewTag.webView;
	}

	/**
	 * web和数据配置并且获取试题信息
	 * 
	 * @param paperNode
	 * @param questionMenuIndex
	 * @param needShowAnswer
	 */
	public void bindQuestion(PaperNode paperNode, int questionMenuIndex, boolean needShowAnswer) {
		// The order matters. buildHtml reads position, showAnswer and question, so they are set
		// before renderQuestion. setupWebView runs first so JavaScript and the bridge are active
		// before the page loads.
		this.position = questionMenuIndex;
		this.showAnswer = needShowAnswer;
		setupWebView(this.webView);
		this.question = paperNode;
		renderQuestion(this.question);
		// Set after rendering, so this flag plays no part in the HTML.
		this.question.answered = !TextUtils.isEmpty(this.question.userAnswer);
		loadQuestion(this.question);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void setupWebView(WebView webView) {
		try {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			// Pages call back into the app through the object named do_question.
			ToolsUtil.addJsBridge(webView, new PaperJsInterface(context, listener), "do_question");
			// A plain WebViewClient makes link navigation load inside this WebView.
			webView.setWebViewClient(new WebViewClient());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadQuestion(PaperNode paperNode) {
		try {
			// Statistics already on the node are applied by CardStatsTask, which postDelayed runs
			// on the UI thread after 200 ms. Otherwise they are requested from the server.
			if (paperNode.statistics != null && this.webView != null) {
				this.webView.postDelayed(new CardStatsTask(this, paperNode), 200);
			} else {
				// A request is made only for objective types and only while the network is
				// available. The reply goes to QuestionResponseListener together with this card
				// and node.
				if (HttpUtil.isNetworkAvailable(context) && Constants.isObjectiveType(paperNode.type)) {
					Map<String, String> params = new HashMap<String, String>();
					String friendId = PrefsStore.getFriendId(context);
					params.put("userId", friendId);
					params.put("id", paperNode.questionId);
					FormStringRequest.logParams("统计", ApiConstants.tongJiUrl, params, "获取试题统计");
					FormStringRequest formRequest = new FormStringRequest(params, 1, ApiConstants.tongJiUrl, new QuestionResponseListener(this, paperNode), null);
					SCApplication.requestQueue.add(formRequest);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析绑定试题数据（html）
	 * 
	 * @param question
	 */
	public void renderQuestion(PaperNode question) {
		// Each branch loads its template once into a static AppConfig field shared by all cards,
		// then builds the page and loads it with tk/ as the base URL, so relative resources
		// resolve there. An empty type, or one that no branch handles with a load, leaves the
		// WebView unchanged.
		try {
			// Values come from the argument, while buildHtml reads other values from
			// this.question.
			String questionStem = question.content;// 题干
			String choiceList = question.selectAnswer;// 待选答案
			String answer = question.rightAnswer;// 回答答案
			String anylasis = question.analysis;// 解析
			String questionKnowledge = question.knowledge;
			if (TextUtils.isEmpty(question.type))
				return;
			String questionType = question.type;
			// 单选
			if (questionType.equals("single") || questionType.equals("eva_single")) {
				if (TextUtils.isEmpty(AppConfig.chooseHtml))
					AppConfig.chooseHtml = ToolsUtil.loadAssetCss(context, "tk/choose.html");
				html = buildHtml(questionStem, choiceList, answer, anylasis, questionKnowledge, AppConfig.chooseHtml);
				webView.loadDataWithBaseURL("file:///android_asset/tk/", html, "text/html", "utf-8", null);
			}
			// 多选
			if (questionType.equals("multi") || questionType.equals("eva_multi")) {
				if (TextUtils.isEmpty(AppConfig.multiChooseHtml))
					AppConfig.multiChooseHtml = ToolsUtil.loadAssetCss(context, "tk/multablechoose.html");
				html = buildHtml(questionStem, choiceList, answer, anylasis, questionKnowledge, AppConfig.multiChooseHtml);
				webView.loadDataWithBaseURL("file:///android_asset/tk/", html, "text/html", "utf-8", null);
			}

			// 判断
			if (questionType.equals("judge")) {
				// Maps judge answers onto the fixed two-option list: Y becomes A (正确) and N
				// becomes B (错误). Any other value passes through unchanged.
				if ("Y".equals(answer))
					answer = "A";
				else if ("N".equals(answer))
					answer = "B";
				if (TextUtils.isEmpty(AppConfig.chooseHtml))
					AppConfig.chooseHtml = ToolsUtil.loadAssetCss(context, "tk/choose.html");
				html = buildHtml(questionStem, "正确|错误", answer, anylasis, questionKnowledge, AppConfig.chooseHtml);
				webView.loadDataWithBaseURL("file:///android_asset/tk/", html, "text/html", "utf-8", null);
			}

			// 填空
			if (questionType.equals("fill")) {
				if (TextUtils.isEmpty(AppConfig.fillHtml))
					AppConfig.fillHtml = ToolsUtil.loadAssetCss(context, "tk/fill.html");
				// Every run of four underscores becomes an empty TextBox span, so "a ____ b" gives
				// "a <span class="TextBox"></span> b".
				questionStem = questionStem.replace("____", "<span class=" + "\"TextBox" + "\"></span>");
				html = buildHtml(questionStem, "正确|错误", answer, anylasis, questionKnowledge, AppConfig.fillHtml);
				webView.loadDataWithBaseURL("file:///android_asset/tk/", html, "text/html", "utf-8", null);
			}

			// 问答
			if (questionType.equals("answer")) {
				if (TextUtils.isEmpty(AppConfig.answerHtml))
					AppConfig.answerHtml = ToolsUtil.loadAssetCss(context, "tk/answer.html");
				html = buildHtml(questionStem, choiceList, answer, anylasis, questionKnowledge, AppConfig.answerHtml);
				webView.loadDataWithBaseURL("file:///android_asset/tk/", html, "text/html", "utf-8", null);
			}

			// 判断改错
			if (questionType.equals("judge_correct")) {
				// This type shows the answer as text: Y or A become 正确, and N or B become 错误. A
				// null answer stays null, and buildHtml then shows 无.
				if (answer != null) {
					if (answer.equals("Y") || answer.equals("A"))
						answer = "正确";
					else if (answer.equals("N") || answer.equals("B"))
						answer = "错误";
				}

				if (TextUtils.isEmpty(AppConfig.judgeCorrectHtml))
					AppConfig.judgeCorrectHtml = ToolsUtil.loadAssetCss(context, "tk/judgecurrent.html");

				html = buildHtml(questionStem, "正确|错误", answer, anylasis, questionKnowledge, AppConfig.judgeCorrectHtml);
				webView.loadDataWithBaseURL("file:///android_asset/tk/", html, "text/html", "utf-8", null);
			}

			// 操作
			if (questionType.equals("operate") || questionType.equals("trping") || questionType.equals("voice")) {
				if (TextUtils.isEmpty(AppConfig.answerHtml))
					AppConfig.answerHtml = ToolsUtil.loadAssetCss(context, "tk/answer.html");
				html = buildHtml(question.content, choiceList, answer, anylasis, questionKnowledge, AppConfig.answerHtml);
				webView.loadDataWithBaseURL("file:///android_asset/tk/", html, "text/html", "utf-8", null);
			}

			// 撰写
			if (questionType.equals("compose")) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成试题页面html
	 * 
	 * @return
	 */
	public String buildHtml(String questionStem, String choiceList, String answer, String explain, String questionKnowledge, String html) {
		// The work is plain text replacement of markers. A marker whose value is empty stays in
		// the page unless a branch below replaces it. The steps run in this order: style values,
		// content, script conversion, then CSS paths with showAnswer. On an exception, the
		// template as modified up to that point is returned.
		try {
			if (!TextUtils.isEmpty(html)) {
				html = ToolsUtil.applyFontSizeToHtml(html, fontSize, textColor, backgroundColor, DisplayUtil.px2dip(context, screenSize[0]), lineSpacing, position);
			}
			if (!TextUtils.isEmpty(questionStem)) {
				// The stem is numbered with question.listOrder before mp3 objects are converted.
				questionStem = ToolsUtil.convertMp3ObjectToAudio(PaperView.addQuestionNumber(questionStem, question.listOrder));
				html = html.replace("questionContent!!!!!!", questionStem);
			}
			if (!TextUtils.isEmpty(choiceList)) {
				// Multi types get Check items from buildChoiceList. Every other type gets Radio
				// items.
				if (question.type.equals("multi") || question.type.equals("eva_multi")) {
					choiceList = buildChoiceList(choiceList);
				} else {
					choiceList = buildRadioOptions(choiceList);
				}

				html = html.replace("selectAnswer!!!!!!", choiceList);
			}

			if (!TextUtils.isEmpty(answer)) {
				html = html.replace("answer!!!!!!", answer);
			} else {
				html = html.replace("answer!!!!!!", "无");
			}

			if (!TextUtils.isEmpty(explain)) {
				explain = stripLeadingBreak(explain);
				html = html.replace("questionAnalysis!!!!!!", explain);
			} else {
				// Without an analysis, the analysis div is hidden by rewriting its opening tag to
				// carry display:none.
				html = html.replace("<div class=\"Analytic\" id=\"jiexi\">", "<div class=\"Analytic\" id=\"jiexi\" style=" + "\"display:none;\"" + ">");
			}

			if (!TextUtils.isEmpty(question.videoUrl)) {
				String videoUrl = question.videoUrl;
				videoUrl = resolveVideoUrl(videoUrl);
				html = html.replace("sc-videoUrl!!!!!!", videoUrl);
			}

			if (!TextUtils.isEmpty(question.videoPoster)) {
				String pictureUrl = question.videoPoster;
				pictureUrl = getBlurPoster(pictureUrl);
				html = html.replace("sc-videoPoster!!!!!!", pictureUrl);
			} else {
				// Without a poster, shiPin.png is used, resolved against the tk/ base URL.
				html = html.replace("sc-videoPoster!!!!!!", "shiPin.png");
			}

			html = ToolsUtil.convertChineseScript(html, typeface);

			if (!TextUtils.isEmpty(questionKnowledge)) {
				questionKnowledge = buildKnowledgeList(questionKnowledge);
				html = html.replace("knowledgeString!!!!!!", questionKnowledge);
				// Knowledge points become visible by switching the kaodian div's opening tag from
				// display:none to display:block.
				html = html.replace("<div class=\"Points\" id=\"kaodian\" style=" + "\"display:none;\"" + ">", "<div class=\"Points\" id=\"kaodian\" style=" + "\"display:block;\"" + ">");
			}

			html = ToolsUtil.replaceCssPath(context, html, showAnswer);
			return html;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return html;
	}

	public final String getBlurPoster(String pictureUrl) {
		try {
			// 优先使用模糊图片
			String cacheDir = DisplayUtil.getTikuDir(context, question.tikuId);
			String blurPath = cacheDir + File.separator + "blur" + ToolsUtil.getFileName(pictureUrl);
			File blurImage = new File(blurPath);
			if (blurImage.exists() && blurImage.length() > 0) {
				pictureUrl = "file://" + blurPath;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pictureUrl;
	}

	// Indexed by themeSettings[2]. Valid indexes run from 0 to 6.
	public String[] backgroundColors = { "#f5f5f5", "#f5f5f5", "#faf5ed", "#ceebce", "#d4daee", "#faf5ed", "#13191d", };
	public String typeface;
	public int lineSpacing;
	// Defaults used by buildHtml until applyStyle replaces them.
	public String fontSize = "16";
	public String textColor = "#000000";
	public String backgroundColor = backgroundColors[0];// 试题背景颜色

	/**
	 * 背景样式
	 * 
	 * @param fontSize
	 * @param textColor
	 * @param backgroundColor
	 * @param typeface
	 * @param lineSpacing
	 */
	public void applyStyle(String fontSize, String textColor, String backgroundColor, String typeface, int lineSpacing) {
		// Values are stored for the next buildHtml, and only the layout background changes now; a
		// page already loaded keeps its styling. If backgroundColor cannot be parsed, the fields
		// are already updated and the exception is only printed.
		try {
			this.fontSize = fontSize;
			this.textColor = textColor;
			this.backgroundColor = backgroundColor;
			this.typeface = typeface;
			this.lineSpacing = lineSpacing;
			questionLayout.setBackgroundColor(Color.parseColor(backgroundColor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void runJs(String column, String value, String xjxh, String tag) {
		// Calls the page function textset with the four values as single-quoted string arguments.
		// For example, column a and value 1 start the call as javascript:textset('a','1',.
		try {
			webView.loadUrl("javascript:textset('" + column + "','" + value + "','" + xjxh + "','" + tag + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Set in bindQuestion and passed to replaceCssPath by buildHtml.
	public boolean showAnswer = false;
	// Default knowledge link. A non-empty question.knowledgeUrl overrides it for that question.
	public String knowledgeUrl = ApiConstants.centerHost + "/Topper/ProductAbout/KnowledgePointDetail.aspx?action=knowledge_list&display=text&ver=3&back=no&name=";

	/**
	 * 知识点
	 * 
	 * @param knowledgeString
	 * @return
	 */
	public String buildKnowledgeList(String knowledgeString) {
		String knowStr = "";
		// Emits one li link per semicolon-separated point, with ids know0, know1 and so on. In the
		// URL template, {0} becomes the point name and {1} the question id. For example, "A;B"
		// gives two items, know0 and know1.
		try {
			if (null != knowledgeString && !"".equals(knowledgeString)) {
				String[] knowArray = knowledgeString.split(";");
				// A string made only of semicolons splits into no elements. In that case length+1
				// empty names are used instead, so ";;" gives three empty items.
				if (knowArray.length == 0 && knowledgeString.contains(";")) {
					knowArray = new String[knowledgeString.length() + 1];
					for (int i = 0; i < knowArray.length; i++) {
						knowArray[i] = "";
					}
				}
				for (int i = 0; i < knowArray.length; i++) {
					String urlTemplate = knowledgeUrl;
					if (!TextUtils.isEmpty(question.knowledgeUrl)) {
						urlTemplate = question.knowledgeUrl;
					}
					String know = knowArray[i];
					String id = "know" + i;
					knowStr = knowStr + "<li><a  value=" + "\"" + urlTemplate.replace("{0}", know).replace("{1}", question.questionId) + "\"" + " id=\"" + id + "\" class=\"knowledge\">" + know + "</a></li>";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return knowStr;
	}

	/**
	 * 多选
	 * 
	 * @param choices
	 * @return
	 */
	public String buildChoiceList(String choices) {
		String choicesStrLis = "";
		try {
			String[] choicesArray = choices.split("\\|");
			for (int i = 0; i < choicesArray.length; i++) {
				// The letter comes from the index: 0 plus 65 is A, so "x|y|z" gives items A, B and
				// C. Past 26 options the characters are no longer letters.
				String char65 = String.valueOf((char) (i + 65));// ABCDEFG
				String option = char65;
				choicesStrLis = choicesStrLis + "<li><span class=\"Check\"></span><span class=\"xu_3\" id=" + "\"" + char65 + "\"" + " xid=\"" + option + "\"" + " isc=\"0\"" + "></span>" + char65
						+ "． " + choicesArray[i] + "</li>";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return choicesStrLis;
	}

	/**
	 * 单选、判断、填空、问答、改错、操作、听口
	 * 
	 * @param choices
	 * @return
	 */
	public String buildRadioOptions(String choices) {
		String choicesStrLis = "";
		try {
			String[] choicesArray = choices.split("\\|");
			// As in buildKnowledgeList, a string made only of bars yields length+1 empty options,
			// so "||" gives three empty items A, B and C.
			if (choicesArray.length == 0 && choices.contains("|")) {
				choicesArray = new String[choices.length() + 1];
				for (int i = 0; i < choicesArray.length; i++) {
					choicesArray[i] = "";
				}
			}
			for (int i = 0; i < choicesArray.length; i++) {
				String choiceString = choicesArray[i];
				String char65 = String.valueOf((char) (i + 65));
				String option = char65 + "． " + choiceString;
				// Unlike the multi-select items, the radio items carry no isc attribute.
				choicesStrLis = choicesStrLis + "<li><span class=\"Radio\"></span><span class=\"xu_1\" id=" + "\"" + char65 + "\"" + " xid=\"" + char65 + "\"" + "></span>" + option + "</li>";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return choicesStrLis;
	}

	/**
	 * 将mp4:streams地址转换为视频服务器地址
	 * 
	 * @param videoUrl
	 * @return
	 */
	public String resolveVideoUrl(String videoUrl) {
		try {
			if (!TextUtils.isEmpty(videoUrl)) {
				// Only URLs containing mp4:streams are rewritten: the text after the marker is
				// appended to ApiConstants.videoHost, so x/mp4:streams/a.mp4 becomes videoHost +
				// /a.mp4. If nothing follows the marker, split returns a single element, the index
				// access throws, and "" is returned.
				int strIndex = videoUrl.indexOf("mp4:streams");
				if (strIndex >= 0) {
					String[] split = videoUrl.split("mp4:streams");
					videoUrl = ApiConstants.videoHost + split[1];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			videoUrl = "";
		}
		return videoUrl;
	}

	// Last page built by renderQuestion.
	public String html;

	public String stripLeadingBreak(String html) {
		// Removes at most one leading <br/> and then one leading <br />. So "<br/><br />x" becomes
		// "x", while "<br/><br/>x" keeps one break. buildHtml only calls this with non-empty text.
		if (html.startsWith("<br/>")) {
			html = html.replaceFirst("<br/>", "");
		}
		if (html.startsWith("<br />")) {
			html = html.replaceFirst("<br />", "");
		}
		return html;
	}

	public void setListener(PaperJsHost listener) {
		// Reaches only the bridges created by later setupWebView calls, which run on each
		// bindQuestion.
		this.listener = listener;

	}
}
