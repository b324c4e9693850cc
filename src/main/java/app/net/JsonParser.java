/*
 * Converts JSON responses from the app's server into beans and lists, and turns answer and record
 * beans back into JSON text. The parsed data covers login, wallet balance, gifts, videos, exam
 * modules and papers, product shelves and books, friend posts and replies, notes, study history
 * and records. Each static method builds an org.json tree from the raw text and copies selected
 * fields into new beans. Most methods catch every exception and return null, an empty list or a
 * partly filled bean rather than throwing. Several parsers also write values through PrefsStore,
 * fill BookDataCache or post a rights refresh through HttpUtil, so calling them has effects beyond
 * the returned object. The class itself holds no state.
 */
package app.net;

import app.common.DisplayUtil;
import app.exam.model.CategoryBean;
import app.exam.model.ErrorStatistics;
import app.exam.model.OffLineTikuBean;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.exam.paper.PicUrls;
import app.exam.util.ExamHelper;
import app.model.Highlight;
import app.reader.anim.TextUtils2;
import app.reader.ui.AppConfig;
import app.reader.ui.BookDataCache;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ResultCodes;

import android.content.Context;
import android.text.TextUtils;

import com.example.stk.SCApplication;
import com.tools.bean.AppCourse;
import com.tools.bean.BaseBookBean;
import com.tools.bean.BookBean;
import com.tools.bean.ChildEntity;
import com.tools.bean.DeviceInfo;
import com.tools.bean.FriendBean;
import com.tools.bean.FriendSpeakBean;
import com.tools.bean.GiftClass;
import com.tools.bean.GiftEntity;
import com.tools.bean.GroupEntity;
import com.tools.bean.HeadBean;
import com.tools.bean.HistoryEntity;
import com.tools.bean.LivingResult;
import com.tools.bean.ModeBean;
import com.tools.bean.ModelTabsBean;
import com.tools.bean.OrderBean;
import com.tools.bean.PaperBookBean;
import com.tools.bean.QTDetailEntity;
import com.tools.bean.QuestionBean;
import com.tools.bean.ReplyBean;
import com.tools.bean.TrackEntity;
import com.tools.bean.UserBean;
import com.tools.bean.VideoBean;
import com.tools.util.ToolsUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * Builds a UserBean from a login response. "result" is required and becomes the run number, so
	 * a response without it returns null. The account block is read only when present, but every
	 * field inside it is required: one missing field throws, and the whole method returns null
	 * rather than a partial user. errCode and errMsg are optional top-level fields and are copied
	 * only when present.
	 */
	public static UserBean parseLoginUser(String jsonStr) {
		if (null == jsonStr || "".equals(jsonStr))
			return null;
		UserBean user = new UserBean();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			user.setRun_number(jsonObj.getInt("result"));
			if (jsonObj.has("account")) {
				JSONObject account = jsonObj.getJSONObject("account");
				user.setUser_key(account.getString("client_ID"));
				user.setTkUserid(account.getString("tkUID"));
				user.setUserId(account.getString("eBookUID"));
				user.setNickName(account.getString("nickName"));
				user.setFriendId(account.getString("userID"));
				user.setHeadpic(account.getString(""));
				// ssologin is optional; without it the bean's url keeps its default value.
				if (account.has("ssologin")) {
					user.setUrl(account.getString("ssologin"));
				}
			}
			if (jsonObj.has("errCode")) {
				user.setErrCode(jsonObj.getInt("errCode"));
			}
			if (jsonObj.has("errMsg")) {
				user.setErrMsg(jsonObj.getString("errMsg"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return user;
	}
	
	/**
	 * Formats the balance with pattern "#0.00", for example 12.5 becomes "12.50" and 0.456 becomes
	 * "0.46". The preformatted zero "0.00" is returned for empty input, for any status other than
	 * 1 and for any parse failure. DecimalFormat follows the default locale, so the decimal
	 * separator can be a comma on some devices.
	 */
	public static String parseBalance(String result) {
		DecimalFormat df = new DecimalFormat("#0.00");
		String strBalance = df.format(0);
		if (TextUtils.isEmpty(result))
			return strBalance;
		try {
			JSONObject jsObj = new JSONObject(result);
			int status = jsObj.getInt("status");
			if (status == 1) {
				double balance = jsObj.getDouble("data");
				strBalance = df.format(balance);
			}
		} catch (Exception ex) {
			
		}
		return strBalance;
	}
	
	/**
	 * Returns an empty list, not null, for empty input or a missing "list". An exception partway
	 * through the array stops the loop but keeps the classes already added, so callers can receive
	 * a shortened list without any error signal.
	 */
	public static ArrayList<GiftClass> parseGiftClasses(String result) {
		ArrayList<GiftClass> classes = new ArrayList<GiftClass>();
		if (TextUtils.isEmpty(result))
			return classes;
		try {
			JSONObject jsObj = new JSONObject(result);
			if (jsObj.has("list")) {
				JSONArray cates = jsObj.getJSONArray("list");
				if (null != cates && cates.length() > 0) {
					for (int idx = 0; idx < cates.length(); idx++) {
						JSONObject cate = cates.getJSONObject(idx);
						GiftClass giftCate = new GiftClass();
						giftCate.classId = cate.getInt("");
						giftCate.className = cate.getString("Name");
						cate.getInt("GiftCount");
						cate.getInt("OrderId");
						classes.add(giftCate);
					}
				}
			}
		} catch (Exception ex) {
			
		}
		return classes;
	}
	
	/**
	 * Returns -1 for null or empty input, unparsable JSON, or a missing or non-integer "result";
	 * otherwise the server's result value is passed through unchanged.
	 */
	public static int parseResultCode(String content) {
		int resultCode = -1;
		try {
			if (null == content || "".equals(content)) {
				return resultCode;
			}
			JSONObject jsonObj = new JSONObject(content);
			resultCode = jsonObj.getInt("result");
		} catch (Exception ex) {
			return resultCode;
		}
		return resultCode;
	}

	/**
	 * 解析手机注册用户json
	 */
	public static UserBean parseMobileUser(String jsonStr) {
		// The run number decides what else is read: 0 requires errCode and errMsg, 1 and 6 require
		// the account block including the mobile number, and any other value returns a bean
		// holding only the run number. A required field that is missing makes the method return
		// null.
		if (null == jsonStr || "".equals(jsonStr))
			return null;
		UserBean user = new UserBean();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			user.setRun_number(jsonObj.getInt("result"));
			if (user.getRun_number() == 0) {
				user.setErrCode(jsonObj.getInt("errCode"));
				user.setErrMsg(jsonObj.getString("errMsg"));
			}
			if (user.getRun_number() == 1 || user.getRun_number() == 6) {
				JSONObject account = jsonObj.getJSONObject("account");
				user.setUser_key(account.getString("client_ID"));
				user.setTkUserid(account.getString("tkUID"));
				user.setUserId(account.getString("eBookUID"));
				user.setNickName(account.getString("nickName"));
				user.setFriendId(account.getString("userID"));
				user.setHeadpic(account.getString(""));
				user.setMobile(account.getString("mobile"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return user;
	}

	/**
	 * Reads the same fields as parseLoginUser, but loginUrl has its own try block. A missing
	 * loginUrl therefore leaves the url unset and keeps the user, instead of discarding the whole
	 * result.
	 */
	public static UserBean parseLoginUrlUser(String jsonStr) {
		if (null == jsonStr || "".equals(jsonStr))
			return null;
		UserBean bean = new UserBean();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			bean.setRun_number(jsonObj.getInt("result"));
			if (jsonObj.has("account")) {
				JSONObject account = jsonObj.getJSONObject("account");
				bean.setUser_key(account.getString("client_ID"));
				bean.setTkUserid(account.getString("tkUID"));
				bean.setUserId(account.getString("eBookUID"));
				bean.setNickName(account.getString("nickName"));
				bean.setFriendId(account.getString("userID"));
				bean.setHeadpic(account.getString(""));
				try {
					bean.setUrl(account.getString("loginUrl"));
				} catch (Exception e) {
					
				}
			}
			if (jsonObj.has("errCode")) {
				bean.setErrCode(jsonObj.getInt("errCode"));
			}
			if (jsonObj.has("errMsg")) {
				bean.setErrMsg(jsonObj.getString("errMsg"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return bean;
	}
	
	/**
	 * Builds one container VideoBean whose list mixes head rows and video rows. A head row (isHead
	 * true, empty id, name, url and time) is inserted before the first video of each new
	 * CourseOrderId, and each video's rounded-up seconds are added to the container total.
	 * Example: course ids A, A, B give head A, video 1, video 2, head B, video 3. An id seen
	 * earlier gets no second head, so A, B, A puts the third video after B's head.
	 */
	public static VideoBean parseVideos(String result) {
		if (null == result || "".equals(result))
			return null;
		
		VideoBean vbean = new VideoBean();
		VideoBean bean, bean_head;
		JSONArray videos;
		int idx = 0;
		try {
			JSONObject jsonObj = new JSONObject(result);
			videos = jsonObj.getJSONArray("videos");
			// An empty videos array returns the container with no teacher, play count, video count
			// or list set.
			if (videos.length() <= 0)
				return vbean;
			// teachers is stored through toString, so any JSON type is accepted. playCount is
			// parsed from its string form, so a non-integer value throws and ends parsing.
			vbean.setTeacher(jsonObj.get("teachers").toString());
			vbean.setPlaycount(Integer.parseInt(jsonObj.get("playCount")
					.toString()));
			vbean.setVediocount(videos.length());

			ArrayList<VideoBean> beans = new ArrayList<VideoBean>();

			List<String> orderIds = new ArrayList<String>();

			// The first course id is seeded here and its head is added before the loop, so the
			// loop does not add a second head for the first course.
			orderIds.add(videos.getJSONObject(0).getString("CourseOrderId"));

			bean_head = new VideoBean();
			bean_head.setId("");
			bean_head.setName("");
			bean_head.setVideoUrl("");
			bean_head.setvTime("");
			bean_head.setCourseOrderId(videos.getJSONObject(0).getString(
					"CourseOrderId"));
			bean_head.setCourseName(videos.getJSONObject(0).getString(
					"CourseName"));
			bean_head.setHead(true);
			beans.add(bean_head);
			String courseTitle = "";
			courseTitle += bean_head.getCourseName();
			try {
				int code10 = ResultCodes.CODE_10;
				int code14 = ResultCodes.CODE_14;
			} catch (Exception ex) {
			}
			for (idx = 0; idx < videos.length(); idx++) {
				JSONObject o = videos.getJSONObject(idx);
				bean = new VideoBean();
				bean.setId(o.getString(""));

				bean.setName(o.getString("name"));
				bean.setVideoUrl(o.getString("videoUrl"));
				bean.setvTime(o.getString("vTime"));// 播放时间
				// vTime is converted to milliseconds and rounded up to whole seconds, for example
				// 90500 ms gives 90.5 and then 91.
				long miseconds = DisplayUtil.parseIntervalMillis(o.getString("vTime"));
				double totalSeconds = miseconds;
				totalSeconds /= 1000;
				bean.setSeconds((int) Math.ceil(totalSeconds));
				bean.setCourseOrderId(o.getString("CourseOrderId"));
				bean.setCourseName(o.getString("CourseName"));
				// size is optional; a missing or non-integer size is logged and vSize keeps its
				// default.
				try {
					bean.setvSize(o.getInt("size"));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				bean.setHead(false);
				boolean isadd = false;
				for (int i = 0; i < orderIds.size(); i++) {
					if (o.getString("CourseOrderId").equals(orderIds.get(i))) {
						isadd = true;
						break;
					}
				}
				if (!isadd) {
					bean_head = new VideoBean();
					bean_head.setId("");
					bean_head.setName("");
					bean_head.setVideoUrl("");
					bean_head.setvTime("");
					bean_head.setCourseOrderId(o.getString("CourseOrderId"));
					bean_head.setCourseName(o.getString("CourseName"));
					bean_head.setHead(true);
					beans.add(bean_head);
					orderIds.add(o.getString("CourseOrderId"));
					courseTitle = "";
					courseTitle += bean_head.getCourseName();
					try {
						int code10 = ResultCodes.CODE_10;
						int code14 = ResultCodes.CODE_14;
					} catch (Exception ex) {
					}
				}
				// The container total grows by every video's seconds, including videos that start
				// a new course group.
				vbean.setSeconds(vbean.getSeconds() + bean.getSeconds());
				beans.add(bean);
			}
			// The list is attached only after the loop finishes. A failure on any video leaves the
			// list unset while the teacher, count and partial seconds already set remain on the
			// returned container.
			vbean.setVedios(beans);
		} catch (Exception ex) {
		}
		return vbean;
	}

	/**
	 * Parses the module tree for a paper catalogue and returns the modules added so far, even
	 * after a failure. Data is read only when "result" equals "1". Per module, the remaining time
	 * and allowed view count are saved through PrefsStore, and each paper becomes a CategoryBean
	 * child. Papers with an id are also collected for BookDataCache, keyed by tkUID.
	 */
	public static List<CategoryBean> parseModuleTree(final Context context, final String tkUID, String result) {
		JSONObject jsonObj;
		List<CategoryBean> modules = new ArrayList<CategoryBean>();
		try {
			jsonObj = new JSONObject(JsonParser.stripPrefix(result));
			String strRes = jsonObj.getString("result");
			if ("1".equals(strRes)) {
				JSONArray dataArray = jsonObj.getJSONArray("data");
				if (null != dataArray) {
					if (dataArray.length() > 0) {
						HashMap<String, CategoryBean> allPapersCatches = new HashMap<String, CategoryBean>();
						List<String> allIdsInOrder = new ArrayList<>();
						for (int idx = 0; idx < dataArray.length(); idx++) {
							CategoryBean module = new CategoryBean();
							JSONObject dataItem = dataArray.getJSONObject(idx);
							// remainingTime arrives in minutes and is stored in seconds, for
							// example 45 becomes 2700. If it is absent the value is 0, and 0 is
							// not saved.
							int remainingTime = dataItem.has("remainingTime") ? dataItem.getInt("remainingTime") * 60 : 0;
							// -1 means the allowItem block was absent. 0 is still a real limit and
							// is saved, because the check below is >= 0.
							int allowViewNum = -1;
							if (dataItem.has("allowItem")) {
								allowViewNum = dataItem.getJSONObject("allowItem").getInt("allowViewQuestionNum");
							}
							if (dataItem.has("moduleFlag")) {
								module.flag = dataItem.getString("moduleFlag");
							}
							if (dataItem.has("name")) {
								dataItem.getString("name");
							}
							if (dataItem.has("moduleID")) {
								String strModuleID = dataItem.getString("moduleID");
								module.moduleID = strModuleID;
								if (remainingTime > 0) {
									// The key joins a fixed prefix, tkUID and the module id, so
									// each user and module pair has its own entry. Nothing is
									// written when the module has no moduleID.
									final String key_limit = PrefsStore.paperRemainTimeKey + tkUID + "_" + strModuleID;
									PrefsStore.putLocalJson(context, key_limit, "" + remainingTime);
								}
								if (allowViewNum >= 0) {
									final String key_allowViewQuestionNum = PrefsStore.paperAllowNumKey + tkUID + "_" + strModuleID;
									PrefsStore.putLocalJson(context, key_allowViewQuestionNum, "" + allowViewNum);
								}
							}
							
							if (dataItem.has("name")) {
								module.name = dataItem.getString("name");
							}
							if (dataItem.has("paperList")) {
								JSONArray papers = dataItem.getJSONArray("paperList");
								boolean hasPapers = papers != null;
								hasPapers &= papers.length() > 0;
								if (hasPapers) {
									List<CategoryBean> paperList = new ArrayList<CategoryBean>();
									for (int jdx = 0; jdx < papers.length(); jdx++) {
										CategoryBean paper = new CategoryBean();
										JSONObject item_paper = papers.getJSONObject(jdx);
										
										// Every paper inherits its module's id so it can be traced
										// back to the module later.
										if (dataItem.has("moduleID")) {
											paper.moduleID = dataItem.getString("moduleID");
										}
										if (item_paper.has("classTypeID")) {
											paper.classTypeId = item_paper.getString("classTypeID");
										}
										if (item_paper.has("parentID")) {
											item_paper.getString("parentID");
										}
										if (item_paper.has("paperName")) {
											paper.paperName = item_paper.getString("paperName");
										}
										if (item_paper.has("deep")) {
											paper.depth = item_paper.getInt("deep");
										}
										if (item_paper.has("paperID")) {
											paper.paperId = item_paper.getString("paperID");
										}
										if (item_paper.has("classTypeName")) {
											paper.name = item_paper.getString("classTypeName");
										}
										if (item_paper.has("paperType")) {
											item_paper.getString("paperType"); //考试类型
										}
										if (item_paper.has("pCount")) {
											paper.questionCount = item_paper.getString("pCount"); //试卷中题目数
										}
										// A paper with a non-empty class type id becomes type "1"
										// and keeps its depth. Otherwise it becomes type "2" with
										// depth -1.
										if (null != paper.classTypeId && !"".equals(paper.classTypeId)) {
											paper.type = "1";
										} else {
											paper.type = "2";
											paper.depth = -1;
										}
										// Only papers with a paperId enter the cache.
										// allIdsInOrder keeps response order, which the HashMap
										// does not. A repeated paperId overwrites its map entry
										// but appears twice in the order list.
										if (!TextUtils.isEmpty(paper.paperId)) {
											allPapersCatches.put(paper.paperId, paper);
											allIdsInOrder.add(paper.paperId);
										}
										
										paperList.add(paper);
									}
									module.children = paperList;
								}
							}
							modules.add(module);
						}
						// The cache is stored once, after every module has been read. An exception
						// inside the loop skips this call entirely, so the cache is not updated
						// with partial data.
						BookDataCache.getInstance().storeBookData(tkUID, allIdsInOrder, allPapersCatches);
					} 
				}
			}
			// The doRight check runs even when "result" is not "1". Any present value other than 1
			// posts a rights refresh built from the context and tkUID; an absent doRight sends
			// nothing.
			if (jsonObj.has("doRight") && jsonObj.getInt("doRight") != 1) {
				HttpUtil.postJson(context, "http://app.example/TK/QuePlanPractice.ashx?method=RefreshTKRight",
						ExamHelper.buildTkParams(context, tkUID));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return modules;
	}

	/**
	 * Builds a product detail from grouped shelves under "list". Each shelf item may carry a
	 * chapFolder with the group name and description, plus a "books" array whose platnum decides
	 * what kind of child each entry becomes. Returns null for empty input or a "result" other than
	 * 1. After the entity is created, a later exception returns it partly filled, because the
	 * catch falls through to the return.
	 */
	public static QTDetailEntity parseProductDetail(String response, boolean isPaid) {
		if (TextUtils.isEmpty(response))
			return null;
		QTDetailEntity detailEntity = null;
		try {
			JSONObject obj = new JSONObject(response);
			if (!obj.has("result") || obj.getInt("result") != 1) {
				return null;
			}
			JSONArray bookShelf = obj.getJSONArray("list");
			detailEntity = new QTDetailEntity();
			if (obj.has("categoryType")) {
				detailEntity.categoryType = obj.getString("categoryType");
			}
			if (obj.has("dianZiBanServiceDesc")) {
				detailEntity.serviceDesc = obj.getString("dianZiBanServiceDesc");
			}
			if (obj.has("")) {
				detailEntity.sms = obj.getString("");
			}
			if (bookShelf != null && bookShelf.length() > 0) {
				for (int idx = 0; idx < bookShelf.length(); idx++) {
					JSONObject bookshelf_item = bookShelf.getJSONObject(idx);
					GroupEntity ge = new GroupEntity();
					JSONObject chapFolder;
					// chapFolder is optional; without it the group name and description stay at
					// their defaults. With it, missing _Name or _Remark fall back to "".
					if (bookshelf_item.has("chapFolder")) {
						chapFolder = bookshelf_item.getJSONObject("chapFolder");
						ge.groupName = DisplayUtil.getStringOrDefault(chapFolder, "_Name", "");
						ge.groupDesc = ToolsUtil.parseRemark(DisplayUtil.getStringOrDefault(chapFolder, "_Remark", ""));
					}
					JSONArray books = bookshelf_item.getJSONArray("books");
					for (int jdx = 0; jdx < books.length(); jdx++) {
						JSONObject book_item = books.getJSONObject(jdx);
						ChildEntity childEntity = new ChildEntity();
						childEntity.tag = childEntity.title = book_item.getString("platnum");
						switch (childEntity.tag) {
							// Full e-book entries need every listed field; a non-numeric size,
							// price or version throws and ends the whole parse. The legal purchase
							// flag is recorded through PrefsStore with "-1" as the parent id, and
							// the entry counts toward ebookCount.
							case "1":
								BookBean bean = new BookBean();
								bean.setId(book_item.getString(""));
								bean.setName(book_item.getString("name"));
								bean.setPic(book_item.getString("small_pic"));
								bean.setBigPic(book_item.getString(""));
								bean.setSize(Integer.parseInt(book_item
										.getString("size")));
								bean.setDownum(book_item.getString("downNum"));
								bean.setPrice(Double.parseDouble(book_item
										.getString("price")));
								bean.setVersion(Integer.parseInt(book_item
										.getString("version")));
								bean.setBook_file(book_item.getString("book_file").replace("", ""));
								bean.setInfo(book_item.getString("abstract"));
								bean.setCatalogUrl(book_item.getString("dir"));
								if (book_item.has(""))
									((BaseBookBean) bean).legalAccountBuy = book_item
											.getInt("");
								PrefsStore.saveJsonField(SCApplication.appContext, bean.getId(), "-1",
										((BaseBookBean) bean).legalAccountBuy == 1);
								
								childEntity.book = bean;
								detailEntity.ebookCount++;
								break;
								
							// Folder-style entries keep only id and name and set existsFolder.
							// "-1" counts toward ebookCount and "-3" toward tikuCount.
							case "-1":
								BookBean bean_1 = new BookBean();
								bean_1.setId(book_item.getString(""));
								bean_1.setName(book_item.getString("name"));
								childEntity.book = bean_1;
								detailEntity.ebookCount++;
								if (detailEntity.existsFolder != true) {
									detailEntity.existsFolder = true;
								}
								break;
								
							case "-3":
								BookBean bean_3 = new BookBean();
								bean_3.setId(book_item.getString(""));
								bean_3.setName(book_item.getString("name"));
								childEntity.book = bean_3;
								detailEntity.tikuCount++;
								if (detailEntity.existsFolder != true) {
									detailEntity.existsFolder = true;
								}
								break;
								
							// When not paid, continue skips to the next book, so the entry is
							// never added to the group and counts toward nothing.
							case "2":
								if (isPaid) {
									BookBean bookBean2 = new BookBean();
									bookBean2.setId(book_item.getString(""));
									bookBean2.setName(book_item.getString("name"));
									bookBean2.setPic(book_item.getString("small_pic"));
									bookBean2.setBigPic(book_item.getString(""));
									bookBean2.setPrice(Double.parseDouble(book_item.getString("price")));
									childEntity.book = bookBean2;
								} else {
									continue;
								}
								break;
								
							// Offline question banks start with every flag set to "0". The size is
							// parsed as a double and turned back into a string, for example "12"
							// becomes "12.0".
							case "3":
								OffLineTikuBean tiku3 = new OffLineTikuBean();
								tiku3.questionID = book_item.getString("");
								tiku3.questionName = book_item.getString("name");
								tiku3.questionImage = book_item.getString("");
								tiku3.questionSize = String.valueOf(Double.parseDouble(book_item
										.getString("size")));
								tiku3.price = book_item.getString("price");
								tiku3.cateID = "0";
								tiku3.subType = "0";
								tiku3.isBuy = "0";
								tiku3.ishave = "0";
								tiku3.info = book_item.getString("abstract");
								book_item.getString("dir");
								childEntity.item = tiku3;
								detailEntity.tikuCount++;
								break;
							// Course and chapter entries are retagged "videoNew" and keep their
							// raw JSON for later use. Each counts as one video, and its interval
							// is rounded up to seconds before being added, for example 61200 ms
							// adds 62.
							case "course":
							case "chap":
								childEntity.tag = childEntity.title = "videoNew";
								childEntity.json = book_item;
								detailEntity.vedioCount++;
								long interval_end = DisplayUtil.parseIntervalMillis(DisplayUtil.getStringOrDefault(book_item, "interval", ""));
								double end_diff = interval_end;
								detailEntity.vedioTimes = detailEntity.vedioTimes + (int)Math.ceil(end_diff / 1000);
								break;
							// "file" entries, and any platnum not listed, are still added to the
							// group with only tag and title set.
							case "file":
								break;
						}//end switch
						ge.children.add(childEntity);
					} //end loop for books in bookshelf_item
					detailEntity.groups.add(ge);
				} //end loop for bookshelfs
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailEntity;
	}
	
	/**
	 * Scans the pageconf entries in order and returns the value for key from the first entry that
	 * contains it. Returns null for empty input, no match, or a parse failure.
	 */
	public static String findPageConf(String jsonStr, String key) {
		if (null == jsonStr || "".equals(jsonStr))
			return null;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("pageconf")) {
				JSONArray pageconf = jsonObj.getJSONArray("pageconf");
				if (pageconf != null && pageconf.length() > 0) {
					for (int idx = 0; idx < pageconf.length(); idx++) {
						JSONObject item = pageconf.getJSONObject(idx);
						if (item.has(key)) {
							return item.getString(key);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Removes line breaks and turns apostrophes, commas and parentheses into numeric entities. For
	 * example f('a,b') becomes f&#40;&#39;a&#44;b&#39;&#41;. Ampersands are left alone, so
	 * entities already in the text pass through unchanged. Null or empty input gives "".
	 */
	public static String escapeHtml(String html) {
		if (TextUtils.isEmpty(html)) {
			return "";
		}
		return html.replace("\n", "").replace("\r", "").replace("'", "&#39;")
				.replace(",", "&#44;").replace("(", "&#40;").replace(")", "&#41;");
	}

	/**
	 * Removes one leading U+FEFF byte-order mark, which would otherwise make JSON parsing fail.
	 * Null passes through as null.
	 */
	public static String stripPrefix(String data) {
		if (data != null && data.startsWith("\uFEFF")) {
			return data.substring(1);
		}
		return data;
	}

	/**
	 * Same behaviour as stripPrefix under another name; both entry points give identical results.
	 */
	public static String removeBom(String data) {
		return stripPrefix(data);
	}
	
	/**
	 * query.run_number is required. When the order block holds order_state, only that state is
	 * read; otherwise serial number, number, price, time and type are all read. A failure returns
	 * the partly filled bean, so non-empty input never yields null.
	 */
	public static OrderBean parseOrder(String str) {
		if (null == str || "".equals(str))
			return null;
		OrderBean bean = new OrderBean();
		new BookBean();
		JSONObject jasonObject;
		try {
			jasonObject = new JSONObject(str);
			JSONObject query = jasonObject.getJSONObject("query");
			bean.setRun_number(query.getInt("run_number"));
			if (jasonObject.has("order")) {
				JSONObject order = jasonObject.getJSONObject("order");
				if (order.has("order_state")) {
					bean.setOrder_state(order.getString("order_state"));
				} else {
					bean.setSerial_number(order.getString("serial_number"));
					bean.setOrder_number(order.getString("order_number"));
					bean.setOrder_price(order.getString("order_price"));
					bean.setOrder_time(order.getString("order_time"));
					bean.setType(order.getString("order_type"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bean;
	}
	
	public static ArrayList<ModelTabsBean> parseAlumniShares(String jsonStr) {
		TextUtils2.concatDiscard("getAlumniShareBean :: ", jsonStr);
		try {
			int code10 = ResultCodes.CODE_10;
			int code13 = ResultCodes.CODE_13;
		} catch (Exception ex) {
		}
		// Returns an empty list, never null, for empty input, a "result" other than 1, or a
		// missing "circles" array.
		ArrayList<ModelTabsBean> alumniShareBeans = new ArrayList<ModelTabsBean>();
		if (TextUtils.isEmpty(jsonStr))
			return alumniShareBeans;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			int result = jsonObj.getInt("result");
			if (result != 1)
				return alumniShareBeans;
			if (!jsonObj.has("circles")) {
				return alumniShareBeans;
			}
			JSONArray shares = jsonObj.getJSONArray("circles");
			if (null != shares && shares.length() > 0) {
				// a value missing in one circle keeps the previous circle's value
				String shareName = null;
				String sharePic = null;
				String shareHref = null;
				for (int idx = 0; idx < shares.length(); idx++) {
					JSONObject shareJson = shares.getJSONObject(idx);
					ModelTabsBean bean = new ModelTabsBean();
					// Each field is read in its own try block, so a missing value is only logged
					// and the circle is still added.
					try {
						shareJson.getInt("");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						shareName = shareJson.getString("title");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						sharePic = shareJson.getString("");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						shareHref = shareJson.getString("url");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The bean receives the current values of the three loop-wide variables, which
					// is why an absent field takes the previous circle's value.
					bean.tabUrl = shareHref;
					bean.imageUrl = sharePic;
					bean.tabName = shareName;
					alumniShareBeans.add(bean);
				}
			}
		} catch (Exception ex) {
			TextUtils2.newBuilderFrom("").append(ex.getMessage()).toString();
			try {
				int code10 = ResultCodes.CODE_10;
				int code13 = ResultCodes.CODE_13;
			} catch (Exception e) {
			}
		}
		return alumniShareBeans;
	}

	/**
	 * Converts server notes under "talks" into Highlight objects. A failure on any note stops the
	 * loop and returns the notes parsed so far.
	 */
	public static ArrayList<Highlight> parseNotes(String result) {
		ArrayList<Highlight> notes = new ArrayList<Highlight>();
		if (TextUtils.isEmpty(result)) {
			return notes;
		}
		Highlight modal;
		try {
			JSONObject jsObj = new JSONObject(result);
			if (jsObj.has("talks")) {
				JSONArray array = jsObj.getJSONArray("talks");
				for (int i = 0; i < array.length(); i++) {
					modal = new Highlight();
					JSONObject object = array.getJSONObject(i);
					// The id falls back to the current time when talkTime1 is missing or cannot be
					// parsed.
					modal.id = "" + System.currentTimeMillis();
					try {
						String talkTime1 = object.getString("talkTime1");
						// The id becomes talkTime1 in epoch milliseconds plus the loop index, for
						// example 1000 ms and index 2 give "1002". Adding the index separates
						// notes that share a timestamp. Parsing uses the device's default time
						// zone.
						talkTime1 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").parse(talkTime1).getTime() + i + "";
						modal.id = talkTime1;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					modal.talkId = object.getInt("talkID");
					modal.uid = object.getString("");
					modal.content = object.getString("content");
					// colorNo is shifted up by one, for example 0 becomes 1.
					modal.colorType = object.getInt("colorNo") + 1;// 颜色均减一取值
					if (modal.colorType <= 0) {
						modal.colorType = 1;// 防止获得负数的颜色
					}
					// The start and end positions each combine a chapter, a paragraph and a word
					// offset, so a highlight can span chapters.
					modal.startChapter = object.getInt("chapterStartPos");
					modal.startParagraph = object.getInt("paragraphStartPos");
					modal.startOffset = object.getInt("wordStartPos");
					modal.endChapter = object.getInt("chapterEndPos");
					modal.endParagraph = object.getInt("paragraphEndPos");
					modal.endOffset = object.getInt("wordEndPos");
					modal.chapterFileName = object.getString("chapName");
					notes.add(modal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notes;
	}

	/**
	 * Returns a two-slot array: the result code as text, and the error message, which is filled
	 * only when the code is 0. A JSON failure leaves unset slots null, so callers may see [null,
	 * null] or [code, null]. Only JSONException is caught.
	 */
	public static String[] parseResultStatus(String jsonStr) {
		if (null == jsonStr || "".equals(jsonStr))
			return null;
		JSONObject jsonObj;
		int resultCode = -1;
		String[] codeNoteString = new String[2];
		// 返回数据第一位返回状态值，第二位返回信息
		try {
			jsonObj = new JSONObject(jsonStr);
			resultCode = jsonObj.getInt("result");
			codeNoteString[0] = String.valueOf(resultCode);
			if (resultCode == 0) {
				String errorMsg = jsonObj.getString("errMsg");
				codeNoteString[1] = errorMsg;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return codeNoteString;
	}

	/**
	 * Returns a DeviceInfo only when "result" is 1. The bean is created before the device fields
	 * are read, so a later failure returns it without deviceType; any other outcome returns null.
	 */
	public static DeviceInfo parseDeviceInfo(String jsonStr) {
		DeviceInfo deviceBean = null;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("result") && jsonObj.getInt("result") == 1) {
				JSONObject jsonDev = jsonObj.getJSONObject("device");
				deviceBean = new DeviceInfo();
				jsonDev.getInt("");
				jsonDev.getString("_Device_Mode");
				jsonDev.getString("_Device_Name");
				jsonDev.getString("_Device_Make");
				jsonDev.getString("_Device_OS");
				deviceBean.deviceType = jsonDev.getInt("_Device_Type");
				jsonDev.getInt("_Device_Version");
				jsonDev.getDouble("_Device_W");
				jsonDev.getDouble("_Device_H");
				jsonDev.getDouble("_Device_Size");
				jsonDev.getDouble("_Device_DPI");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceBean;
	}

	/**
	 * Converts the study history under "list" into PaperRecord objects. A missing required field
	 * stops the loop and returns the records built so far.
	 */
	public static ArrayList<PaperRecord> parseStudyRecords(String jsonStr) {
		ArrayList<PaperRecord> recordList = new ArrayList<PaperRecord>();
		PaperRecord modal;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("list")) {// 解析list，获得历史记录的jsonArray
				JSONArray array = jsonObj.getJSONArray("list");
				JSONObject objectHistory;
				for (int i = 0; i < array.length(); i++) {
					objectHistory = array.getJSONObject(i);
					modal = new PaperRecord();
					// 加载历史记录
					modal.recordID = String.valueOf(objectHistory.getInt(""));
					modal.recordImei = objectHistory.getString("_OsType");
					modal.scoreRate = objectHistory.getDouble("_RightRate");
					modal.score = String.valueOf(objectHistory.getDouble("_Score"));
					modal.questionId = String.valueOf(objectHistory.getInt("_QuestionPlanID"));
					modal.paperId = objectHistory.getString("_PaperID");
					modal.paperName = objectHistory.getString("_PaperName");
					modal.setUseTime(objectHistory.getLong("_UseTime"));
					try {
						String recordTime = objectHistory.getString("_AddTime");
						// All non-digit characters are stripped before parsing, for example
						// "/Date(1234)/" becomes 1234. If this step fails, addtime stays unset but
						// the record is still added.
						recordTime = Pattern.compile("[^0-9]")
								.matcher(recordTime).replaceAll("").trim();
						long addtime = Long.parseLong(recordTime);
						modal.addtime = addtime + "";
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					recordList.add(modal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordList;
	}

	/**
	 * Restores answer states from a top-level array. Answered and right gives result "1", answered
	 * and wrong gives "-1". State is "1" for answered, "3" for answered and marked, "0" for
	 * unanswered and "2" for unanswered and marked. buildAnswerJson reverses this mapping. A
	 * failure returns the nodes parsed so far.
	 */
	public static ArrayList<PaperNode> parseAnswers(String result) {
		ArrayList<PaperNode> nodes = new ArrayList<PaperNode>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PaperNode node = new PaperNode();
				node.questionId = item.getString("questionID");
				String answer = item.getString("answer");
				// isRight may come as 1 or as true
				Object isRight = item.get("isRight");
				// Any other type, such as the string "1", counts as wrong.
				boolean right = isRight instanceof Integer && ((Integer) isRight).intValue() == 1;
				if (isRight instanceof Boolean && (Boolean) isRight) {
					right = true;
				}
				boolean isMark = item.getBoolean("isMark");
				node.userAnswer = item.getString("answer");
				// Whether a question counts as answered depends only on a non-empty answer. An
				// unanswered question keeps result unset no matter what isRight says.
				if (!TextUtils.isEmpty(answer)) {
					if (right) {
						node.result = "1";
					} else {
						node.result = "-1";
					}
					node.state = isMark ? "3" : "1";
				} else {
					node.state = isMark ? "2" : "0";
				}
				nodes.add(node);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nodes;
	}

	/**
	 * Parses one post with its images, replies and product links. A "result" other than 1 returns
	 * an empty bean rather than null. Any missing required field returns null.
	 */
	public static FriendSpeakBean parseSpeak(String result) {
		if (TextUtils.isEmpty(result))
			return null;
		FriendSpeakBean bean = new FriendSpeakBean();
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.getInt("result") == 1) {
				JSONObject talk = jsonObj.getJSONObject("talk");
				bean.setTalkID(String.valueOf(talk.getInt("talkID")));
				bean.setTalkTarget(String.valueOf(talk.getInt("talkTarget")));
				bean.setTalkType(talk.getString("talkType"));
				bean.setTalkTime(talk.getString("talkTime"));
				bean.setDevice(talk.getString("device"));
				bean.setContent(talk.getString("content"));
				JSONArray images = talk.getJSONArray("images");
				ArrayList<String> imageList = new ArrayList<String>();
				if (images.length() > 0) {
					for (int idx = 0; idx < images.length(); idx++) {
						JSONObject image = images.getJSONObject(idx);
						// Each image is stored as its large and small URLs joined by a comma, for
						// example "a.jpg,b.jpg", so consumers split each entry into two parts.
						imageList.add(image.getString("ImageUrl") + "," + image.getString("SmallImageUrl"));
					}
				}
				bean.setImages(imageList);
				JSONArray replies = talk.getJSONArray("replies");
				ArrayList<ReplyBean> replyList = new ArrayList<ReplyBean>();
				if (replies.length() > 0) {
					for (int idx = 0; idx < replies.length(); idx++) {
						JSONObject reply = replies.getJSONObject(idx);
						ReplyBean replyBean = new ReplyBean();
						JSONArray replyImages = reply.getJSONArray("Images");
						ArrayList<String> replyImageList = new ArrayList<String>();
						if (replyImages.length() > 0) {
							for (int jdx = 0; jdx < replyImages.length(); jdx++) {
								JSONObject image = replyImages.getJSONObject(jdx);
								replyImageList.add(image.getString("ImageUrl") + ","
										+ image.getString("SmallImageUrl"));
							}
						}
						replyBean.setImages(replyImageList);
						replyBean.setReplyType(String.valueOf(reply.getInt("ReplyType")));
						replyBean.setID(String.valueOf(reply.getString("")));
						replyBean.setTalkID(String.valueOf(reply.getString("TalkID")));
						replyBean.setParentID(String.valueOf(reply.getString("ParentID")));
						replyBean.setReplyContent(reply.getString("ReplyContent"));
						replyBean.setReplyTimeString(reply.getString("ReplyTimeString"));
						replyBean.setReplyUserType(String.valueOf(reply.getString("ReplyUserType")));
						replyBean.setUserID(String.valueOf(reply.getString("UserID")));
						String nickName = reply.getString("NickName");
						// Blank nicknames are stored as "" so display code does not need to handle
						// null or whitespace.
						if (ToolsUtil.isBlank(nickName)) {
							nickName = "";
						}
						replyBean.setNickName(nickName);
						replyBean.setUserHead(reply.getString("UserHead"));
						String toNickName = reply.getString("ToNickName");
						if (ToolsUtil.isBlank(toNickName)) {
							toNickName = "";
						}
						replyBean.setToNickName(toNickName);
						replyList.add(replyBean);
					}
					// Replies are sorted only when there is at least one; the comparator decides
					// the order.
					Collections.sort(replyList, new ReplyIdComparator());
				}
				bean.setReplies(replyList);
				bean.setGood(talk.getInt("good"));
				bean.setBad(talk.getInt(""));
				bean.setUserID(String.valueOf(talk.getInt("userID")));
				String nickName = talk.getString("nickName");
				bean.setNickName(ToolsUtil.isBlank(nickName) ? "" : nickName);
				bean.setUserHead(talk.getString("userHead"));
				bean.setProductPlat(String.valueOf(talk.getInt("productPlat")));
				bean.setProductID(String.valueOf(talk.getInt("productID")));
				bean.setProductName(talk.getString("productName"));
				bean.setCutOut(talk.getString(""));
				bean.setPage(String.valueOf(talk.getInt("page")));
				bean.setAddress(talk.getString("Address"));
				bean.setPaperID(talk.getString("paperID"));
				bean.setQuestionID(talk.getString("questionID"));
				bean.setMediaUrl(talk.getString("mediaUrl"));
			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns an empty list for empty input or a missing "gifts" array, but null on any parse
	 * failure, so callers must handle both results.
	 */
	public static ArrayList<GiftEntity> parseGifts(String result) {
		ArrayList<GiftEntity> gifts = new ArrayList<GiftEntity>();
		if (TextUtils.isEmpty(result))
			return gifts;
		try {
			JSONObject jsObj = new JSONObject(result);
			if (jsObj.has("gifts")) {
				JSONArray giftArray = jsObj.getJSONArray("gifts");
				if (giftArray != null && giftArray.length() > 0) {
					for (int idx = 0; idx < giftArray.length(); idx++) {
						JSONObject gift = giftArray.getJSONObject(idx);
						GiftEntity entity = new GiftEntity();
						entity.id = gift.getInt("");
						entity.name = gift.getString("Name");
						entity.unit = gift.getString("Quantifier");
						entity.price = gift.getDouble("Price");
						entity.iconUrl = gift.getString("ThumbImg");
						entity.imageUrl = gift.getString("Img");
						entity.categoryId = gift.getInt("CategoryId");
						entity.type = gift.getInt("IsCanConfigAnimate");
						entity.animateType = gift.getString("AnimateType");
						entity.orderId = gift.getInt("OrderId");
						entity.durationSeconds = gift.getInt("TimeLen");
						gifts.add(entity);
					}
				}
			}
			return gifts;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a HeadBean only when "result" is 1. Other results and JSON failures return null.
	 */
	public static HeadBean parseHeadPic(String result) {
		if (null == result || "".equals(result))
			return null;
		HeadBean bean = new HeadBean();
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.getInt("result") == 1) {
				bean.setImageUrl(jsonObj.getString("imageUrl"));
				bean.setSmallUrl(jsonObj.getString("smallImageUrl"));
				return bean;
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A "result" of 1 with an empty headPics array returns an empty list. Any other result, or any
	 * failure, returns null.
	 */
	public static ArrayList<HeadBean> parseHeadPics(String result) {
		if (null == result || "".equals(result))
			return null;
		ArrayList<HeadBean> heads = new ArrayList<HeadBean>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.getInt("result") == 1) {
				JSONArray headPics = jsonObj.getJSONArray("headPics");
				if (headPics.length() > 0) {
					for (int idx = 0; idx < headPics.length(); idx++) {
						JSONObject headPic = headPics.getJSONObject(idx);
						HeadBean bean = new HeadBean();
						bean.setUserID(headPic.getString("UserID"));
						bean.setID(headPic.getInt(""));
						bean.setImageUrl(headPic.getString("ImageUrl"));
						bean.setSmallUrl(headPic.getString("SmallUrl"));
						bean.setSort(headPic.getInt("Sort"));
						heads.add(bean);
					}
				}
				return heads;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses a live course status; note the capitalised keys Result and Data. Only null input
	 * returns null. Otherwise a result other than 1, including a parse failure that leaves -1,
	 * returns a bean with resultUrl null.
	 */
	public static LivingResult parseLiving(String result) {
		if (result == null)
			return null;
		LivingResult living = new LivingResult();
		int resultCode = -1;
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(result);
			resultCode = jsonObj.getInt("Result");
		} catch (Exception e) {
		}
		if (resultCode == 1) {
			JSONObject data;
			try {
				data = jsonObj.getJSONObject("Data");
			} catch (JSONException e) {
				e.printStackTrace();
				data = null;
			}
			// A result of 1 without a Data object returns the bean with its default values.
			if (data == null) {
				return living;
			}
			try {
				// CourseUrl and Status are read separately, so a missing URL still keeps the
				// status, and the reverse.
				living.resultUrl = data.getString("CourseUrl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				living.resultCode = data.getInt("Status");
			} catch (JSONException e) {
			}
			if (living.resultCode == 2) {
				JSONArray dataArray;
				try {
					dataArray = data.getJSONArray("data");
				} catch (JSONException e) {
					e.printStackTrace();
					dataArray = null;
				}
				if (dataArray != null) {
					JSONObject first;
					try {
						first = (JSONObject) dataArray.get(0);
					} catch (JSONException e) {
						e.printStackTrace();
						first = null;
					}
					if (first != null) {
						try {
							first.getString("HeadUrl");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return living;
		}
		living.resultUrl = null;
		return living;
	}

	/**
	 * Returns a raw list of HistoryEntity from a top-level array. Entries are added in order until
	 * the first malformed one; mode is optional.
	 */
	public static ArrayList parseHistory(String result) {
		ArrayList histories = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HistoryEntity entity = new HistoryEntity();
				entity.chapId = item.getString("chapId");
				entity.chapName = item.getString("chapName");
				entity.productId = item.getString("productId");
				entity.productType = item.getInt("productType");
				entity.userId = item.getString("userId");
				entity.startTime = item.getLong("startTime");
				entity.endTime = item.getLong("endTime");
				entity.percent = item.getDouble("percent");
				entity.total = item.getInt("total");
				entity.progress = item.getInt("progress");
				if (item.has("mode")) {
					entity.mode = item.getString("mode");
				}
				histories.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return histories;
	}

	/**
	 * Reads the bookId and bookName keys that buildBookJson writes, and forces the package type to
	 * 1. A failure returns the bean with whatever fields were set.
	 */
	public static BookBean parseBookJson(String result) {
		if (TextUtils.isEmpty(result))
			return null;
		BookBean bean = new BookBean();
		try {
			JSONObject jsonObj = new JSONObject(result);
			bean.setId(jsonObj.getString("bookId"));
			bean.setName(jsonObj.getString("bookName"));
			bean.setPackageType(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Removes a byte-order mark, then reads the courses under app._CourseList. courseImage is
	 * filled from _ClassId. A failure returns the courses parsed so far.
	 */
	public static ArrayList<AppCourse> parseAppCourses(String result) {
		ArrayList<AppCourse> courses = new ArrayList<AppCourse>();
		try {
			String content = stripPrefix(result);
			JSONObject jsonObj = new JSONObject(content);
			if (jsonObj.has("app")) {
				JSONObject app = jsonObj.getJSONObject("app");
				if (app.has("_CourseList")) {
					JSONArray courseList = app.getJSONArray("_CourseList");
					for (int idx = 0; idx < courseList.length(); idx++) {
						JSONObject item = courseList.getJSONObject(idx);
						AppCourse course = new AppCourse();
						course.courseId = item.getInt("");
						course.courseName = item.getString("_CourseName");
						course.courseDesc = item.getString("");
						course.courseImage = item.getString("_ClassId");
						courses.add(course);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return courses;
	}

	/**
	 * Reads a top-level array with the paperId, paperName and endTime keys that buildPaperJson
	 * writes; endTime becomes addtime.
	 */
	public static ArrayList<PaperRecord> parsePapers(String result) {
		ArrayList<PaperRecord> records = new ArrayList<PaperRecord>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PaperRecord record = new PaperRecord();
				record.questionId = item.getString("");
				record.paperId = item.getString("paperId");
				record.paperName = item.getString("paperName");
				record.addtime = item.getString("endTime");
				records.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return records;
	}

	/**
	 * Uses the same reply field mapping as the replies inside parseSpeak and parseSpeaks, but for
	 * one reply under "reply". Only JSONException is caught; other runtime errors reach the
	 * caller.
	 */
	public static ReplyBean parseReply(String result) {
		if (null == result || "".equals(result))
			return null;
		ReplyBean bean = new ReplyBean();
		try {
			JSONObject reply = new JSONObject(result).getJSONObject("reply");
			if (reply != null) {
				JSONArray images = reply.getJSONArray("Images");
				ArrayList<String> imageList = new ArrayList<String>();
				if (images.length() > 0) {
					for (int idx = 0; idx < images.length(); idx++) {
						JSONObject image = images.getJSONObject(idx);
						imageList.add(image.getString("ImageUrl") + "," + image.getString("SmallImageUrl"));
					}
				}
				bean.setImages(imageList);
				bean.setReplyType(String.valueOf(reply.getInt("ReplyType")));
				bean.setID(String.valueOf(reply.getString("")));
				bean.setTalkID(String.valueOf(reply.getString("TalkID")));
				bean.setParentID(String.valueOf(reply.getString("ParentID")));
				bean.setReplyContent(reply.getString("ReplyContent"));
				bean.setReplyTimeString(reply.getString("ReplyTimeString"));
				bean.setReplyUserType(String.valueOf(reply.getString("ReplyUserType")));
				bean.setUserID(String.valueOf(reply.getString("UserID")));
				String nickName = reply.getString("NickName");
				bean.setNickName(ToolsUtil.isBlank(nickName) ? "" : nickName);
				bean.setUserHead(reply.getString("UserHead"));
				String toNickName = reply.getString("ToNickName");
				bean.setToNickName(ToolsUtil.isBlank(toNickName) ? "" : toNickName);
				return bean;
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Needs a "result" key to exist, without checking its value, before reading pageconf. Returns
	 * null for empty input or any failure.
	 */
	public static ArrayList<ModeBean> parseModes(String result) {
		if (null == result || "".equals(result))
			return null;
		ArrayList<ModeBean> modes = new ArrayList<ModeBean>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("result")) {
				JSONArray pageconf = jsonObj.getJSONArray("pageconf");
				if (pageconf != null && pageconf.length() > 0) {
					for (int idx = 0; idx < pageconf.length(); idx++) {
						JSONObject item = pageconf.getJSONObject(idx);
						ModeBean bean = new ModeBean();
						bean.setModeName(item.getString("model_name"));
						bean.setModePic(item.getString(""));
						bean.setModeUrl(item.getString("href_link"));
						bean.setModeTitle(item.getString("title"));
						bean.setModeDesc(item.getString("desc"));
						// When self_define.html5 is present, it replaces the model name read
						// above; if it cannot be read, the name stays as read.
						if (item.has("self_define")) {
							try {
								bean.setModeName(item.getJSONObject("self_define").getString("html5"));
							} catch (Exception e) {
							}
						}
						modes.add(bean);
					}
				}
			}
			return modes;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Parses a page of posts. The page totals (RecordCount, PageCount) are copied into every bean.
	 * Returns null for empty input or any failure, and an empty list when "result" is not 1.
	 */
	public static ArrayList<FriendSpeakBean> parseSpeaks(String result) {
		if (null == result || "".equals(result))
			return null;
		ArrayList<FriendSpeakBean> speaks = new ArrayList<FriendSpeakBean>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.getInt("result") == 1) {
				JSONObject page = jsonObj.getJSONObject("page");
				int recordCount = page.getInt("RecordCount");
				int pageCount = page.getInt("PageCount");
				JSONArray talks = jsonObj.getJSONArray("talks");
				if (talks.length() > 0) {
					for (int idx = 0; idx < talks.length(); idx++) {
						JSONObject talk = talks.getJSONObject(idx);
						FriendSpeakBean bean = new FriendSpeakBean();
						bean.setTotal(recordCount);
						bean.setPageCount(pageCount);
						bean.setTalkID(String.valueOf(talk.getInt("talkID")));
						bean.setTalkTarget(String.valueOf(talk.getInt("talkTarget")));
						bean.setTalkType(talk.getString("talkType"));
						bean.setTalkTime(talk.getString("talkTime"));
						bean.setTalkTime1(talk.getString("talkTime1"));
						bean.setDevice(talk.getString("device"));
						bean.setContent(talk.getString("content"));
						JSONArray images = talk.getJSONArray("images");
						ArrayList<String> imageList = new ArrayList<String>();
						if (images.length() > 0) {
							for (int jdx = 0; jdx < images.length(); jdx++) {
								JSONObject image = images.getJSONObject(jdx);
								imageList.add(image.getString("ImageUrl") + ","
										+ image.getString("SmallImageUrl"));
							}
						}
						bean.setImages(imageList);
						JSONArray replies = talk.getJSONArray("replies");
						ArrayList<ReplyBean> replyList = new ArrayList<ReplyBean>();
						if (replies.length() > 0) {
							for (int jdx = 0; jdx < replies.length(); jdx++) {
								JSONObject reply = replies.getJSONObject(jdx);
								ReplyBean replyBean = new ReplyBean();
								JSONArray replyImages = reply.getJSONArray("Images");
								ArrayList<String> replyImageList = new ArrayList<String>();
								if (replyImages.length() > 0) {
									for (int kdx = 0; kdx < replyImages.length(); kdx++) {
										JSONObject image = replyImages.getJSONObject(kdx);
										replyImageList.add(image.getString("ImageUrl") + ","
												+ image.getString("SmallImageUrl"));
									}
								}
								replyBean.setImages(replyImageList);
								replyBean.setReplyType(String.valueOf(reply.getInt("ReplyType")));
								replyBean.setID(String.valueOf(reply.getString("")));
								replyBean.setTalkID(String.valueOf(reply.getString("TalkID")));
								replyBean.setParentID(String.valueOf(reply.getString("ParentID")));
								replyBean.setReplyContent(reply.getString("ReplyContent"));
								replyBean.setReplyTimeString(reply.getString("ReplyTimeString"));
								replyBean.setReplyUserType(String.valueOf(reply.getString("ReplyUserType")));
								replyBean.setUserID(String.valueOf(reply.getString("UserID")));
								String nickName = reply.getString("NickName");
								if (ToolsUtil.isBlank(nickName)) {
									nickName = "";
								}
								replyBean.setNickName(nickName);
								replyBean.setUserHead(reply.getString("UserHead"));
								String toNickName = reply.getString("ToNickName");
								if (ToolsUtil.isBlank(toNickName)) {
									toNickName = "";
								}
								replyBean.setToNickName(toNickName);
								replyList.add(replyBean);
							}
							Collections.sort(replyList, new ReplyIdSortComparator());
						}
						bean.setReplies(replyList);
						// The like data has its own try block: missing userCount or userAddGood
						// ends this block early, leaving the like fields partly set, without
						// dropping the post.
						try {
							bean.setLoveCount(talk.getInt("userCount"));
							bean.setLove(talk.getBoolean("userAddGood"));
							ArrayList<FriendBean> loveUsers = new ArrayList<FriendBean>();
							// userList is read only when the like count is above zero. A zero
							// count gives an empty list even if users are sent.
							if (bean.getLoveCount() > 0) {
								JSONArray userList = talk.getJSONArray("userList");
								if (userList.length() > 0) {
									for (int jdx = 0; jdx < userList.length(); jdx++) {
										JSONObject user = userList.getJSONObject(jdx);
										FriendBean friend = new FriendBean();
										friend.setId(user.getString("userId"));
										String userNickName = user.getString("userNickName");
										if (ToolsUtil.isBlank(userNickName)) {
											userNickName = "";
										}
										friend.setName(userNickName);
										loveUsers.add(friend);
									}
								}
							}
							bean.setLoveUsers(loveUsers);
						} catch (Exception e) {
						}
						bean.setGood(talk.getInt("good"));
						bean.setBad(talk.getInt(""));
						bean.setUserID(String.valueOf(talk.getInt("userID")));
						String nickName = talk.getString("nickName");
						if (ToolsUtil.isBlank(nickName)) {
							nickName = "";
						}
						bean.setNickName(nickName);
						bean.setUserHead(talk.getString("userHead"));
						bean.setProductPlat(String.valueOf(talk.getInt("productPlat")));
						bean.setProductID(String.valueOf(talk.getInt("productID")));
						bean.setProductName(talk.getString("productName"));
						bean.setCutOut(talk.getString(""));
						bean.setPage(String.valueOf(talk.getInt("page")));
						bean.setAddress(talk.getString("Address"));
						bean.setPaperID(talk.getString("paperID"));
						bean.setQuestionID(talk.getString("questionID"));
						bean.setMediaUrl(talk.getString("mediaUrl"));
						String paper;
						// The post's paper string, or "" when absent, is copied into every
						// question of the post.
						if (talk.has("paper")) {
							paper = talk.getString("paper");
						} else {
							paper = "";
						}
						if (talk.has("question")) {
							JSONArray questions = talk.getJSONArray("question");
							if (questions.length() > 0) {
								ArrayList<QuestionBean> questionList = new ArrayList<QuestionBean>();
								for (int jdx = 0; jdx < questions.length(); jdx++) {
									JSONObject question = questions.getJSONObject(jdx);
									QuestionBean questionBean = new QuestionBean();
									if (paper != null) {
										questionBean.setPaper(paper);
									}
									questionBean.setStandardAnswer(question.getString("StandardAnswer"));
									questionBean.setQuestionAnalysis(question.getString("QuestionAnalysis"));
									questionBean.setQuestionContent(question.getString("QuestionContent"));
									questionBean.setIsFeedback(question.getBoolean("IsFeedback"));
									boolean hasSelectAnswer = question.getBoolean("HasSelectAnswer");
									questionBean.setHasSelectAnswer(hasSelectAnswer);
									// Select answers are kept as [Code, Answer] pairs, and only
									// when HasSelectAnswer is true.
									if (hasSelectAnswer) {
										JSONArray selectAnswers = question.getJSONArray("SelectAnswer");
										ArrayList<String[]> selectList = new ArrayList<String[]>();
										if (selectAnswers != null) {
											for (int kdx = 0; kdx < selectAnswers.length(); kdx++) {
												JSONObject selectAnswer = selectAnswers.getJSONObject(kdx);
												selectList.add(new String[]{selectAnswer.getString("Code"),
														selectAnswer.getString("Answer")});
											}
										}
										questionBean.setSelectAnswer(selectList);
									}
									questionList.add(questionBean);
								}
								bean.setQuestionList(questionList);
							}
						}
						speaks.add(bean);
					}
				}
			}
			return speaks;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null unless "status" is 1. The object is created before its fields are read, so a
	 * missing field returns it partly filled instead of null.
	 */
	public static ErrorStatistics parseErrorStatistics(String result) {
		ErrorStatistics statistics = null;
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("status") && jsonObj.getInt("status") == 1) {
				statistics = new ErrorStatistics();
				statistics.errorMost = jsonObj.getString("errorMost");
				statistics.totalCount = jsonObj.getInt("totalCount");
				statistics.totalCountSelf = jsonObj.getInt("totalCountSelf");
				statistics.errorCount = jsonObj.getInt("errorCount");
				statistics.errorCountSelf = jsonObj.getInt("errorCountSelf");
			} else {
				statistics = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statistics;
	}

	/**
	 * Builds TrackEntity items from "track". The track name, type and page name mirror the product
	 * id, platform and track time.
	 */
	public static ArrayList<TrackEntity> parseTracks(String result) {
		ArrayList<TrackEntity> tracks = new ArrayList<TrackEntity>();
		if (TextUtils.isEmpty(result))
			return tracks;
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("track")) {
				JSONArray trackArray = jsonObj.getJSONArray("track");
				for (int idx = 0; idx < trackArray.length(); idx++) {
					TrackEntity entity = new TrackEntity();
					JSONObject track = trackArray.getJSONObject(idx);
					entity.productId = track.getString("ProductID");
					entity.trackTime = track.getString("TrackTime");
					entity.productPlat = track.getInt("ProductPlat");
					entity.trackName = entity.productId;
					entity.trackType = entity.productPlat;
					entity.pageName = entity.trackTime;
					// Entries with platform 1 that ToolsUtil.isExcludedProduct flags are dropped.
					// All other entries are added, with or without a product block.
					if (entity.productPlat != 1 || !ToolsUtil.isExcludedProduct(entity.productId)) {
						if (track.has("product")) {
							JSONObject product = track.getJSONObject("product");
							entity.product = product;
							entity.name = product.getString("Name");
							entity.type = product.getInt("Type");
							entity.smallCoverUrl = product.getString("SmallCoverUrl");
							if (product.has("baseInfo")) {
								entity.author = product.getJSONObject("baseInfo").getString("author");
								// An author that is empty or the literal text "null" is stored as
								// "".
								if (TextUtils.isEmpty(entity.author) || "null".equals(entity.author)) {
									entity.author = "";
								}
								String imageUrls = product.getJSONObject("baseInfo").getString("imageUrls");
								if (!TextUtils.isEmpty(imageUrls) && !"null".equals(imageUrls)) {
									imageUrls.split(",");
								}
							}
							// The trackId, sequence, pageId and timestamp fields mirror the
							// product name, type, make tool and cover URL set above.
							entity.makeTool = product.getString("MakeTool");
							entity.properties = product;
							entity.trackId = entity.name;
							entity.sequence = entity.type;
							entity.pageId = entity.makeTool;
							entity.timestamp = entity.smallCoverUrl;
							if (product.has("")) {
								PrefsStore.saveJsonField(SCApplication.appContext, entity.productId, "-1",
										DisplayUtil.getIntegerOrDefault(product, "", Integer.valueOf(0)).intValue() == 1);
							}
						}
						tracks.add(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tracks;
	}

	/**
	 * Returns null when there is no "book". The publication value keeps only the digits of
	 * _ProductDate, and a failure there leaves pubTime unset.
	 */
	public static PaperBookBean parsePaperBook(String result) {
		PaperBookBean bean = null;
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("book")) {
				bean = new PaperBookBean();
				JSONObject book = jsonObj.getJSONObject("book");
				bean.paperId = "" + book.getInt("_BookID");
				bean.author = book.getString("_Author");
				bean.publisher = book.getString("_Publisher");
				bean.bookNo = book.getString("_BookNo");
				bean.edition = "" + book.getInt("_EditionNum");
				try {
					bean.pubTime = Long.parseLong(Pattern.compile("[^0-9]").matcher(book.getString("_ProductDate"))
							.replaceAll("").trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Delegates with flag true, so purchase state and VIP status are recorded as well.
	 */
	public static OffLineTikuBean parseTiku(Context context, String result) {
		return JsonParser.parseTikuDetailed(context, result, true);
	}

	/**
	 * Parses a question bank's detail under "data" and records its limits and purchase data
	 * through PrefsStore. Returns an empty bean when "data" is absent, and null when a required
	 * field fails. By then some values may already be saved.
	 */
	public static OffLineTikuBean parseTikuDetailed(Context context, String result, boolean flag) {
		if (null == result || "".equals(result))
			return null;
		OffLineTikuBean tiku = new OffLineTikuBean();
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("data")) {
				JSONObject data = jsonObj.getJSONObject("data");
				tiku.questionID = String.valueOf(data.getInt("questionID"));
				tiku.questionName = data.getString("questionName");
				tiku.questionCount = data.getString("questionCount");
				tiku.price = String.valueOf(data.getInt("questionCharge"));
				tiku.questionSize = String.valueOf(data.getDouble("questionSize"));
				// The small image URL is stored on the bean. The large one is saved in preferences
				// under the question id.
				tiku.questionImage = PicUrls.smallPicUrl + data.getString("questionImage");
				PrefsStore.saveUnnamedPref(context, tiku.questionID, PicUrls.bigPicUrl + data.getString("questionImagemax"));
				if (data.has("")) {
					tiku.statusFlag = data.getInt("");
					PrefsStore.putLocalJson(context, "3_" + tiku.questionID + "", "" + tiku.statusFlag);
				}
				// Question count, validity, purchase and time-limit data each have their own try
				// block, so a missing optional field does not abort the parse.
				try {
					if (!TextUtils.isEmpty(tiku.questionCount)) {
						PrefsStore.putLocalJson(context, tiku.questionID + "_question_count", tiku.questionCount);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Keys for question banks start with "3_", matching the 3 passed to
					// saveBookBuyState below. The book parser uses "1_" and 1 in the same way.
					PrefsStore.putLocalJson(context, "3_" + tiku.questionID + "_validity", "" + data.getInt("useYear"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					PrefsStore.saveBookBuy(context, PrefsStore.getFriendId(context), tiku.questionID, data.getString("isBuy"),
							data.getInt("isExpired"), data.getString("endTime"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (data.getInt("isLimitTime") == 1) {
						PrefsStore.saveTkLimit(context, tiku.questionID, data.getInt("isExpired"),
								data.getString("limitStartTime"), data.getString("limitEndTime"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (data.has("")) {
					PrefsStore.putLocalJson(context, tiku.questionID + "", "" + data.getDouble(""));
				}
				if (data.has("isSec")) {
					// Once isSec is present, all four number parts are required. They are
					// concatenated in this order, and a missing part makes the whole method return
					// null.
					int isSec = data.getInt("isSec");
					String numberArray = data.getString("numberArray");
					String scdnumber = data.getString("scdnumber");
					String serialthree = data.getString("serialthree");
					String fornumber = data.getString("fornumber");
					ToolsUtil.saveSecretNumbers(context, tiku.questionID, isSec, numberArray + scdnumber + serialthree + fornumber);
				}
				if (flag) {
					// With flag set, isBuy is required. The full response text is stored together
					// with the purchase state.
					tiku.isBuy = String.valueOf(data.getInt("isBuy"));
					PrefsStore.saveBookBuyState(context, 3, Integer.parseInt(tiku.questionID), result, "1".equals(tiku.isBuy));
					if (data.has("isVip")) {
						PrefsStore.saveBookVipStatus(context, "", data);
					}
				}
			}
			return tiku;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Unlike most list parsers here, this returns null for empty input or a JSON failure. A
	 * missing "securityDomains" gives an empty list.
	 */
	public static ArrayList<String> parseSecurityDomains(String result) {
		ArrayList<String> domains = new ArrayList<String>();
		if (TextUtils.isEmpty(result))
			return null;
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.has("securityDomains")) {
				JSONArray domainArray = jsonObj.getJSONArray("securityDomains");
				for (int idx = 0; idx < domainArray.length(); idx++) {
					domains.add(domainArray.getString(idx));
				}
			}
			return domains;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Joins month and day into one decimal, for example "3" and "21" give 3.21. The chain then
	 * picks the first range that contains the value. No range matching leaves "". Non-numeric
	 * input throws NumberFormatException to the caller, because nothing is caught here.
	 */
	public static String classifyDateRange(String month, String day){
		String strDaterange = "";
		double valueDay = Double.parseDouble(month + "." + day);
		if(3.21 <= valueDay && 4.19 >= valueDay){
			strDaterange = "";
		}else if(4.2 <= valueDay && 5.2 >= valueDay){
			strDaterange = "";
		}else if(5.21 <= valueDay && 6.21 >= valueDay){
			strDaterange = "";
		}else if(6.22 <= valueDay && 7.22 >= valueDay){
			strDaterange = "";
		}else if(7.23 <= valueDay && 8.22 >= valueDay){
			strDaterange = "";
		}else if(8.23 <= valueDay && 9.22 >= valueDay){
			strDaterange = "";
		}else if(9.23 <= valueDay && 10.23 >= valueDay){
			strDaterange = "";
		}else if(10.24 <= valueDay && 11.22 >= valueDay){
			strDaterange = "";
		}else if(11.23 <= valueDay && 12.21 >= valueDay){
			strDaterange = "";
		}else if(12.22 <= valueDay && 12.31 >= valueDay){
			strDaterange = "";
		}else if(1.01 <= valueDay && 1.19 >= valueDay){
			strDaterange = "";
		}else if(1.2 <= valueDay && 2.18 >= valueDay){
			strDaterange = "";
		}else if(2.19 <= valueDay && 3.2 >= valueDay){
			strDaterange = "";
		}
		return strDaterange;
	}

	/**
	 * Works like parseProductDetail but reads groups from "books", and each group's type_title and
	 * type_description are required. Course and chapter entries become VideoBean objects with
	 * their chapter lists, instead of keeping the raw JSON.
	 */
	public static QTDetailEntity parseProductDetailHashed(String response, boolean isPaid) {
		if (TextUtils.isEmpty(response))
			return null;
		QTDetailEntity detailEntity = null;
		try {
			JSONObject obj = new JSONObject(response);
			if (!obj.has("result") || obj.getInt("result") != 1) {
				return null;
			}
			JSONArray bookShelf = obj.getJSONArray("books");
			detailEntity = new QTDetailEntity();
			if (obj.has("categoryType")) {
				detailEntity.categoryType = obj.getString("categoryType");
			}
			if (obj.has("dianZiBanServiceDesc")) {
				detailEntity.serviceDesc = obj.getString("dianZiBanServiceDesc");
			}
			if (obj.has("")) {
				detailEntity.sms = obj.getString("");
			}
			if (bookShelf != null && bookShelf.length() > 0) {
				for (int idx = 0; idx < bookShelf.length(); idx++) {
					JSONObject bookshelf_item = bookShelf.getJSONObject(idx);
					GroupEntity ge = new GroupEntity();
					ge.groupName = bookshelf_item.getString("type_title");
					ge.groupDesc = ToolsUtil.parseRemark(bookshelf_item.getString("type_description"));
					JSONArray books = bookshelf_item.getJSONArray("books");
					for (int jdx = 0; jdx < books.length(); jdx++) {
						JSONObject book_item = books.getJSONObject(jdx);
						ChildEntity childEntity = new ChildEntity();
						childEntity.tag = childEntity.title = book_item.getString("platnum");
						switch (childEntity.tag) {
							case "1":
								BookBean bean = new BookBean();
								bean.setId(book_item.getString(""));
								bean.setName(book_item.getString("name"));
								bean.setPic(book_item.getString("small_pic"));
								bean.setBigPic(book_item.getString(""));
								bean.setSize(Integer.parseInt(book_item
										.getString("size")));
								bean.setDownum(book_item.getString("downNum"));
								bean.setPrice(Double.parseDouble(book_item
										.getString("price")));
								bean.setVersion(Integer.parseInt(book_item
										.getString("version")));
								bean.setBook_file(book_item.getString("book_file").replace("", ""));
								bean.setInfo(book_item.getString("abstract"));
								bean.setCatalogUrl(book_item.getString("dir"));
								if (book_item.has(""))
									((BaseBookBean) bean).legalAccountBuy = book_item
											.getInt("");
								PrefsStore.saveJsonField(SCApplication.appContext, bean.getId(), "-1",
										((BaseBookBean) bean).legalAccountBuy == 1);
								
								childEntity.book = bean;
								detailEntity.ebookCount++;
								break;
								
							case "-1":
								BookBean bean_1 = new BookBean();
								bean_1.setId(book_item.getString(""));
								bean_1.setName(book_item.getString("name"));
								childEntity.book = bean_1;
								detailEntity.ebookCount++;
								if (detailEntity.existsFolder != true) {
									detailEntity.existsFolder = true;
								}
								break;
								
							case "-3":
								BookBean bean_3 = new BookBean();
								bean_3.setId(book_item.getString(""));
								bean_3.setName(book_item.getString("name"));
								childEntity.book = bean_3;
								detailEntity.tikuCount++;
								if (detailEntity.existsFolder != true) {
									detailEntity.existsFolder = true;
								}
								break;
								
							case "2":
								if (isPaid) {
									BookBean bookBean2 = new BookBean();
									bookBean2.setId(book_item.getString(""));
									bookBean2.setName(book_item.getString("name"));
									bookBean2.setPic(book_item.getString("small_pic"));
									bookBean2.setBigPic(book_item.getString(""));
									bookBean2.setPrice(Double.parseDouble(book_item.getString("price")));
									childEntity.book = bookBean2;
								} else {
									continue;
								}
								break;
								
							case "3":
								OffLineTikuBean tiku3 = new OffLineTikuBean();
								tiku3.questionID = book_item.getString("");
								tiku3.questionName = book_item.getString("name");
								tiku3.questionImage = book_item.getString("");
								tiku3.questionSize = String.valueOf(Double.parseDouble(book_item
										.getString("size")));
								tiku3.price = book_item.getString("price");
								tiku3.cateID = "0";
								tiku3.subType = "0";
								tiku3.isBuy = "0";
								tiku3.ishave = "0";
								tiku3.info = book_item.getString("abstract");
								book_item.getString("dir");
								childEntity.item = tiku3;
								detailEntity.tikuCount++;
								break;
								
							case "course":
							case "chap":
								// The course's seconds come from "time" when present. A single
								// "chap" entry overrides them with its own Interval. Chapters
								// inside chapList add nothing to the seconds.
								VideoBean videoBean = new VideoBean();
								videoBean.setCourseName(book_item.getString("name"));
								videoBean.setCourseOrderId(book_item.getString(""));
								if (book_item.has("time")) {
									double totalSeconds = DisplayUtil.parseIntervalMillis(book_item.getString("time"));
									totalSeconds /= 1000;
									videoBean.setSeconds((int) Math.ceil(totalSeconds));
								}
								ArrayList<VideoBean> videoList = new ArrayList<>();
								if (book_item.has("chapList")) {
									JSONArray chapList = book_item.getJSONArray("chapList");
									for (int kdx = 0; kdx < chapList.length(); kdx++) {
										JSONObject ksub = chapList.getJSONObject(kdx);
										VideoBean item = new VideoBean();
										item.setId(ksub.getString("ChapUID"));
										item.setName(ksub.getString("Name"));
										item.setvTime(ksub.getString("Interval"));
										item.setvSize(ksub.getInt("Size"));
										item.setVideoUrl(ksub.getString("ChapFileName"));
										videoList.add(item);
									}
								} else if (book_item.has("chap")) {
									JSONObject jsonObject = book_item.getJSONObject("chap");
									VideoBean vbean = new VideoBean();
									vbean.setId(jsonObject.getString("ChapUID"));
									vbean.setName(jsonObject.getString("Name"));
									vbean.setvTime(jsonObject.getString("Interval"));
									vbean.setvSize(jsonObject.getInt("Size"));
									vbean.setVideoUrl(jsonObject.getString("ChapFileName"));
									videoList.add(vbean);
									double totalSeconds = DisplayUtil.parseIntervalMillis(jsonObject.getString("Interval"));
									totalSeconds /= 1000;
									videoBean.setSeconds((int) Math.ceil(totalSeconds));
								}
								videoBean.setVedios(videoList);
								
								childEntity.video = videoBean;
								// Video count grows by chapter count, for example a chapList of 3
								// adds 3, while a course with neither chapList nor chap adds 0.
								detailEntity.vedioCount += videoList.size();
								detailEntity.vedioTimes += videoBean.getSeconds();
								break;
								
							case "file":
								break;
						}
						ge.children.add(childEntity);
					}
					detailEntity.groups.add(ge);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailEntity;
	}

	/**
	 * Delegates with flag true, so the purchase state and VIP status are also recorded.
	 */
	public static BookBean parseBookInfo(String mReadUrl, String bookId) {
		return JsonParser.parseBookInfoDetailed(mReadUrl, bookId, true);
	}

	/**
	 * Parses a book's detail and saves many of its properties through PrefsStore, keyed by bookId.
	 * Returns null for empty input or any JSONException, such as a missing required field, even
	 * after some values were saved. Without "book" it returns the bean with only the run number.
	 * Other exceptions, such as a non-numeric bookId in Integer.parseInt, return the bean with
	 * book_file_back set to "".
	 */
	public static BookBean parseBookInfoDetailed(String mReadUrl, String bookId, boolean flag) {
		if (null == mReadUrl || "".equals(mReadUrl))
			return null;
		BookBean bookBean = new BookBean();
		JSONObject jasonObject,book_obj;
		try {
			jasonObject = new JSONObject(mReadUrl);
			JSONObject query = jasonObject.getJSONObject("query");
			bookBean.setRun_number(query.getInt("run_number"));
			if (!jasonObject.has("book")) {
				return bookBean;
			}
			book_obj = jasonObject.getJSONObject("book"); // 书籍属性
			bookBean.setId(book_obj.getString(""));
			bookBean.setName(book_obj.getString("name"));
			bookBean.setPic(book_obj.getString("small_pic"));
			bookBean.setBigPic(book_obj.getString(""));
			bookBean.setAuthor(book_obj.getString("author"));
			int size = DisplayUtil.getIntegerOrDefault(book_obj, "size", 0);
			bookBean.setSize(size);
			bookBean.setDir(book_obj.getString("dir"));
			bookBean.setInfo(book_obj.getString("abstract"));
			bookBean.setDownum(book_obj.getString("downum"));
			bookBean.setPrice(book_obj.getDouble("price"));
			bookBean.setDate(book_obj.getString("date"));
			bookBean.setBook_file(book_obj.getString("book_file")
					.replace("", ""));
			int classid = DisplayUtil.getIntegerOrDefault(book_obj, "class_id", 0);
			bookBean.setClassid(classid);
			bookBean.setClassname(book_obj.getString("class_name"));
			bookBean.setVersion(book_obj.getInt("version"));
			
			bookBean.setTotal_pages(book_obj.getInt("pages"));// 书籍总页数
			// A price of 0 makes every page free. Otherwise FreePageNums is required.
			if(bookBean.getPrice()==0){
				bookBean.setFree_pages(bookBean.getTotal_pages());// 书籍不定义免费页数（全部为免费页数）
			}else{
				bookBean.setFree_pages(book_obj.getInt("FreePageNums"));// 书籍定义免费页数
			}
			if(book_obj.getString("IsPackageCount")!=""){
				bookBean.setPackageCount(book_obj.getString("IsPackageCount"));
			}
			
			bookBean.setPackageType(book_obj.getInt("IsPackage"));
			bookBean.setUserId(book_obj.getString("userId"));// 书籍的所有者
			bookBean.setPublisher(book_obj.getString("publisher"));
			bookBean.setBookNum(book_obj.getString("bookNumber"));
			bookBean.setPublishTime(book_obj.getString("publishtime"));
			
			if (book_obj.has("")) {
				((BaseBookBean) bookBean).legalAccountBuy = book_obj.getInt("");
			}
			
			// The parent id is kept only when it is present and is neither the text "null" nor
			// "0".
			if (book_obj.has("ParentQuanTaoId")
					&& !"null".equals(book_obj.getString("ParentQuanTaoId"))
					&& !"0".equals(book_obj.getString("ParentQuanTaoId"))) {
				((BaseBookBean) bookBean).parentQuanTaoId = book_obj
						.getString("ParentQuanTaoId");
			}
			
			bookBean.setBook_file_back(book_obj.getString("book_file_back") == null ? "" : book_obj.getString("book_file_back"));
			book_obj.getString("book_file_back");
			ResultCodes.update();
			bookBean.setReadnum(book_obj.getInt("readnum"));
			bookBean.setViewRight(book_obj.getString("viewRight"));
			bookBean.setMakeTool(book_obj.getString("makeTool"));
			
			// The legal purchase flag is recorded only for package type 0 books not made with
			// AppMakerPlat, with "-1" as the parent when there is none.
			if (bookBean.getPackageType() == 0 && !"AppMakerPlat".equals(bookBean.getMakeTool())) {
				PrefsStore.saveJsonField(SCApplication.appContext, bookId, 
					TextUtils.isEmpty(((BaseBookBean) bookBean).parentQuanTaoId) ? "-1" : ((BaseBookBean) bookBean).parentQuanTaoId,
					((BaseBookBean) bookBean).legalAccountBuy == 1);
			}
			
			//是否开通使用免费阅读了
			if (bookBean.getMakeTool() != null && bookBean.getMakeTool().equals("AppMakerPlat")
					&& bookBean.getViewRight() != null
					&& bookBean.getViewRight().equals("free")
					&& bookBean.getPrice() <= 0) {
				// "free" is stored only for free AppMakerPlat books with a price of zero or less.
				// In every other case the key is overwritten with "", so an earlier response's
				// value does not remain.
				PrefsStore.putLocalJson(SCApplication.appContext, bookId + "readTool", "free");
			} else {
				PrefsStore.putLocalJson(SCApplication.appContext, bookId + "readTool", "");
			}
			if (!TextUtils.isEmpty(bookBean.getViewRight())) {
				PrefsStore.saveViewRight(SCApplication.appContext, bookBean.getViewRight(), bookId);
			}
			
			// This runs after the view right above is saved, so a book owned by the current user
			// is always stored as "free".
			if (bookBean.getUserId()!=null && bookBean.getUserId().equals(PrefsStore.getUserId(SCApplication.appContext))) {
				PrefsStore.saveViewRight(SCApplication.appContext, "free", bookId);
			}
			
			bookBean.setViewPassword(book_obj.getString("viewPassword"));
			if (bookBean.getViewRight() != null && bookBean.getViewRight().equals("password")) {
				String beforePassword = PrefsStore.getSavedPassword(SCApplication.appContext, bookId);
				if (!TextUtils.isEmpty(beforePassword)) {
					// The saved password is hashed with MD5 and upper-cased hex before comparison
					// with viewPassword. A mismatch clears the saved password.
					beforePassword = Md5Utils.md5Hex(beforePassword).toUpperCase();
					if (!beforePassword.equals(bookBean.getViewPassword())) {
						PrefsStore.savePasswordFor(SCApplication.appContext, bookId, "");
					}
				}
			}
			bookBean.setCommentUrl(book_obj.getString("commentUrl"));
			bookBean.setBgMusic(book_obj.getString("musicUrl"));
			if (!TextUtils.isEmpty(bookBean.getBgMusic())) {
				PrefsStore.saveBgMusic(SCApplication.appContext, bookId, bookBean.getBgMusic());
			}
			bookBean.setCatalogVersion(book_obj.getInt("catalogVersion"));
			bookBean.setCatalogUrl(book_obj.getString("catalogUrl"));
			
			try {
				bookBean.setShareDescription(book_obj.getString("shareDescription"));
			} catch (JSONException je) {
				je.printStackTrace();
			}
			
			try {
				bookBean.setBanquan(book_obj.getInt("isHaveBanquan"));
			} catch (JSONException je) {
				je.printStackTrace();
			}
			
			try {
				if (book_obj.getInt("") > 0) {
					bookBean.setCertNo(book_obj.getJSONObject("jiaoFuBanquanData").getString("CertNo"));
					String jiaofuAuthor  = book_obj.getJSONObject("jiaoFuBanquanData").getString("");
					if (!TextUtils.isEmpty(jiaofuAuthor))
						bookBean.setAuthor(jiaofuAuthor);
				}
			} catch (JSONException je) {
				je.printStackTrace();
			}
			
			try {
				bookBean.setXiajia(book_obj.getInt("xiajia"));
				// The xiajia value is stored under "1_" plus the book id, the same prefix as the
				// validity key below.
				PrefsStore.putLocalJson(SCApplication.appContext, 1 + "_" + bookId + "",
						"" + bookBean.getXiajia());
			} catch (JSONException je) {
				je.printStackTrace();
			}
			
			// The catalogue URL, cover, book file, price and make tool are saved together after
			// all of them have been read.
			PrefsStore.saveNetInfo(SCApplication.appContext, bookId, bookBean.getCatalogUrl(),
					bookBean.getBigPic(), bookBean.getBook_file(), bookBean.getPrice(),
					bookBean.getMakeTool());
			PrefsStore.putLocalJson(SCApplication.appContext, bookId + "bookName", "" + bookBean.getName());
			PrefsStore.putLocalJson(SCApplication.appContext, bookId + "shareDesc", "" + bookBean.getShareDescription());
			PrefsStore.putLocalJson(SCApplication.appContext, bookId + "bookAuthor", "" + bookBean.getAuthor());
			
			// Money data and time limits have their own try blocks, so missing fields there do not
			// discard the book.
			try {
				PrefsStore.saveBookMoney(SCApplication.appContext, PrefsStore.getFriendId(SCApplication.appContext), bookBean.getId(), 
					book_obj.getInt("isMoneyOpen"), book_obj.getInt("isExpired"),
					book_obj.getString("endTime"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				if (book_obj.getInt("isLimitTime") == 1) {
					PrefsStore.saveLimitInfo(SCApplication.appContext, bookBean.getId(), 
							book_obj.getInt("isExpired"), book_obj.getString("limitStartTime"),
							book_obj.getString("limitEndTime"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				PrefsStore.putLocalJson(SCApplication.appContext, 1 + "_" + bookId + "_validity",
						"" + book_obj.getInt("useYear"));
			} catch (JSONException je) {
				je.printStackTrace();
			}
			
			if (book_obj.has("")) {
				PrefsStore.putLocalJson(SCApplication.appContext, bookId + "",
						"" + book_obj.getDouble(""));
			}
			
			if (book_obj.has("vipBuyPrice")) {
				PrefsStore.putLocalJson(SCApplication.appContext, bookId + "vipPrice",
						"" + book_obj.getDouble("vipBuyPrice"));
			}
			
			if ("".equals(book_obj.getString("user"))) {
				bookBean.setBuy(true);
			} else {
				bookBean.setBuy(false);
			}
			
			if (flag) {
				// Integer.parseInt(bookId) throws for a non-numeric id. The general catch then
				// returns the bean with book_file_back cleared.
				PrefsStore.saveBookBuyState(SCApplication.appContext, 1, Integer.parseInt(bookId), mReadUrl, bookBean.isBuy());
				if (book_obj.has("isVip")) {
					PrefsStore.saveBookVipStatus(SCApplication.appContext, "", book_obj);
				}
			}
		} catch (JSONException ex) {
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			bookBean.setBook_file_back("");
		}
		return bookBean;
	}

	/**
	 * Appends a page of books to book's list. A null book creates a new one, and an existing list
	 * is reused, so repeated calls add to it. count and run number are overwritten by each call.
	 * Returns null only for empty input; a failure returns the book with the items added so far.
	 */
	public static BookBean fillBookList(BookBean book, String jsonStr) {
		if (null == jsonStr || "".equals(jsonStr))
			return null;
		if (null == book) {
			book = new BookBean();
		}
		try {
			JSONObject jasonObject = new JSONObject(jsonStr);
			if (jasonObject.has("query")) {
				JSONObject query = jasonObject.getJSONObject("query");
				book.setRun_number(query.getInt("run_number"));
			}
			if (jasonObject.has("book")) {
				JSONObject book_obj2 = jasonObject.getJSONObject("book");
				book.setCount(book_obj2.getInt("count"));
				ArrayList<BookBean> book_list;
				if (book.getBooks() == null) {
					book_list = new ArrayList<BookBean>();
					book.setBooks(book_list);
				} else {
					book_list = book.getBooks();
				}
				JSONArray item = book_obj2.getJSONArray("item");
				for (int idx = 0; idx < item.length(); idx++) {
					JSONObject book_item = item.getJSONObject(idx);
					BookBean abook = new BookBean();
					abook.setId(book_item.getString(""));
					abook.setName(book_item.getString("name"));
					abook.setPic(book_item.getString(""));
					abook.setBgImg(book_item.getString("bgImg"));
					if (book_item.has("size")) {
						// size is set only when it is parsed as an Integer; a string or decimal
						// size leaves the default.
						if (book_item.get("size") instanceof Integer) {
							abook.setSize(book_item.getInt("size"));// 书籍大小
						}
					}
					abook.setDownum(book_item.getString("downum"));
					abook.setDate(book_item.getString("date"));
					abook.setPackageType(book_item.getInt("type"));
					// Package type 12 is recorded as a legal purchase with "-1" as the parent id.
					PrefsStore.saveJsonField(SCApplication.appContext, abook.getId(), "-1", abook.getPackageType() == 12);
					
					if (book_item.has("makeTool")) {
						abook.setMakeTool(book_item.getString("makeTool"));
					}
					if (book_item.has("isPrint")) {
						((BaseBookBean) abook).modeType = book_item.getInt("isPrint");
					}
					
					if (book_item.has("coverAppTip")) {
						book_item.getString("coverAppTip");
					}

					if (book_item.has("")) {
						((BaseBookBean) abook).freeCount = book_item.getInt("");
					}

					book_list.add(abook);
				}
			}
		} catch (Exception someException) {
			someException.printStackTrace();
		}
		return book;
	}
	
	/**
	 * Collects the _ImageUrl values from "list" in order, skipping empty ones. A failure returns
	 * the URLs found so far.
	 */
	public static ArrayList<String> parseImageUrls(String response) {
		ArrayList<String> imgUrls = new ArrayList<String>();
		if (TextUtils.isEmpty(response))
			return imgUrls;
		try {
			JSONObject jsObj = new JSONObject(response);
			if (jsObj.has("list")) {
				JSONArray paramsArray = jsObj.getJSONArray("list");
				if (paramsArray != null && paramsArray.length() > 0) {
					for (int idx = 0; idx < paramsArray.length(); idx++) {
						JSONObject param = paramsArray.getJSONObject(idx);
						String imgUrl = param.getString("_ImageUrl");
						if (!TextUtils.isEmpty(imgUrl)) {
							imgUrls.add(imgUrl);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return imgUrls;
	}
	
	/**
	 * Writes the bookId and bookName keys that parseBookJson reads. A null bean is caught and
	 * gives "{}". A null id or name leaves that key out, because org.json's put removes the key
	 * for a null value.
	 */
	public static String buildBookJson(BookBean bean) {
		JSONObject temp = new JSONObject();
		try {
			temp.put("bookId", bean.getId());
			temp.put("bookName", bean.getName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return temp.toString();
	}
	
	/**
	 * Builds a paper's sections and question nodes from its structure. Returns null for empty
	 * input or a "result" other than 1, and an empty record when "result" is missing. Sections are
	 * attached only after every node is read, so a failure, such as a question without
	 * groupListObj, leaves sections unset.
	 */
	public static PaperRecord parsePaperRecord(String moduleID, String paperID, String result) {
		PaperRecord paperRecord = new PaperRecord();
		if (null == result || "".equals(result))
			return null;
		JSONObject moduleObj,dataObj;
		String _name = "";
		int _testSort = 0;
		try {
			moduleObj = new JSONObject(result);
			if (!moduleObj.has("result"))
				return paperRecord;
			int iRes = moduleObj.getInt("result");
			if (iRes != 1)
				return null;
			dataObj = moduleObj.getJSONObject("data");
			if (null == dataObj)
				return paperRecord;
			paperRecord.questionId = moduleID;
			paperRecord.tikuId = moduleID;
			paperRecord.paperId = paperID;
			if (dataObj.has("name")) {
				_name = dataObj.getString("name");
				paperRecord.paperName = _name;
			}
			if (dataObj.has("desc")) {
				dataObj.getString("desc");
			}
			if (dataObj.has("testsSort")) {
				int sortValue = dataObj.getInt("testsSort");
				_testSort = sortValue;
			}
			JSONArray nodeList = null;
			if (dataObj.has("nodeList"))
				nodeList = dataObj.getJSONArray("nodeList");
			if (null != nodeList && nodeList.length() > 0) {
				List<PaperSection> sectionList = new ArrayList<PaperSection>();
				for (int idx = 0; idx < nodeList.length(); idx++) {
					PaperSection section = new PaperSection();
					JSONObject node = nodeList.getJSONObject(idx);
					// Sections are numbered by their position, and every node copies that number
					// as paperNodeOrder.
					section.sortOrder = idx;
					String _sectionName = "", _sectionDesc = "";
					if (node.has("name")) {
						_sectionName = node.getString("name");
						section.paperName = _sectionName;
					}
					if (node.has("desc")) {
						_sectionDesc = node.getString("desc");
						section.paperType = _sectionDesc;
					}
					if (node.has("questionLists")) {//如果有大题
						List<PaperNode> questionLists = new ArrayList<PaperNode>();
						JSONArray questionListArray = node.getJSONArray("questionLists");
						section.nodes = questionLists;
						if (questionListArray.length() > 0) {
							int node_idx = 0;
							for (int jdx = 0; jdx < questionListArray.length(); jdx++) {
								JSONObject questionItem = questionListArray.getJSONObject(jdx);
								if (questionItem.has("questionId")) {
									String questionId = questionItem.getString("questionId");
									JSONArray childsArray = questionItem.getJSONArray("groupListObj");
									// An empty groupListObj marks a single question. It takes the
									// next listOrder and gets composeListOrder -1.
									if (null != childsArray && childsArray.length() <= 0) {
										PaperNode node_modal = new PaperNode();
										node_modal.tikuId = moduleID;
										node_modal.paperId = paperID;
										node_modal.paperName = _name;
										node_modal.paperNodeName = _sectionName;
										node_modal.paperNodeDesc = _sectionDesc;
										node_modal.paperNodeOrder = idx;
										node_modal.questionId = questionId;
										node_modal.listOrder = node_idx++;
										node_modal.composeListOrder = -1;
										node_modal.isCompose = false;
										if (questionItem.has("QuestionScore")) {//题目分值
											try {
												node_modal.score = questionItem.getString("QuestionScore");
											} catch (Exception ex) {
												ex.printStackTrace();
											}
										}
										if (questionItem.has("QBaseType")) {
											try {
												node_modal.type = questionItem.getString("QBaseType");
											} catch (Exception ex) {
												ex.printStackTrace();
											}
										}
										questionLists.add(node_modal);
									} else {//组合题
										if (childsArray != null) {
											for (int kdx = 0; kdx < childsArray.length(); kdx++) {
												String subNodeKey = "";
												PaperNode sub_modal = new PaperNode();
												sub_modal.tikuId = moduleID;
												sub_modal.paperId = paperID;
												sub_modal.paperName = _name;
												sub_modal.paperNodeName = _sectionName;
												sub_modal.paperNodeDesc = _sectionDesc;
												sub_modal.paperNodeOrder = idx;
												JSONObject sub_node = childsArray.getJSONObject(kdx);
												subNodeKey = sub_node.getString("questionId");
												sub_modal.questionId = subNodeKey;
												// Every child of a group shares the group's number
												// as composeListOrder and uses its own index as
												// listOrder. The counter advances once per group.
												// Example: single, group of 2, single give listOrder
												// 0; children with composeListOrder 1 and listOrder
												// 0 and 1; then listOrder 2. The counter restarts in
												// each section.
												sub_modal.composeListOrder = node_idx;
												sub_modal.listOrder = kdx;
												sub_modal.isCompose = true;
												try {
													sub_modal.score = childsArray.getJSONObject(kdx).getString("QuestionScore");
												} catch (Exception ex) {
													ex.printStackTrace();
												}
												try {
													sub_modal.type = childsArray.getJSONObject(kdx).getString("QBaseType");
												} catch (Exception ex) {
													ex.printStackTrace();
												}
												questionLists.add(sub_modal);
											}
											node_idx++;
										}
									}
								}
							}
						}
					}
					sectionList.add(section);
				}
				paperRecord.sections = sectionList;
				// Item indexes are updated only when the paper has nodes, after sections are
				// attached, and use the testsSort value or 0.
				ToolsUtil.updateItemIndexes(paperRecord, _testSort);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return paperRecord;
	}

	/**
	 * Flattens a question list, numbering entries from catalogID. A compose question (_PID "0",
	 * type "compose") expands into its sub-questions, which share the stem, carry catalogID as
	 * composeListOrder and their position as listOrder. Every compose group and every plain
	 * question uses up one number. Example from 5: a plain question gets 5, three subs get
	 * composeListOrder 6 with listOrder 0 to 2, and the next plain question gets 7.
	 */
	public static ArrayList<PaperNode> parseQuestionList(int catalogID, final String moduleUID, String result) {
		ArrayList<PaperNode> nodes_new = new ArrayList<PaperNode>();
		JSONObject pagerObj;
		try {
			pagerObj = new JSONObject(result);
			if (pagerObj.has("data")) {
				final JSONObject jsondata = pagerObj.getJSONObject("data");
				final JSONArray questionArray = jsondata.getJSONArray("qList");
				for (int idx = 0; idx < questionArray.length(); idx++) {
					PaperNode node_modal;
					final JSONObject question = questionArray.getJSONObject(idx);
					node_modal = new PaperNode();
					final String questionID = question.getString("_QuestionID");
					final String parentQuestionID = question.getString("_PID");
					final String _QuestionBaseTypeCode = question.getString("_QuestionBaseTypeCode");
					final String moduleName = question.getString("_QuestionTypeName");
					final String paperID = question.getString("_PaperID");
					if (parentQuestionID.equals("0") && _QuestionBaseTypeCode.equals("compose")) {
						final String stem_compose = question.getString("_QuestionContent");//题干
						final JSONArray subQuestions = question.getJSONArray("_SubQuestions");//小题
						ArrayList<PaperNode> compose_sub_nodes = new ArrayList<>();
						if (subQuestions != null && subQuestions.length() > 0) {
							for (int jdx = 0; jdx < subQuestions.length(); jdx++) {
								JSONObject subQuestion = subQuestions.getJSONObject(jdx);
								PaperNode sub_modal = new PaperNode();
								sub_modal.tikuId = moduleUID;
								sub_modal.paperId = paperID;
								sub_modal.paperName = "";
								sub_modal.paperNodeName = moduleName;
								sub_modal.questionId = subQuestion.getString("_QuestionID");
								sub_modal.pid = subQuestion.getString("_PID");
								sub_modal.type = subQuestion.getString("_QuestionBaseTypeCode");
								sub_modal.composeContent = stem_compose;
								sub_modal.selectAnswer = subQuestion.getString("_SelectAnswer");
								sub_modal.rightAnswer = subQuestion.getString("_StandardAnswer");
								sub_modal.content = subQuestion.getString("_QuestionContent");
								sub_modal.analysis = subQuestion.getString("_QuestionAnalysis");
								sub_modal.isCompose = true;
								sub_modal.listOrder = jdx;
								sub_modal.composeListOrder = catalogID;
								compose_sub_nodes.add(sub_modal);
							}
						}
						// Only the last sub-question of a group gets showBottomLine. A compose
						// question with no subs adds nothing but still uses up a number.
						if (compose_sub_nodes.size() > 0){
							compose_sub_nodes.get(compose_sub_nodes.size() - 1).showBottomLine = true;
						}
						catalogID++;
						nodes_new.addAll(compose_sub_nodes);
						continue;
					}
					node_modal.tikuId = moduleUID;
					node_modal.paperId = paperID;
					node_modal.paperName = "";
					node_modal.paperNodeName = moduleName;
					
					node_modal.selectAnswer = question.getString("_SelectAnswer");
					node_modal.rightAnswer = question.getString("_StandardAnswer");
					node_modal.content = question.getString("_QuestionContent");
					node_modal.analysis = question.getString("_QuestionAnalysis");
					
					node_modal.questionId = questionID;
					node_modal.pid = parentQuestionID;
					node_modal.type = _QuestionBaseTypeCode;
					node_modal.composeListOrder = -1;
					node_modal.listOrder = catalogID;
					node_modal.isCompose = false;
					catalogID++;
					nodes_new.add(node_modal);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return nodes_new;
	}

	/**
	 * Serializes answers using the state and result codes that parseAnswers produces.
	 * "answerActivity" is cleared to "" on the caller's node itself, not only in the output. The
	 * score defaults to 1.0. A non-numeric score stops the loop and returns the answers built so
	 * far.
	 */
	public static String buildAnswerJson(List<PaperNode> data) {
		JSONArray answers = new JSONArray();
		JSONObject answer;
		try {
			for (PaperNode node : data) {
				answer = new JSONObject();
				if ("answerActivity".equals(node.userAnswer))
					node.userAnswer = "";
				answer.put("answer", TextUtils.isEmpty(node.userAnswer) ? "" :
						node.userAnswer);
				answer.put("questionID", TextUtils.isEmpty(node.questionId) ? "" : node.questionId);
				answer.put("isRight", "1".equals(node.result));
				answer.put("isMark", "3".equals(node.state) || "2".equals(node.state));
				answer.put("score", TextUtils.isEmpty(node.score)? 1.0 : Double.parseDouble(node.score));
				
				// ansState is 3 for an answered subjective question and 2 for an unanswered one of
				// either kind. Answered objective questions get 1 when right and 0 when wrong.
				int ansState = 0;
				if (AppConfig.isSubjectiveAnswer(node.type)) {
					if (!TextUtils.isEmpty(node.userAnswer)) {
						ansState = 3;
					} else {
						ansState = 2;
					}
				} else if (!TextUtils.isEmpty(node.userAnswer)) {
					if ("1".equals(node.result)) {
						ansState = 1;
					}
				} else {
					ansState = 2;
				}
				answer.put("ansState", ansState);
				answers.put(answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return answers.toString();
	}

	/**
	 * Writes the keys that parseLocalRecords reads. Null or empty fields become "", so every key
	 * is always present.
	 */
	public static String buildRecordJson(ArrayList<PaperRecord> data) {
		JSONArray records = new JSONArray();
		JSONObject recordJson;
		try {
			for (PaperRecord record : data) {
				recordJson = new JSONObject();
				recordJson.put("streamId", TextUtils.isEmpty(record.recordID)? "" : record.recordID);
				recordJson.put("device", TextUtils.isEmpty(record.recordImei) ? "" : record.recordImei);
				recordJson.put("", TextUtils.isEmpty(record.questionId) ? "" : record.questionId);
				recordJson.put("paperId", TextUtils.isEmpty(record.paperId) ? "" : record.paperId);
				recordJson.put("paperName", TextUtils.isEmpty(record.paperName)? "" : record.paperName);
				recordJson.put("usedTime", TextUtils.isEmpty(record.usedTime) ? "" : record.usedTime);//用时
				recordJson.put("endTime", TextUtils.isEmpty(record.addtime)? "" : record.addtime);
				records.put(recordJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return records.toString();
	}
	
	/**
	 * Writes the paperId, paperName and endTime keys that parsePapers reads back, with "" for
	 * missing values.
	 */
	public static String buildPaperJson(ArrayList<PaperRecord> data) {
		JSONArray records = new JSONArray();
		JSONObject recordJson;
		try {
			for (PaperRecord record : data) {
				recordJson = new JSONObject();
				recordJson
						.put("", TextUtils.isEmpty(record.questionId) ? "" : record.questionId);
				recordJson.put("paperId", TextUtils.isEmpty(record.paperId) ? "" : record.paperId);
				recordJson.put("paperName", TextUtils.isEmpty(record.paperName)? "" : record.paperName);
				recordJson.put("endTime", TextUtils.isEmpty(record.addtime)? "" : record.addtime);
				records.put(recordJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return records.toString();
	}

	/**
	 * Reads the records that buildRecordJson wrote. A failure on any record stops the loop and
	 * returns the records built so far.
	 */
	public static ArrayList<PaperRecord> parseLocalRecords(Context context, String result) {
		ArrayList<PaperRecord> recordList = new ArrayList<PaperRecord>();
		JSONArray records;
		JSONObject record;
		try {
			records = new JSONArray(result);
			PaperRecord modal;
			for (int i = 0; i < records.length(); i++) {
				record = records.getJSONObject(i);
				modal = new PaperRecord();
				modal.recordID = record.getString("streamId");
				modal.recordImei = record.getString("device");
				modal.questionId = record.getString("");
				modal.paperId = record.getString("paperId");
				modal.paperName = record.getString("paperName");
				// a locally saved used time takes precedence over the stored one
				String localUseTime = PrefsStore.getLocalJson(context, PrefsStore.answerPrefix + modal.questionId + "_" + modal.paperId + "_" + 2);
				if (TextUtils.isEmpty(localUseTime)) {
					localUseTime = record.getString("usedTime");
				}
				// Long.parseLong throws on a non-numeric used time, including "", which ends the
				// loop at that record.
				modal.setUseTime(Long.parseLong(localUseTime));
				modal.addtime = record.getString("endTime");
				recordList.add(modal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordList;
	}

}
