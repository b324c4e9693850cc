/*
 * Serializable full book record built on BaseBookBean, adding pricing, file, catalogue, access and
 * download or UI state. For the id, name, pic, author, date, pubDate, downum, user, makeTool and
 * packageType properties it overrides the inherited accessors so they read and write parallel
 * fields in this class, such as bookId3 and name2. Code that reads the inherited public fields
 * directly, such as BaseBookBean.toString, sees the base copies instead. Equality is by id, and it
 * also matches a QTBookBean whose id has the same string form.
 */
package com.tools.bean;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class BookBean extends BaseBookBean implements Serializable{

	/**
	 * Fixed serial version. Changing it makes instances that were serialized earlier fail to
	 * deserialize.
	 */
	public static final long serialVersionUID = 4917464188466152436L;
	
	public int runNumber;//run_number;
	public double price;//价格
	
	public String info;//介绍
	public String bookNum;//节数
	public String bigPic;
	/**
	 * Read and written through getFree_pages/setFree_pages.
	 */
	public int freePages;//免费页数
	public String bookFile;
	public String bookFileBack;//文件名称
	public String bgImg;//背景图片
	public String bgMusic;//背景音乐
	public String update;//更新时间
	public int totalPages;//总页数
	public int classid;// 所属的分类
	public String classname;// 所属的分类名称
	public String publishTime;// 店铺上架时间
	public int catalogVersion;//多级目录版本
	public String catalogUrl;//多级目录地址
	public String dir;//文件地址
	public int size;//总大小
	public String commentUrl;//评论地址
	public String viewPassword;//访问密码
	public String viewRight;//访问权限
	public String downUser;//下载用户
	public String publisher;//发布者
	public String userId;
	public int readnum;
	/**
	 * The View is stored as given and handed back by getRl.
	 */
	public View rl;
	public boolean download;
	/**
	 * bookId3 and the name2, pic2, pubDate2, date2, user2, author2 and downum2 fields below take
	 * over from the inherited fields. The overridden accessors use only these, so a value set
	 * through setName lands in name2 and leaves the inherited name field unchanged.
	 */
	public String bookId3;
	public String pic2;
	public String pubDate2;
	public String date2;
	public String name2;
	public String user2;
	public String author2;
	public String downum2;
	/**
	 * getPackageType/setPackageType use packageType2, and getVersion/setVersion use version2. The
	 * inherited packageType and version fields are not touched by these methods.
	 */
	public int packageType2;
	public int version2;
	/**
	 * getBooks returns this same list object, so changes made through it change this bean.
	 */
	public ArrayList<BookBean> books;
	
	public boolean select;
	
	/**
	 * Set through setProgress and read by getProgress. Nothing in this class limits its range.
	 */
	public int progress;//下载进度
	public boolean downloadImmediately = true;//是否立即下载

	public int read;//学习进度

	public String makeTool2;
	public int count;
	
	public boolean downloading;
	public boolean delmodel;//是否删除状态

	public boolean hasFeedBack;

	/**
	 * Kept as text with a starting value of "0", not as a number.
	 */
	public String packageCount="0";
	public View getRl() {
		return rl;
	}
	
	public int getReadnum() {
		return readnum;
	}

	public void setRl(View rl) {
		this.rl = rl;
	}

	public void setReadnum(int readnum) {
		this.readnum = readnum;
	}
	
	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getBgMusic() {
		return bgMusic;
	}

	public void setBgMusic(String bgMusic) {
		this.bgMusic = bgMusic;
	}

	public ArrayList<BookBean> getBooks() {
		return books;
	}

	public void setBooks(ArrayList<BookBean> books) {
		this.books = books;
	}

	/**
	 * First matches another BookBean by id through getId, which compares bookId3 values. If that
	 * fails, it tries a QTBookBean whose getId, passed through String.valueOf, equals this id.
	 * Anything else gives false, including null and a plain BaseBookBean. This bean's id must be
	 * non-null, or the call throws NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof BookBean) {
			BookBean b=(BookBean) o;
			if(getId().equals(b.getId()))
				return true;
		}
		if (o instanceof QTBookBean) {
			QTBookBean b = (QTBookBean) o;
			if (getId().equals(String.valueOf(b.getId())))
				return true;
		}
		return false;
	}

	public boolean isBuy() {
		return buy;
	}

	public void setBuy(boolean buy) {
		this.buy = buy;
	}

	/**
	 * Declared after its accessors. Field order has no effect on isBuy/setBuy.
	 */
	public boolean buy;//是否购买

	/**
	 * Returns bookId3, not the inherited bookId, so both equals methods compare bookId3 values.
	 */
	@Override
	public String getId() {
		return bookId3;
	}
	@Override
	public void setId(String bookId) {
		this.bookId3 = bookId;
	}
	@Override
	public String getAuthor() {
		return author2;
	}
	public String getBgImg() {
		return bgImg;
	}
	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}
	public String getBigPic() {
		return bigPic;
	}
	public String getBookNum() {
		return bookNum;
	}
	public String getBook_file() {
		return bookFile;
	}
	public String getBook_file_back() {
		return bookFileBack;
	}
	/**
	 * Builds a .zip name from bookFile by replacing everything from the last dot. For example,
	 * "lesson.epub" gives "lesson.zip", and a name that already ends in ".zip" returns null.
	 * bookFile must be non-null. A name with no dot makes substring throw, because lastIndexOf
	 * returns -1.
	 */
	public String getBook_file_xspace_resource() {
		String book_file=getBook_file();
		if(book_file.endsWith(".zip"))
			return null;
		return book_file.substring(0,book_file.lastIndexOf("."))+".zip";
	}
	public int getClassid() {
		return classid;
	}
	@Override
	public String getDate() {
		return date2;
	}
	@Override
	public void setDate(String date) {
		this.date2 = date;
	}
	@Override
	public String getDownum() {
		return downum2;
	}
	@Override
	public void setDownum(String downum) {
		this.downum2 = downum;
	}
	public int getFree_pages() {
		return freePages;
	}
	@Override
	public String getMakeTool() {
		return makeTool2;
	}
	@Override
	public void setMakeTool(String makeTool) {
		this.makeTool2 = makeTool;
	}
	@Override
	public String getName() {
		return name2;
	}
	public double getPrice() {
		return price;
	}
	@Override
	public String getPic() {
		return pic2;
	}
	@Override
	public String getPubDate() {
		return pubDate2;
	}
	@Override
	public void setPubDate(String pubDate) {
		this.pubDate2 = pubDate;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	@Override
	public int getPackageType() {
		return packageType2;
	}
	public int getProgress() {
		return progress;
	}
	public int getRead() {
		return read;
	}
	public void setRead(int read) {
		this.read = read;
	}
	public int getRun_number() {
		return runNumber;
	}
	public int getTotal_pages() {
		return totalPages;
	}
	
	public String getUpdate() {
		return update;
	}
	@Override
	public String getUser() {
		return user2;
	}
	/**
	 * Not an override, since BaseBookBean has no version accessors. It reads version2, so the
	 * inherited version field is never read here.
	 */
	public int getVersion() {
		return version2;
	}
	public boolean isDownload() {
		return download;
	}
	public boolean isDownloadImmediately() {
		return downloadImmediately;
	}

	public boolean isSelect() {
		return select;
	}

	@Override
	public void setAuthor(String author) {
		this.author2 = author;
	}
	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}
	public void setBookNum(String bookNum) {
		this.bookNum = bookNum;
	}
	public void setBook_file(String bookFile) {
		this.bookFile = bookFile;
	}
	public void setBook_file_back(String bookFileBack) {
		this.bookFileBack = bookFileBack;
	}
	public void setClassid(int classid) {
		this.classid = classid;
	}
	public void setFree_pages(int freePages) {
		this.freePages = freePages;
	}

	@Override
	public void setName(String name) {
		this.name2 = name;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	@Override
	public void setPic(String pic) {
		this.pic2 = pic;
	}

	@Override
	public void setPackageType(int packageType) {
		this.packageType2 = packageType;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setRun_number(int runNumber) {
		this.runNumber = runNumber;
	}

	public void setTotal_pages(int totalPages) {
		this.totalPages = totalPages;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
	@Override
	public void setUser(String user) {
		this.user2 = user;
	}
	public void setVersion(int version) {
		this.version2 = version;
	}
	public void setDownload(boolean download) {
		this.download = download;
	}
	public void setNewVersion(boolean new_version) {
	}
	public void setDownloadImmediately(boolean downloadImmediately) {
		this.downloadImmediately = downloadImmediately;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}

	public int getCatalogVersion() {
		return catalogVersion;
	}

	public void setCatalogVersion(int catalogVersion) {
		this.catalogVersion = catalogVersion;
	}

	public String getCatalogUrl() {
		return catalogUrl;
	}
	public void setCatalogUrl(String catalogUrl) {
		this.catalogUrl = catalogUrl;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public String getViewPassword() {
		return viewPassword;
	}

	public void setViewPassword(String viewPassword) {
		this.viewPassword = viewPassword;
	}

	public String getViewRight() {
		return viewRight;
	}

	public void setViewRight(String viewRight) {
		this.viewRight = viewRight;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return this.userId;
	}
	public boolean isDelmodel() {
		return delmodel;
	}

	public void setDelmodel(boolean delmodel) {
		this.delmodel = delmodel;
	}

	public String getDownUser() {
		return downUser;
	}

	public void setDownUser(String downUser) {
		this.downUser = downUser;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isHasFeedBack() {
		return hasFeedBack;
	}

	public void setHasFeedBack(boolean hasFeedBack) {
		this.hasFeedBack = hasFeedBack;
	}

	public String getPackageCount() {
		return packageCount;
	}

	public void setPackageCount(String packageCount) {
		this.packageCount = packageCount;
	}
}
